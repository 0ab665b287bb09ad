/*
 * Takes a payment amount for one merchant, typed on a custom number keyboard, and shows that
 * merchant's logo and name fetched by its merchant id. The keyboard OK action checks the amount
 * and, once the shop details have loaded, hands the amount, merchant id, logo and name to
 * OrderPayWayActivity. A second path queries how much account balance and cash coupon this order
 * may deduct and shows a bottom dialog for picking those accounts. If the picked accounts cover
 * the amount, a six-digit safe code is entered and the order is created. The mAcount, mCash,
 * hasSaveCode and checkbox fields written by the query and the dialog are read later by pay(), so
 * that step must come before pay().
 */
package com.seltalix.android.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.PasswordInputView;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.kebord.OnlyNumKeyBord;
import com.seltalix.android.common.widget.numberkeyboard.KeyboardUtil;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.order.entity.AccountBean;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.set.ModifyLoginPwdActivity;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OrderPayInput2Activity extends BaseActivity implements KeyboardUtil.OnKeyBoardOkClickListener {

    private ImageView ivLogo;

    private TextView tvName;

    private EditText edtMoney;

    private StatusLinearLayout statusLinearLayout;
    private String merchantId = "";//商家ID

    /**
     * Shop details from the last successful merchant query; stays null until then, and the
     * keyboard OK action does nothing while it is null.
     */
    private ShopDetailBean shopdetails;

    private TextView txt_submit;
    private CheckBox cb_acount_balance;
    private CheckBox cb_acount_cash;
    private LinearLayout lin_acount_balance, lin_acount_cash;
    private TextView txt_acount_balance;
    private TextView txt_acount_cash;

    /**
     * Account balance this order may deduct, as returned by the deduct query; it is shown in the
     * choose dialog and sent to the order call.
     */
    private double mAcount = 0;
    /**
     * Cash coupon amount this order may deduct; set together with mAcount before the choose dialog
     * opens.
     */
    private double mCash = 0;
    /**
     * Set only by setPayButtonStatus; the submit button reads it so that an amount the picked
     * accounts can't cover never reaches the safe code step.
     */
    private boolean isCanPay = false;

    /**
     * Starts true and is overwritten by each deduct query; onNewIntent sets it back to true when
     * the safe code setup screen returns with the "save" flag.
     */
    private boolean hasSaveCode = true;//是否设置了安全码
    /**
     * Popup holding the safe code keyboard; kept as a field so pay() and onDestroy can close it.
     */
    PopupWindow saveCodePopupWindow;
    private String saveCode;//输入的安全码
    PasswordInputView passwordInputView;
    OnlyNumKeyBord onlyNumKeyBord;

    /**
     * Order number from a successful createOrder reply, passed on to the status screen.
     */
    private String orderNum = "";


    /**
     * Binds the views, reads the merchant id from the launching intent, and starts the shop query
     * with the status layout in its loading state.
     */
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_order_pay_input2);

        ivLogo = findViewById(R.id.shop_logo);
        tvName = findViewById(R.id.shop_name);

        edtMoney = findViewById(R.id.input_num);

        statusLinearLayout = findViewById(R.id.head_parent);

        merchantId = getIntent().getStringExtra("merchantId");


        // The custom number keyboard replaces the system one for the amount field and calls
        // onKeyBoardOkClick on this activity when OK is pressed.
        KeyboardUtil keyboardUtil = new KeyboardUtil(OrderPayInput2Activity.this, false);
        keyboardUtil.attachTo(edtMoney);
        keyboardUtil.setOnOkClick(this);

        // Tapping the field attaches the keyboard again, so it comes back after being closed.
        edtMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.attachTo(edtMoney);
            }
        });



        // The loading state stays until the shop query's callback sets NORMAL or NO_NET.
        statusLinearLayout.setStatus(NetStatus.LOADING);
        getShopInfoDetail(merchantId);
    }

    /**
     * The safe code setup screen is started with startActivityForResult, and this path marks the
     * code as set when the activity gets a new intent whose "save" extra is true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getBooleanExtra("save",false)) {
            hasSaveCode=true;
        }
    }

    @Override
    public void listener() {
        super.listener();

        topInfoSet("订单支付", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Limits the amount to two decimal places and turns a leading dot into "0.".
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again; the second pass sees text that already
                // fits, so the nesting stops after one level.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Example: "12.345" has its dot at 2 and a length of 6, so 4 < 5 and the text is
                // cut to "12.34"; for "12.34" the check is 4 < 4, so nothing changes.
                if (posDot > 0) {
                    if (posDot + 2 < temp.length() - 1) {
                        edtMoney.setText(temp.substring(0, posDot + 3));
                        edtMoney.setSelection(edtMoney.getText().toString().length());
                    }
                } else if (posDot == 0) {
                    edtMoney.setText("0.");
                    edtMoney.setSelection(edtMoney.getText().toString().length());
                }
            }
        });
        // The reload action of the error state sends the shop query again, using the same merchant
        // id.
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                getShopInfoDetail(merchantId);
            }

            @Override
            public void onLogin() {

            }
        });
    }

    /**
     * 弹出框提示未设置安全码
     */
    private void showIsSetSaveCodeDialog(){

        // Only the center-menu callback acts; the left and right ones are empty.
        DialogUtil.showPromptDialog(getActivity(), "安全码设置", "您未设置安全码？是否前往设置", "取消", "确定", null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {


            }

            @Override
            public void onRightMenuClick() {

            }
            @Override
            public void onCenterMenuClick() {
                // Opens the setup screen with type "2" and fromPay set, under request code 1, the
                // same launch used by the "forget code" link in the safe code popup.
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("fromPay", true);
                intent.setClass(getActivity(), ModifyLoginPwdActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 展示只有一个按钮的弹框
     */
    private void showSingleActionDialog(String message, String btnStr){
        // Message dialog with a single button text; its left-menu callback is the one that acts.
        DialogUtil.showPromptDialog(OrderPayInput2Activity.this, null, message, btnStr, null, null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
                // Clears the static order flag on MainActivity before closing this screen.
                MainActivity.orderType = false;
                finish();
            }

            @Override
            public void onRightMenuClick() {

            }

            @Override
            public void onCenterMenuClick() {

            }
        }, "");


    }

    /**
     * 如果现金券帐户或余额帐户的可用金额为0，则不可以选
     */
    private void setChooseStatus(){

        // Runs when the choose dialog opens, before setPayButtonStatus, so an account with nothing
        // to deduct is already unchecked when coverage is worked out.
        if(mCash<=0){
            cb_acount_cash.setEnabled(false);
            lin_acount_cash.setEnabled(false);
            cb_acount_cash.setChecked(false);
        }
        if(mAcount<=0){
            cb_acount_balance.setEnabled(false);
            lin_acount_balance.setEnabled(false);
            cb_acount_balance.setChecked(false);
        }

    }

    /**
     * Called by KeyboardUtil when its OK key is pressed.
     */
    @Override
    public void onKeyBoardOkClick() {
        // Rejects an empty amount, one ending in a dot and one at or below zero. With no dot,
        // indexOf gives -1, which equals length - 1 only for empty text, and that case is caught
        // first. Example: "12." has its dot at 2 and a length of 3, so it is rejected.
        if (TextUtils.isEmpty(edtMoney.getText().toString()) || edtMoney.getText().toString().indexOf(".") == edtMoney.getText().toString().length() - 1 || Double.valueOf(edtMoney.getText().toString()) <=0) {
            Toast.makeText(OrderPayInput2Activity.this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shop details arrive asynchronously; without them there is no logo or name to pass on, so
        // OK is ignored until the query succeeds.
        if (shopdetails == null) {
            return;
        }
        OrderPayWayActivity.start( OrderPayInput2Activity.this ,edtMoney.getText().toString(),  merchantId,shopdetails.getLogoImg(),  shopdetails.getMerchantName());
    }

    /**
     * Bottom sheet for choosing which deductible accounts pay the order; it reassigns the checkbox
     * and button fields each time it is built.
     */
    private void showPayChooseDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its window attributes are set and before its content view is
        // attached.
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width window anchored to the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度占满屏幕

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //设置显示位置屏幕下方


        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater
                .inflate(R.layout.dialog_personal_payway_choose, null);

        // These view fields are read later by setChooseStatus, setPayButtonStatus and pay(), so
        // they must be bound before either of the first two runs.
        txt_submit =  view.findViewById(R.id.txt_submit);
        lin_acount_balance =  view.findViewById(R.id.lin_acount_balance);
        lin_acount_cash =  view.findViewById(R.id.lin_acount_cash);

        txt_acount_balance =  view.findViewById(R.id.txt_acount_balance);
        txt_acount_cash =  view.findViewById(R.id.txt_acount_cash);
        cb_acount_balance =  view.findViewById(R.id.cb_acount_balance);
        cb_acount_cash =  view.findViewById(R.id.cb_acount_cash);

        // Each checkbox click works out again whether the picked accounts cover the amount.
        cb_acount_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayButtonStatus();
            }
        });

        cb_acount_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayButtonStatus();
            }
        });

        // Shows the amounts the deduct query returned.
        txt_acount_balance.setText("¥" + mAcount);//账户余额 本次可用金额
        txt_acount_cash.setText("本次可用 ¥" + mCash);//现金券帐户 本次可用金额

        // A color int of 0 is fully transparent, so only the inflated layout is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 背景透明

        dialog.setCanceledOnTouchOutside(false); // 外部点击不取消
        dialog.setContentView(view);

        // Setting a click listener makes the view clickable, so setPayButtonStatus at the end of
        // this method must run after it for a disabled button to stay unclickable.
        txt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The dialog closes on every tap, even when the picked accounts don't cover the
                // amount.
                dialog.dismiss();



                // With a safe code set, the six-digit popup opens; without one, the user is asked
                // to go and set it.
                if (isCanPay) {
                    if (hasSaveCode) {
                        //弹框输入安全码
                        showSaveCodeInputPop();
                    } else {
                        showIsSetSaveCodeDialog();

                    }

                }
            }
        });

        // Disabled accounts are unchecked first, then the button state is worked out from what is
        // left.
        setChooseStatus();
        setPayButtonStatus();

    }

    /**
     * 根据选中金额之和与输入金额之间的关系，设置支付按钮的点击状态
     */
    private void setPayButtonStatus(){

        // Compares the sum of the checked accounts with the typed amount and sets isCanPay, the
        // button color and clickability to match.
        if (!cb_acount_balance.isChecked() && !cb_acount_cash.isChecked()) {//都未选

            isCanPay = false;
            txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_canot_click));
            txt_submit.setClickable(false);
        } else if (cb_acount_balance.isChecked() && !cb_acount_cash.isChecked()) {//只选中账户余额，判断选中的金额是否抵消金额充足
            // Example: balance 30 and amount 45 disables the button; balance 50 enables it.
            if (mAcount >= Double.parseDouble(edtMoney.getText().toString())) {
                isCanPay = true;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_orange));
                txt_submit.setClickable(true);
            } else {
                isCanPay = false;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_canot_click));
                txt_submit.setClickable(false);
            }
        } else if (!cb_acount_balance.isChecked() && cb_acount_cash.isChecked()) {//只选中现金券账户金额

            // Checking only the cash coupon also checks the balance box, so this case compares the
            // same sum as the both-checked case. Example: cash 20, balance 30 and amount 45 gives
            // 50 >= 45, so the button is enabled.
            cb_acount_balance.setChecked(true);
            // The two doubles are added as BigDecimal, then turned back into a double for the
            // compare.
            if (Double.parseDouble(new BigDecimal(mCash).add(new BigDecimal(mAcount)).toString()) >= Double.parseDouble(edtMoney.getText().toString())) {
                isCanPay = true;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_orange));
                txt_submit.setClickable(true);
            } else {
                isCanPay = false;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_canot_click));
                txt_submit.setClickable(false);
            }
        } else {//都选中
            if (Double.parseDouble(new BigDecimal(mCash).add(new BigDecimal(mAcount)).toString()) >= Double.parseDouble(edtMoney.getText().toString())) {
                isCanPay = true;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_orange));
                txt_submit.setClickable(true);
            } else {
                isCanPay = false;
                txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_canot_click));
                txt_submit.setClickable(false);
            }
        }



    }

    /**
     * Opens the safe code popup; pay() starts on its own once six digits have been entered.
     */
    private void showSaveCodeInputPop() {
        DialogUtil.showPopupWindow(OrderPayInput2Activity.this, R.layout.password_input_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View view, Object value) {
                // DialogUtil hands back the inflated view and the PopupWindow as the value
                // argument; both are stored for pay() and onDestroy.
                saveCodePopupWindow = (PopupWindow) value;
                onlyNumKeyBord = (OnlyNumKeyBord) view.findViewById(R.id.keybord);



                // "Forget code" opens the same setup screen as the no-safe-code prompt and closes
                // the popup.
                view.findViewById(R.id.forget_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.putExtra("type", "2");
                        intent.putExtra("fromPay", true);
                        intent.setClass(getActivity(), ModifyLoginPwdActivity.class);
                        startActivityForResult(intent, 1);
                        saveCodePopupWindow.dismiss();



                    }
                });
                // A tap on the outer area only closes the popup; nothing is sent.
                view.findViewById(R.id.out_size).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        saveCodePopupWindow.dismiss();
                    }
                });

                passwordInputView = (PasswordInputView) view.findViewById(R.id.again_paypswd_pet);

                // The string passed by the keyboard is shown in the password view on each key.
                onlyNumKeyBord.setOnKeyBorderListener(new OnlyNumKeyBord.KeyBorderListener() {
                    @Override
                    public void onKeyGet(String keycode) {
                        passwordInputView.setText(keycode);

                        // Six characters start the order at once; there is no separate confirm
                        // key.
                        if(keycode.length() ==6){
                            KLog.d("------输入的安全码");
                            saveCode = keycode;
                            pay();
                        }


                    }
                });


            }
        });


    }



    /**
     * Fetches the merchant's details. An empty id closes the screen, since without it nothing can
     * be shown or paid.
     */
    private void getShopInfoDetail(String shopId) {
        if (TextUtils.isEmpty(shopId)) {
            finish();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/mobile/findMerchantDetail");
        // The token is added only when a logged-in user with a non-empty token is stored.
        if (SPDBService.getNewUserInfo() != null && !TextUtils.isEmpty(SPDBService.getNewUserInfo().getToken())) {
            params.put("token", SPDBService.getNewUserInfo().getToken());

        }
        params.put("merchantId", shopId);
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> ty) {
                super.onSuccess(ty);
                // The normal state is restored for any reply, including one whose code is not 200.
                statusLinearLayout.setStatus(NetStatus.NORMAL);
                if (ty.getCode() == 200) {
                    shopdetails = ty.getDatas().getData();

                    // The logo URL gets the suffix PictureUtil builds for a 200 by 200 size.
                    Glide.with(getActivity()).load(shopdetails.getLogoImg() + PictureUtil.forceScale(shopdetails.getLogoImg(), new int[]{200, 200})).into(ivLogo);

                    tvName.setText(shopdetails.getMerchantName());

                } else {
                    Toast.makeText(OrderPayInput2Activity.this, ty.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure shows the no-network state, which offers the reload action set up
            // in listener().
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Toast.makeText(OrderPayInput2Activity.this, t.toString(), Toast.LENGTH_SHORT).show();
                statusLinearLayout.setStatus(NetStatus.NO_NET);
            }
        });
    }

    /**
     * 查询本次订单可抵扣的现金券及余额
     */
    private void commitPayInfo(){

        // Same amount check as onKeyBoardOkClick; nothing is sent for an invalid amount.
        if (TextUtils.isEmpty(edtMoney.getText().toString()) || edtMoney.getText().toString().indexOf(".") == edtMoney.getText().toString().length() - 1 || Double.valueOf(edtMoney.getText().toString()) <=0) {
            Toast.makeText(OrderPayInput2Activity.this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/mobile/queryOrderDeductInfo");
        // Reads the user id from the stored user info, so a logged-in user is expected here.
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());//当前登录人ID
        params.put("merchantId", merchantId);//商家ID
        // The amount is sent as a parsed double here, while pay() sends the trimmed text.
        params.put("orderAmount", Double.valueOf(edtMoney.getText().toString()));//支付金额
        startProgressDialog();
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<AccountBean, AccountBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<AccountBean, AccountBean>> ty) {
                super.onSuccess(ty);
                stopProgressDialog();
                if (ty.getCode() == 200) {

                    AccountBean bean = ty.getDatas().getData();
                    // Stores the amount, formatted by NumUtils.format2, as the bean's need-pay
                    // value.
                    bean.setNeedpay(NumUtils.format2(Double.valueOf(edtMoney.getText().toString())));
                    mCash = bean.getDeductCashCoupon();//现金券
                    mAcount = bean.getDeductAcctBalance();//余额

                    // Only the exact string "YES" counts as a set safe code; any other value
                    // clears the flag.
                    if(bean.getIsSafeCode().equals("YES")){
                        hasSaveCode = true;
                    }else{
                        hasSaveCode =false;
                    }



                    // The amounts and flag are stored before the dialog opens, because the dialog
                    // shows them and setChooseStatus and setPayButtonStatus read them.
                    showPayChooseDialog();




                } else {
                    Toast.makeText(OrderPayInput2Activity.this, ty.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                Toast.makeText(OrderPayInput2Activity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 生成订单并支付
     */
    private void pay(){

        // Creates the order using the safe code and the accounts checked in the choose dialog.
        startProgressDialog();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/mobile/createOrder");
        params.put("orderAmount", edtMoney.getText().toString().trim());//支付金额
        params.put("merchantId", merchantId);//商家ID
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        // Marks the request as using the version 2 order API.
        params.put("apiVersion", "2");//标识本次操作新版本下单API
        // When neither account is checked, no isUseVirtual or amount parameter is added.
        params.put("safeCode",saveCode);//安全码



        //如果同时选中了两种支付方式
        if(cb_acount_balance.isChecked() && cb_acount_cash.isChecked()){
            // Each checked account adds its full deductible amount, and isUseVirtual is 1 whenever
            // at least one account is checked.
            params.put("isUseVirtual",1);
            params.put("cashCoupon",mCash);
            params.put("accountBalance",mAcount);


            //只选中了账户余额支付
        }else if(cb_acount_balance.isChecked() && !cb_acount_cash.isChecked()){
            params.put("isUseVirtual",1);

            params.put("accountBalance",mAcount);
            //只选中了现金券支付
        }else if(!cb_acount_balance.isChecked() && cb_acount_cash.isChecked()){
            params.put("isUseVirtual",1);

            params.put("cashCoupon",mCash);
        }


        // A reply with code 200 is either a wrong safe code or a created order; any other code or
        // a network failure closes the popup and shows the single-button dialog.
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>> ty) {
                super.onSuccess(ty);
                stopProgressDialog();

                // On a wrong safe code the popup stays open, and the password view, stored code
                // and keyboard input are cleared so six new digits can be typed.
                if (ty.getCode() == 200) {
                    //安全码错误
                    if(ty.getDatas().getData().getStatus().equals("SAFE_CODE_ERROR")){
                        //清空键盘内容
                        passwordInputView.setText("");
                        saveCode = "";
                        onlyNumKeyBord.clearInput();

                        Toast.makeText(OrderPayInput2Activity.this, "你输入的安全码错误，请重新输入！", Toast.LENGTH_SHORT).show();

                    }else{//成功

                        //关闭输入窗口
                        if(saveCodePopupWindow!=null && saveCodePopupWindow.isShowing()){
                            // A created order closes the popup before the status screen opens.
                            saveCodePopupWindow.dismiss();
                        }

                        // The order number from the reply is passed to OrderPayStatus2Activity
                        // together with the shown shop name.
                        orderNum = ty.getDatas().getData().getOrderSn();

                        TrakerSerivice.getInstance().commitEvent("生成订单", "生成订单");

                        //跳转至 支付状态页面
                        OrderPayStatus2Activity.start(OrderPayInput2Activity.this, orderNum, tvName.getText().toString());


                        // This screen closes after the status screen has been started.
                        finish();

                    }
                } else {
                    //关闭输入窗口
                    if(saveCodePopupWindow!=null && saveCodePopupWindow.isShowing()){
                        // A server-side refusal closes the popup, and the dialog's button then
                        // closes this screen.
                        saveCodePopupWindow.dismiss();
                    }

                    // Shows the server's message with a single acknowledge button.
                    showSingleActionDialog(ty.getMessage(),"我知道了");

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                //关闭输入窗口
                if(saveCodePopupWindow!=null && saveCodePopupWindow.isShowing()){
                    // A network failure also closes the popup and then shows both the message
                    // dialog and a toast with the exception text.
                    saveCodePopupWindow.dismiss();
                }

                stopProgressDialog();

                showSingleActionDialog("支付出错啦，请重新支付！","我知道了");

                Toast.makeText(OrderPayInput2Activity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a safe code popup that is still showing, so it is not left attached to an
        // activity that has been destroyed.
        if (saveCodePopupWindow != null && saveCodePopupWindow.isShowing()) {
            saveCodePopupWindow.dismiss();
        }
    }
}
