/*
 * Lets a user pay a merchant order by combining account balance, cash coupon and one red packet,
 * then place the order after entering a six-digit safe code. start() passes the merchant id,
 * amount, logo URL and shop name as intent extras. init() reads them, binds the views and calls
 * commitPayInfo(), whose response fills bean, mAcount, mCash and hasSaveCode and preselects the
 * first red packet before setChooseStatus() and setPayButtonStatus() refresh the screen. Tapping
 * submit opens either the safe-code popup or a prompt to set one; the sixth digit triggers
 * doPay(), which posts createOrder and opens OrderPayStatus2Activity on success. Editing the
 * amount re-runs commitPayInfo(), and a red packet picked on another screen returns through
 * onActivityResult().
 */
package com.seltalix.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.PasswordInputView;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.kebord.OnlyNumKeyBord;
import com.seltalix.android.common.widget.numberkeyboard.KeyboardUtil;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.order.adapter.OrderHongBaoAdapter;
import com.seltalix.android.ui.order.entity.AccountBean;
import com.seltalix.android.ui.order.entity.OrderHongBao;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.set.ModifyLoginPwdActivity;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付入口页面
 */
public class OrderPayWayActivity extends BaseActivity implements KeyboardUtil.OnKeyBoardOkClickListener {

    //红包、现金券、余额 选中状态
    private CheckBox ck_hongbao,cb_one,cb_two;
    //商家名称
    private TextView shop_name,
            //红包张数
            open_hongbao_list,
            //现金券金额、余额金额
            txt_xianjin,txt_balance,
            //红包金额、时间、描述
            txt_red_value,txt_time,txt_hongbao_des,
            //提交
            txt_submit,txt_hongbao_title;

    //总金额
    private EditText txt_all_money;
    //商家图标
    private ImageView shop_logo;

    //红包信息界面
    private LinearLayout rel_hongbao;
    //当前选中的红包信息
    private OrderHongBao selectedOrderHongBao;

    //是否设置了安全码
    private boolean hasSaveCode = true;

    /**
     * Filled from intent extras in init(). zhifuMoney is the order amount as text: it is sent as
     * orderAmount and parsed with Double.parseDouble in setPayButtonStatus(), so it must hold a
     * number by the time that check runs.
     */
    private String merchantId = "";
    private String zhifuMoney = "";
    /**
     * Base of the logo URL that findview() loads into shop_logo with Glide.
     */
    private String shopUrl;
    //商家名称
    private String shopName;

    /**
     * Deductible balance (mAcount) and cash-coupon amount (mCash) from the last
     * queryOrderDeductInfo response; both stay 0 until a response with code 200 arrives.
     */
    private double mAcount = 0,mCash = 0;
    /**
     * Latest deduct info, null until the first successful query. The red-packet list click checks
     * it for null, and setChooseStatus() dereferences it, so that method may only run after a
     * response has set it.
     */
    private AccountBean bean;
    //订单号
    private String orderNum = "";
    /**
     * Arrow next to the red-packet row, shown only when the response carries at least one red
     * packet.
     */
    private ImageView img_hongbao_right;

    /**
     * Puts the four values under the keys init() reads back: merchantId, zhifuMoney, shopUrl and
     * shopName.
     */
    public static void start(Context context,String money ,String merchantId,String shopUrl,String shopName){
        Intent intent = new Intent(context, OrderPayWayActivity.class);
        KLog.d("-----支付方式界面的"+merchantId+" 'money "+money);
        intent.putExtra("merchantId",merchantId);
        intent.putExtra("zhifuMoney",money);
        intent.putExtra("shopUrl",shopUrl);
        intent.putExtra("shopName",shopName);
        context.startActivity(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a true "save" extra changes the flag; an intent without it leaves hasSaveCode as
        // the last query set it.
        boolean isSaved = intent.getBooleanExtra("save",false);
        if(isSaved){
            hasSaveCode = true;
        }
    }

    @Override
    public void init() {
        super.init();
        // The layout and findview() must come before the amount is written and commitPayInfo()
        // starts, because the response callback writes into these views.
        setContentView(R.layout.activity_order_pay_way);
        merchantId = getIntent().getStringExtra("merchantId");
        zhifuMoney = getIntent().getStringExtra("zhifuMoney");
        shopUrl = getIntent().getStringExtra("shopUrl");
        shopName = getIntent().getStringExtra("shopName");
        findview();
        txt_all_money.setText(zhifuMoney);
        topInfoSet("订单支付", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        open_hongbao_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only when the last query returned a non-empty red-packet list,
                // and it receives the current amount. A result with request code 101 is handled in
                // onActivityResult().
                if(bean!=null&&bean.getRedPackets()!=null&&bean.getRedPackets().size()!=0){
                    OrderHongBaoActivity.start(getActivity(),zhifuMoney);
                }
            }
        });

        // First query with the amount from the intent; the submit button state is only meaningful
        // after it answers.
        commitPayInfo();

    }

    /**
     * Sums the checked deductions and enables submit only when they cover the order amount.
     * Example: amount "50", balance 20 and cash 10 checked, red packet 25 checked gives 55 ≥ 50,
     * so the button turns orange and clickable; with the red packet unchecked, 30 < 50 greys it
     * out.
     */
    private void setPayButtonStatus(){
        BigDecimal bigAll,bigRed,bigCash,bigAcount;
        bigCash = new BigDecimal(mCash);
        bigAcount = new BigDecimal(mAcount);
        bigAll = new BigDecimal("0");

        if(cb_one.isChecked()){
            bigAll = bigAll.add(bigAcount);
        }
        if(cb_two.isChecked()){
            bigAll = bigAll.add(bigCash);
        }

        // A red packet counts only when one is selected and ck_hongbao is checked; with no
        // packets, bigRed is never built.
        if(selectedOrderHongBao!=null){
            bigRed = new BigDecimal(selectedOrderHongBao.getMoney());
            if(ck_hongbao.isChecked()){
                bigAll = bigAll.add(bigRed);
            }
        }

        // Both sides are compared as doubles, so the BigDecimal sum is converted back before the
        // check.
        if(Double.parseDouble(bigAll.toString())<Double.parseDouble(zhifuMoney)){
            txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_canot_click));
            txt_submit.setClickable(false);
        }else{
            txt_submit.setBackgroundColor(getResources().getColor(R.color.bt_orange));
            txt_submit.setClickable(true);
        }

    }

    /**
     * Asks queryOrderDeductInfo what this user can deduct for this merchant and amount. It runs
     * again after each confirmed amount change, so deductions and the preselected packet always
     * follow the current zhifuMoney.
     */
    private void commitPayInfo(){
        Map<String,Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/queryOrderDeductInfo");
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("merchantId", merchantId);
        map.put("appType","USER");
        map.put("orderAmount",zhifuMoney);

        // Both callbacks stop this progress dialog.
        startProgressDialog();
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<AccountBean, AccountBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<AccountBean, AccountBean>> accountTDatas) {
                super.onSuccess(accountTDatas);
                stopProgressDialog();
                if(accountTDatas.getCode()==200){
                    // Replaces the earlier bean, so a re-query discards the previous red-packet
                    // list.
                    bean = accountTDatas.getDatas().getData();
                    mCash = bean.getDeductCashCoupon();
                    mAcount = bean.getDeductAcctBalance();
                    // Only the exact text "YES" means a safe code is set; any other value routes
                    // submit to the set-code prompt.
                    if(bean.getIsSafeCode().equals("YES")){
                        hasSaveCode = true;
                    }else{
                        hasSaveCode = false;
                    }

                    if(bean.getRedPackets()!=null&&bean.getRedPackets().size()!=0){
                        // The first packet becomes the selection, overriding a packet chosen
                        // before a re-query.
                        selectedOrderHongBao = bean.getRedPackets().get(0);
                        OrderHongBao hongBao = bean.getRedPackets().get(0);
                        txt_red_value.setText(""+ OrderHongBaoAdapter.getInt(Double.parseDouble(hongBao.getMoney())));
                        // An empty minimum amount is shown as "满0元可用" (usable from 0 yuan).
                        if(!TextUtils.isEmpty(hongBao.getMinMonetary())){
                            txt_hongbao_des.setText("满"+OrderHongBaoAdapter.getInt(Double.parseDouble(hongBao.getMinMonetary()))+"元可用");
                        }else{
                            txt_hongbao_des.setText("满0元可用");
                        }

                        // Type "1" is titled full-reduction packet, "2" newcomer packet, "3"
                        // referral packet, anything else a plain red packet.
                        if("1".equals(hongBao.getType())){
                            txt_hongbao_title.setText("满减红包");
                        }else if("2".equals(hongBao.getType())){
                            txt_hongbao_title.setText("新人红包");
                        }else if("3".equals(hongBao.getType())){
                            txt_hongbao_title.setText("拉新红包");
                        }else{
                            txt_hongbao_title.setText("红包");
                        }

                        // Creation times longer than 11 characters keep only their first 11; for a
                        // 19-character timestamp the trailing 8 characters are dropped. The
                        // expiration time is cut the same way.
                        if(hongBao.getCreateTime().length()>11){
                            txt_time.setText(hongBao.getCreateTime().substring(0,11)+"至"+hongBao.getExpirationTime().substring(0,11));
                        }else{
                            txt_time.setText(hongBao.getCreateTime()+"至"+hongBao.getExpirationTime());
                        }
                        ck_hongbao.setChecked(true);
                    }
                    // Runs whether or not packets exist, so the cash-coupon and red-packet rows
                    // and the button state always reflect this response.
                    setChooseStatus();

                }else{
                    // A non-200 code leaves bean and the amounts as they were and only shows the
                    // server message.
                    Toast.makeText(OrderPayWayActivity.this, accountTDatas.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                // A network failure also leaves the earlier state in place and shows the exception
                // text.
                Toast.makeText(OrderPayWayActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds the views and wires their listeners. Glide and shop_name depend on shopUrl and
     * shopName, so this must run after init() has read the extras.
     */
    private void findview(){
        rel_hongbao = (LinearLayout) findViewById(R.id.rel_hongbao);
        shop_logo = (ImageView) findViewById(R.id.shop_logo);
        txt_all_money = (EditText) findViewById(R.id.txt_all_money);
        txt_xianjin = (TextView) findViewById(R.id.txt_xianjin);
        txt_balance = (TextView) findViewById(R.id.txt_balance);
        shop_name = (TextView) findViewById(R.id.shop_name);
        img_hongbao_right = (ImageView) findViewById(R.id.img_hongbao_right);

        open_hongbao_list = (TextView) findViewById(R.id.open_hongbao_list);

        txt_red_value = (TextView) findViewById(R.id.txt_red_value);
        txt_hongbao_des = (TextView) findViewById(R.id.txt_hongbao_des);
        txt_hongbao_title = (TextView) findViewById(R.id.txt_hongbao_title);
        txt_time = (TextView) findViewById(R.id.txt_time);

        ck_hongbao = (CheckBox) findViewById(R.id.ck_hongbao);
        cb_one = (CheckBox) findViewById(R.id.cb_one);
        cb_two = (CheckBox) findViewById(R.id.cb_two);

        // The amount field hides its cursor until tapped. The tap attaches the custom keyboard,
        // whose OK key calls onKeyBoardOkClick() on this activity.
        final KeyboardUtil keyboardUtil = new KeyboardUtil(this, false);
        txt_all_money.setCursorVisible(false);
        keyboardUtil.setOnOkClick(this);
        txt_all_money
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyboardUtil.attachTo(txt_all_money);
                        txt_all_money.setCursorVisible(true);
                    }
                });
        // Loads the logo from shopUrl followed by whatever PictureUtil.forceScale returns for a
        // 200×200 size.
        Glide.with(getActivity()).load(shopUrl+ PictureUtil.forceScale(shopUrl,new int[]{200,200})).into(shop_logo);
        shop_name.setText(shopName);


        txt_submit = (TextView) findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasSaveCode decides the path: with a safe code the popup asks for it, otherwise
                // the user is offered the set-code screen.
                if(hasSaveCode){
                    //输入安全码
                    showSaveCodeInputPop();
                }else{
                    showIsSetSaveCodeDialog();

                }
            }
        });

        /**
         * 监听支付按钮状态
         */
        cb_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayButtonStatus();
            }
        });

        cb_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayButtonStatus();
            }
        });

        // Each of the three checkboxes re-runs setPayButtonStatus() on every tap, since each one
        // adds or removes an amount from the sum.
        ck_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayButtonStatus();
            }
        });


    }

    /**
     * 未设置支付密码 提示
     */
    private void showIsSetSaveCodeDialog(){
        DialogUtil.showPromptDialog(getActivity(), "安全码设置", "您未设置安全码？是否前往设置", "取消", "确定",null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {

            }

            @Override
            public void onCenterMenuClick() {
                // Opens ModifyLoginPwdActivity with type "2" and fromPay true under request code
                // 1; the forgot-code link in the popup launches it the same way.
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("fromPay",true);
                intent.setClass(getActivity(),ModifyLoginPwdActivity.class);
                startActivityForResult(intent,1);
            }

            @Override
            public void onRightMenuClick() {

            }
        });
    }

    /**
     * Set inside the popup callback and read later by doPay(): on a wrong safe code it clears
     * passwordInputView and onlyNumKeyBord, and on other outcomes it dismisses
     * saveCodePopupWindow.
     */
    PopupWindow saveCodePopupWindow;
    PasswordInputView passwordInputView;
    OnlyNumKeyBord onlyNumKeyBord;
   //安全码
    private String inputSaveCode;

    /**
     * DialogUtil inflates password_input_layout and hands back the root view and the PopupWindow,
     * which the callback stores before wiring the keyboard, the forgot-code link and the out_size
     * area.
     */
    private void showSaveCodeInputPop(){

        DialogUtil.showPopupWindow(OrderPayWayActivity.this, R.layout.password_input_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object o) {
                saveCodePopupWindow = (PopupWindow) o;
                onlyNumKeyBord = v.findViewById(R.id.keybord);
                v.findViewById(R.id.forget_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "2");
                        intent.putExtra("fromPay",true);
                        intent.setClass(getActivity(),ModifyLoginPwdActivity.class);
                        startActivityForResult(intent,1);
                        saveCodePopupWindow.dismiss();
                    }
                });
                v.findViewById(R.id.out_size).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveCodePopupWindow.dismiss();
                    }
                });
                passwordInputView = v.findViewById(R.id.again_paypswd_pet);
                onlyNumKeyBord.setOnKeyBorderListener(new OnlyNumKeyBord.KeyBorderListener() {
                    @Override
                    public void onKeyGet(String text) {
                        passwordInputView.setText(text);
                        // Every key press mirrors the text into the dots view; only the sixth
                        // digit closes the popup, stores the code and calls doPay().
                        if(text.length()==6){
                            KLog.d("------输入的安全码");
                            saveCodePopupWindow.dismiss();
                            //拿到输入的安全码，调用支付接口
                            inputSaveCode = text;
                            doPay();

                        }
                    }
                });
            }
        });
    }

    /**
     * 根据账户信息，选中支付方式状态
     */
    private void setChooseStatus(){
        //选中余额、现金券、红包 选中状态
        txt_balance.setText("¥"+mAcount);
        // The balance is always shown as "¥" plus its double value; the cash line is overwritten
        // below when nothing is left.
        txt_xianjin.setText("¥"+mCash);

        // With no cash coupon left, cb_two is unchecked as well as hidden, so the coupon can no
        // longer enter the sum or the createOrder request.
        if(mCash<=0){
            txt_xianjin.setText("您本月现金券额度已经用完");
            txt_xianjin.setTextColor(getResources().getColor(R.color.task_sign_1));
            cb_two.setChecked(false);
            cb_two.setVisibility(View.GONE);
        }else{
            cb_two.setVisibility(View.VISIBLE);
            txt_xianjin.setTextColor(getResources().getColor(R.color.text2));
        }

        // With packets, the row shows "N个可用" (N available) and ck_hongbao is rechecked, even if
        // the user had unchecked it before this refresh.
        if(bean.getRedPackets()!=null&&bean.getRedPackets().size()!=0){
            open_hongbao_list.setText(bean.getRedPackets().size()+"个可用");
            rel_hongbao.setVisibility(View.VISIBLE);
            img_hongbao_right.setVisibility(View.VISIBLE);
            open_hongbao_list.setTextColor(getResources().getColor(R.color.red_money_colors));
            ck_hongbao.setChecked(true);

        }else{
            img_hongbao_right.setVisibility(View.GONE);
            open_hongbao_list.setText("暂无可用红包");
            open_hongbao_list.setTextColor(getResources().getColor(R.color.task_sign_1));
            rel_hongbao.setVisibility(View.GONE);
            ck_hongbao.setChecked(false);
        }

        // Runs last so the sum uses the checkbox states set above.
        setPayButtonStatus();
    }

    /**
     * 支付，有安全码的情况
     */
    private void doPay(){
        // Posts createOrder with the amount, merchant, user and the entered safeCode. Each checked
        // deduction adds its fields, and isUseVirtual is 1 whenever at least one deduction is
        // used.
        startProgressDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/createOrder");
        map.put("orderAmount",zhifuMoney);
        map.put("merchantId", merchantId);
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("appType", "USER");
        map.put("apiVersion", "2");
        map.put("safeCode", inputSaveCode);

        if(cb_one.isChecked()){
            //用了虚拟币
            map.put("isUseVirtual", 1);
            // The full deductible balance and cash amounts from the query are sent, not a share of
            // the order amount.
            map.put("accountBalance", mAcount);
        }
        if(cb_two.isChecked()){
            //用了虚拟币
            map.put("isUseVirtual", 1);
            map.put("cashCoupon", mCash);
        }

        if(ck_hongbao.isChecked()&&selectedOrderHongBao!=null){
            //用了虚拟币
            map.put("isUseVirtual", 1);
            map.put("redPacketId", selectedOrderHongBao.getId());
            map.put("redPacketAmount", selectedOrderHongBao.getMoney());
        }

        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>>>(){
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>> threeTDatas) {
                super.onSuccess(threeTDatas);
                stopProgressDialog();
                if(threeTDatas.getCode()==200){
                    // A code of 200 can still carry status SAFE_CODE_ERROR; then the stored code
                    // and the entry views are cleared so the next attempt starts from empty input.
                    if(threeTDatas.getDatas().getData().getStatus().equals("SAFE_CODE_ERROR")){
                        passwordInputView.setText("");
                        inputSaveCode = "";
                        onlyNumKeyBord.clearInput();
                        Toast.makeText(OrderPayWayActivity.this, "你输入的安全码错误，请重新输入！", Toast.LENGTH_SHORT).show();
                    }else{
                        if(saveCodePopupWindow!=null&&saveCodePopupWindow.isShowing()){
                            saveCodePopupWindow.dismiss();
                        }
                        // Any other status counts as success: the order number from the response
                        // is passed to the status screen and this screen closes.
                        orderNum =  threeTDatas.getDatas().getData().getOrderSn();
                        TrakerSerivice.getInstance().commitEvent("生成订单","生成订单");

                        //支付订单成功
                        OrderPayStatus2Activity.start(OrderPayWayActivity.this,orderNum,shop_name.getText().toString());
                        finish();

                    }
                }else{
                    // For a non-200 code the popup is closed if still showing and the message is
                    // shown in a one-button dialog.
                    if(saveCodePopupWindow!=null&&saveCodePopupWindow.isShowing()){
                        saveCodePopupWindow.dismiss();
                    }
                    showSingleActionDialog(threeTDatas.getMessage(),"我知道了");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the popup is closed and both a dialog and a toast report the error.
                if(saveCodePopupWindow!=null&&saveCodePopupWindow.isShowing()){
                    saveCodePopupWindow.dismiss();
                }
                stopProgressDialog();
                showSingleActionDialog("支付出错啦，请重新支付！"+strMsg,"我知道了");
                Toast.makeText(OrderPayWayActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The single button resets MainActivity.orderType to false and closes this screen, so every
     * error dialog ends the payment flow here.
     */
    private void showSingleActionDialog(String msg,String leftMenu){
        DialogUtil.showPromptDialog(this, null, msg, leftMenu, null,null,
                new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {
                        MainActivity.orderType = false;
                        finish();
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }
                }, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the red-packet chooser's result under request code 101, carried as the
        // serializable extra "whichhongbao"; other request codes, including 1, only reach super.
        if(requestCode==101){
            if(resultCode==RESULT_OK){
                OrderHongBao redPacket = (OrderHongBao) data.getSerializableExtra("whichhongbao");
                KLog.d("--------hehe"+redPacket.getMoney());
                txt_red_value.setText(""+ OrderHongBaoAdapter.getInt(Double.parseDouble(redPacket.getMoney())));
                if(!TextUtils.isEmpty(redPacket.getMinMonetary())){
                    txt_hongbao_des.setText("满"+OrderHongBaoAdapter.getInt(Double.parseDouble(redPacket.getMinMonetary()))+"元可用");
                }else{
                    txt_hongbao_des.setText("满0元可用");
                }

                if(redPacket.getCreateTime().length()>11){
                    txt_time.setText(redPacket.getCreateTime().substring(0,11)+"至"+redPacket.getExpirationTime().substring(0,11));
                }else{
                    txt_time.setText(redPacket.getCreateTime()+"至"+redPacket.getExpirationTime());
                }
                // The title here comes from the packet's activity name, not from the type mapping
                // used for the preselected packet.
                txt_hongbao_title.setText(redPacket.getActivityName());
                ck_hongbao.setChecked(true);
                selectedOrderHongBao = redPacket;
                // Refreshes the rows and the button state so the newly chosen packet's money
                // enters the sum.
                setChooseStatus();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除界面
     */
    private void removePayActivity() {
        // Passes three screen names to ExitUtils.finishActvity.
        ExitUtils.getInstance().finishActvity("QRCodeAndPhoto");
        ExitUtils.getInstance().finishActvity("OrderPayInput2Activity");
        ExitUtils.getInstance().finishActvity("OrderPayActivity");
    }

    @Override
    public void onKeyBoardOkClick() {
        // Accepts the typed amount only if it is non-empty, its first "." is not the last
        // character and its value is above 0. For example, "12.5" passes, while "12.", "." and "0"
        // show the enter-amount toast.
        if(!TextUtils.isEmpty(txt_all_money.getText().toString())&&txt_all_money.getText().toString().indexOf(".")!=
                txt_all_money.getText().toString().length()-1&&!(Double.valueOf(txt_all_money.getText().toString())<=0)){
            zhifuMoney = txt_all_money.getText().toString().trim();
            txt_all_money.setCursorVisible(false);
            // Re-queries deductions for the new amount, which resets the red-packet selection and
            // recomputes the button state.
            commitPayInfo();

        }else{
            Toast.makeText(OrderPayWayActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
        }

    }
}
