/*
 * Shows a payment screen for one shop order and hands the chosen payment to a presenter, which
 * reports back through the PayOrderView callbacks. listener copies the launch extras (amount,
 * balance, coupon, order number, shop details) into fields that checkPayAble, pay and the
 * callbacks all read. checkPayAble keeps the next button enabled only while the checked methods
 * can cover the amount. Pressing next either asks for a six-digit safe code in a popup or calls
 * pay directly, and pay either resumes an existing order or creates a new one. The presenter
 * results then open a status screen, the main screen or an external payment page, and backpressed
 * blocks Back while that page is pending.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.PasswordInputView;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.kebord.OnlyNumKeyBord;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.order.entity.AccountBean;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.order.entity.OrderStatus;
import com.seltalix.android.ui.order.mvp.PayOrderContacts;
import com.seltalix.android.ui.order.mvp.PayOrderPresenterImpl;
import com.seltalix.android.ui.set.ModifyLoginPwdActivity;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.shop.mvp.ShopInfoDataReponsityImpl;
import com.seltalix.android.ui.shop.mvp.ShopInfoDataReposity;
import com.seltalix.android.ui.webview.PayTongLianActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the method rows and the next button, for checkbox changes, and for
 * presenter results.
 */
@Deprecated
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        , PayOrderContacts.PayOrderView {
    private TextView tvShopType, tvShopName,tvNext,tvCost,tvAcount,tvCash;
    private LinearLayout llWeiXin,llAlipay , llAcount,llCash,llpaylayout;
    private CheckBox cbWeixin,cbAlipay,cbAcount,cbCash;
    private ImageView ivLogo;
    /**
     * Amount due, kept as text; checkPayAble parses it with Double.valueOf, so a non-numeric value
     * would throw NumberFormatException there. It stays "0.00" when no extras set it.
     */
    private String mMoney = "0.00";
    /**
     * Account balance and coupon value. Both stay 0 when the screen is launched from an order, so
     * setChoose disables both rows.
     */
    private double mAcount = 0,mCash = 0;
    /**
     * Comes from the OrderBean, or from onCreateSuccess once a new order exists; getOrderStatus
     * and the status screens use it later.
     */
    private String orderNum = "";
    PopupWindow popupWindow;
    /**
     * Chooses between the code popup and the prompt to set a code. It is set from the ercode
     * extras and by onNewIntent.
     */
    private boolean hasSaveCode = true;
    private String shopLogo = "",merchantId;
    private String shopType = "";
    private String mShopName = "";
    /**
     * True only for the "order" launch type; it makes pay resume orderNum instead of creating an
     * order.
     */
    private boolean fromOrder = false;
    /**
     * While false, onBackPressed ignores Back. It is cleared before the external payment page
     * opens and set again in onActivityResult.
     */
    private boolean backpressed = true;
    /**
     * Width and height passed to PictureUtil.forceScale for the logo request.
     */
    private int[] size = new int[]{200,200};
    private int merchantType = 0;
    private IWXAPI api;
    private PayOrderContacts.PayOrderPresenter payOrderPresenter;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_order_pay);
        // Creates the WeChat SDK handle that weixinPay sends through, then registers the app id
        // with it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        ivLogo = (ImageView)findViewById(R.id.logo);
        tvShopType = (TextView)findViewById(R.id.shop_type);
        tvShopName = (TextView)findViewById(R.id.shop_name);
        tvNext = (TextView)findViewById(R.id.next_step);
        tvCost = (TextView)findViewById(R.id.order_cost);
        tvAcount = (TextView)findViewById(R.id.acount_left);
        tvCash = (TextView)findViewById(R.id.cache_conpons);
        llWeiXin = (LinearLayout)findViewById(R.id.weixin_layout);
        llpaylayout = (LinearLayout)findViewById(R.id.company_pay_layout);
        llAlipay = (LinearLayout)findViewById(R.id.alipay_layout);
        llAcount= (LinearLayout)findViewById(R.id.account_layout);
        llCash= (LinearLayout)findViewById(R.id.cash_layout);
        cbWeixin = (CheckBox)findViewById(R.id.weixin_pay);
        cbAlipay = (CheckBox)findViewById(R.id.alipay);
        cbAcount = (CheckBox)findViewById(R.id.account_left_checkbox);
        cbCash = (CheckBox)findViewById(R.id.cache_conpons_checkbox);
        cbWeixin.setOnCheckedChangeListener(this);
        cbAlipay.setOnCheckedChangeListener(this);
        cbAcount.setOnCheckedChangeListener(this);
        cbCash.setOnCheckedChangeListener(this);

        llWeiXin.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        llAcount.setOnClickListener(this);
        llCash.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // No box is checked yet, so this ends in setClickable(false) and the next button starts
        // disabled.
        checkPayAble();
        // Hands this view to the presenter. payOrderPresenter is assigned only in setPrenter, and
        // every later presenter call depends on that.
        new PayOrderPresenterImpl(this);

    }

    @Override
    public void listener() {
        super.listener();
        // A missing "type" extra leaves all the field defaults in place.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        this.merchantType = intent.getIntExtra("merchantType",0);
        if(type!=null) {
            // "order" resumes an existing order. The safe code is assumed to be set, llpaylayout
            // is hidden, and balance and coupon stay 0.
            if (type.equals("order")) {
                this.fromOrder = true;
                this.hasSaveCode = true;
                llpaylayout.setVisibility(View.GONE);
                OrderBean vm = (OrderBean) intent.getSerializableExtra("orderInfo");
                this.merchantId = vm.getMerchantId();
                this.shopLogo = vm.getLogo();
                this.orderNum = vm.getOrderSn();
                this.mMoney = vm.getActualPayAmount();
                this.mShopName = vm.getMerchantName();
                // With no first operate type, shopType stays blank until the async reply from
                // getShopInfo fills it. Otherwise it joins both types with a dash, so "A" and "B"
                // give "A-B".
                if(vm.getOperateTypeOne()==null){
                    shopType = "";
                    getShopInfo();
                }else {
                    this.shopType = vm.getOperateTypeOne() + "-" + vm.getOperateTypeTwo();
                }
            } else if (type.equals("ercode")) {
                this.fromOrder = false;

                AccountBean vm = (AccountBean) intent.getSerializableExtra("acount");
                ShopDetailBean data = (ShopDetailBean) intent.getSerializableExtra("shopdetails");
                this.merchantId = data.getMerchantId();
                this.mMoney = vm.getNeedpay();
                this.mCash = vm.getDeductCashCoupon();
                this.mAcount = vm.getAcctBalance();
                this.shopLogo = data.getLogoImg();
                this.mShopName = data.getMerchantName();
                this.shopType = data.getOperateType();
                // Only the exact string "YES" counts as having a code; because equals is called on
                // the getter's result, a null value would throw.
                if (vm.getIsSafeCode().equals("YES")) {
                    this.hasSaveCode = true;
                } else {
                    this.hasSaveCode = false;
                }

            }
        }
        // Runs after the amounts are read, so rows with a zero value get disabled.
        setChoose();
        // The URL is shopLogo followed by whatever PictureUtil.forceScale returns for a 200 by 200
        // size.
        Glide.with(this)
                .load(shopLogo+ PictureUtil.forceScale(shopLogo, size))
                .into(ivLogo);
        tvShopName.setText(mShopName);
        tvShopType.setText(shopType);
        // Concatenating with "" turns the doubles into text, so 12.5 shows as "12.5".
        tvCash.setText(""+mCash);
        tvAcount.setText(""+mAcount);
        tvCost.setText(""+mMoney);


        topInfoSet("订单支付", "",
                new TopClickLisenter() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A row tap only checks its box and never unchecks it. Checking a box that is already
        // checked does not fire onCheckedChanged.
        switch (v.getId()){
            case R.id.weixin_layout:
                cbWeixin.setChecked(true);
                break;
            case R.id.alipay_layout:
                cbAlipay.setChecked(true);
                break;
            case R.id.account_layout:
                cbAcount.setChecked(true);
                break;
            case R.id.cash_layout:
                cbCash.setChecked(true);
                break;
            case R.id.next_step:
                //余额支付或者代金券支付  验证支付密码
                if(cbCash.isChecked() || cbAcount.isChecked() ){
                    // Balance and coupon both need the safe code. Without one, a dialog offers
                    // ModifyLoginPwdActivity with type "2" and fromPay, started with request code
                    // 1.
                    if(hasSaveCode)
                        showInputPop();
                    else
                        DialogUtil.showPromptDialog(getActivity(), "安全码设置", "您未设置安全码？是否前往设置", "取消", "确定", null, new DialogUtil.OnMenuClick() {
                            @Override
                            public void onCenterMenuClick() {
                                Intent intent0 = new Intent();
                                intent0.putExtra("type", "2");
                                intent0.putExtra("fromPay", true);
                                intent0.setClass(getActivity(), ModifyLoginPwdActivity.class);
                                startActivityForResult(intent0, 1);
                            }

                            @Override
                            public void onLeftMenuClick() {

                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        });
                }else{
                    // External-only payments skip the code, so saveCode keeps whatever it last
                    // held (null at first).
                    pay();
                }
                break;
        }
    }

    /**
     * Fetches the shop details asynchronously by merchantId. On code 200 it copies the operate
     * type into shopType and its label; otherwise it shows the server message or the error text as
     * a toast.
     */
    private void getShopInfo(){
        ShopInfoDataReponsityImpl.getInstance().getShopInfoDetail(merchantId, new ShopInfoDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> data) {
                if(data.getCode() == 200){
                    shopType = data.getDatas().getData().getOperateType();
                    tvShopType.setText(shopType);
                }else{
                    Toast.makeText(OrderPayActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErr(String errMsg) {
                Toast.makeText(OrderPayActivity.this,errMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The six-digit code typed in the popup; pay sends it whenever balance or coupon is used.
     */
    private  String saveCode;
    /**
     * The popup window is stored in popupWindow so the inner listeners can dismiss it. The forget
     * link opens the same safe-code screen with request code 1.
     */
    private void showInputPop() {
        DialogUtil.showPopupWindow(this, R.layout.password_input_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View view, Object window) {
                OrderPayActivity.this.popupWindow = (PopupWindow)window;

                OnlyNumKeyBord keyboard = (OnlyNumKeyBord) view.findViewById(R.id.keybord);
                View tvForgetPhone = view.findViewById(R.id.forget_code);
                tvForgetPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent0 = new Intent();
                        intent0.putExtra("type", "2");
                        intent0.putExtra("fromPay", true);
                        intent0.setClass(getActivity(), ModifyLoginPwdActivity.class);
                        startActivityForResult(intent0, 1);
                        popupWindow.dismiss();
                    }
                });
                View ivClose = view.findViewById(R.id.out_size);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                final PasswordInputView ppvPhoneNum = (PasswordInputView) view.findViewById(R.id.again_paypswd_pet);
                keyboard.setOnKeyBorderListener(new OnlyNumKeyBord.KeyBorderListener() {
                    @Override
                    public void onKeyGet(String key) {
                        ppvPhoneNum.setText(key);
                        // Payment fires only when the key string has exactly six characters, such
                        // as "123456"; the code is saved before pay reads it, and then the popup
                        // closes.
                        if (key.length() == 6) {
                            saveCode = key;
                            pay();
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * The first checked method in the order weixin, cbAlipay, account, cash decides. Account
     * passes on its own if the balance covers mMoney, or with a checked coupon if the two together
     * do. For example, balance 30, coupon 20 and amount "45.00" fail alone (30 < 45) but pass
     * together (50 >= 45). The coupon alone must cover the whole amount, and nothing checked
     * disables the button.
     */
    private void checkPayAble(){
        if(cbWeixin.isChecked()){
            setClickable(true);
            return;
        }
        if(cbAlipay.isChecked()){
            setClickable(true);
            return;
        }
        if(cbAcount.isChecked()){
            if(mAcount>=Double.valueOf(mMoney)) {
                setClickable(true);
            }else if(cbCash.isChecked() && (mAcount + mCash>=Double.valueOf(mMoney))){
                setClickable(true);
            }else{
                setClickable(false);
            }
            return;
        }
        if(cbCash.isChecked()){
            if(mCash >= Double.valueOf(mMoney))
                setClickable(true);
            else
                setClickable(false);
            return;
        }
        setClickable(false);
        return;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking only re-evaluates whether payment is possible.
        if(!isChecked){
            checkPayAble();
            return;
        }else{
            // The two external methods exclude each other. Unchecking the other one re-enters this
            // method with false, and balance and coupon can still combine with either.
            switch (buttonView.getId()){
                case R.id.alipay:
                    cbWeixin.setChecked(false);
                    break;
                case R.id.weixin_pay:
                    cbAlipay.setChecked(false);
                    break;
                case R.id.account_left_checkbox:

                    break;
            }
            checkPayAble();
            return;
        }
    }

    /**
     * Swaps both the enabled state and the background between the round and gray drawables.
     */
    private void setClickable(boolean isOk){
        if(isOk){
            tvNext.setEnabled(true);
            tvNext.setBackgroundResource(R.drawable.common_round_btn);
            return;
        }else{
            tvNext.setEnabled(false);
            tvNext.setBackgroundResource(R.drawable.common_round_gray);
            return;
        }
    }


    private void pay(){
        // In order mode only the external method is sent: 4 for weixin, 3 for cbAlipay. If neither
        // is checked, nothing is sent.
        if(fromOrder){//从订单页面进入
            if(cbWeixin.isChecked()){
                payOrderPresenter.continuePay(orderNum,4);
            }else if(cbAlipay.isChecked()){
                payOrderPresenter.continuePay(orderNum,3);
            }
        }else{
            // Builds the parameter map for a new order.
            Map map = new HashMap();
            map.put("service","/ilife/mobile/createOrder");
            map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
            map.put("orderAmount",mMoney);
            map.put("merchantId",merchantId);
            // isUseVirtual is 1 whenever balance or coupon is checked, sent with the full mAcount
            // and/or mCash and saveCode. For example, balance plus weixin sends isUseVirtual 1,
            // accountBalance, safeCode and payMethod 4.
            if(cbAcount.isChecked() && cbCash.isChecked()){
                map.put("isUseVirtual",1);
                map.put("cashCoupon",mCash);
                map.put("safeCode",saveCode);
                map.put("accountBalance",mAcount);
            }else if(cbAcount.isChecked() && !cbCash.isChecked()){
                map.put("isUseVirtual",1);
                map.put("accountBalance",mAcount);
                map.put("safeCode",saveCode);
            }else if(!cbAcount.isChecked() && cbCash.isChecked()){
                map.put("isUseVirtual",1);
                map.put("safeCode",saveCode);
                map.put("cashCoupon",mCash);
            }else{
                map.put("isUseVirtual",0);
            }

            // These payMethod codes match the ones given to continuePay; payMethod is left out
            // when neither external box is checked.
            if(cbAlipay.isChecked()){
                map.put("payMethod",3);
            }else if(cbWeixin.isChecked()){
                map.put("payMethod",4);//微信支付
            }
            payOrderPresenter.FirstPay(map);
        }
    }

    /**
     * Disables both the box and the row for zero or negative values, so the method can be picked
     * neither by tapping the box nor by clicking the row.
     */
    private void setChoose(){
        if(this.mCash<=0){
            cbCash.setEnabled(false);
            llCash.setEnabled(false);
        }
        if(this.mAcount<=0){
            cbAcount.setEnabled(false);
            llAcount.setEnabled(false);
        }
    }

    /**
     * When there is no "retcode" key, copies the seven prepay fields from the JSON into a PayReq
     * and sends it through api; otherwise it shows "retmsg". A missing key throws JSONException,
     * which is only printed.
     */
    private void weixinPay(JSONObject o){
        try {
            if(o!=null && !o.has("retcode")){
                PayReq request = new PayReq();
                request.appId = o.getString("appid");
                request.partnerId = o.getString("partnerid");
                request.prepayId= o.getString("prepayid");
                request.nonceStr= o.getString("noncestr");
                request.timeStamp= o.getString("timestamp");
                request.packageValue = o.getString("package");
                request.sign= o.getString("sign");
                api.sendReq(request);
            }else{
                Toast.makeText(getActivity(),"返回错误"+o.getString("retmsg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "save" extra of true marks the safe code as set; false or a missing extra leaves the
        // flag as it was.
        if(intent.getBooleanExtra("save",false)){
            this.hasSaveCode = true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code 1 with RESULT_OK, including from the safe-code screens above, re-allows
        // Back and asks whether the payment went through. The left choice queries
        // getOrderStatus(orderNum); the right one opens MainActivity at position 3 and finishes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            backpressed  = true;
            DialogUtil.showCancelAblePromptDialog(getActivity(), null, "请问你支付顺利吗？", "已完成支付", null, "支付遇到问题", new DialogUtil.OnMenuClick() {
                @Override
                public void onLeftMenuClick() {
                    payOrderPresenter.getOrderStatus(orderNum);
                }

                @Override
                public void onRightMenuClick() {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("position", 3);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCenterMenuClick() {

                }
            },false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the external payment page is pending.
        if(backpressed)
            super.onBackPressed();
        else
            return;
    }


    @Override
    public void onCreateSuccess(OrderPayInfo payInfo) {
        // "SAFE_CODE_ERROR" stops with a toast and leaves the screen open for another try.
        // Otherwise the new order number is stored and the event tracked. No further payment
        // needed opens OrderPayStatusActivity with status 0. Further payment with advancePayFlag
        // and cbAlipay checked blocks Back and opens PayTongLianActivity with the pay info.
        // Further payment without the flag opens the status screen with status 3.
        if(payInfo.getStatus().equals("SAFE_CODE_ERROR")){
            Toast.makeText(OrderPayActivity.this,"安全码错误",Toast.LENGTH_SHORT).show();
            return;
        }else{
            orderNum = payInfo.getOrderSn();
            TrakerSerivice.getInstance().commitEvent("生成订单", "生成订单");
            if(!payInfo.isNextPay()){
                Intent intent = new Intent(OrderPayActivity.this,OrderPayStatusActivity.class);
                intent.putExtra("status",0);
                intent.putExtra("orderNum",orderNum);
                startActivity(intent);
                finish();
            }else if(payInfo.isNextPay()){//支付未成功
                if(payInfo.getAdvancePayFlag()){//是否重定向
                    if(cbAlipay.isChecked()){
                        backpressed = false;
                        PayTongLianActivity.toMyActivity(OrderPayActivity.this,payInfo.getPayParam().getPayinfo(),1);
                    }else if(cbWeixin.isChecked()){
                    }
                }else{
                    Intent intent = new Intent(OrderPayActivity.this,OrderPayStatusActivity.class);
                    intent.putExtra("status",3);
                    intent.putExtra("orderNum",orderNum);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        Toast.makeText(OrderPayActivity.this,errMsg,Toast.LENGTH_SHORT).show();
    }

    /**
     * These two disable next while a request runs and enable it afterwards without consulting
     * checkPayAble.
     */
    @Override
    public void onrRequestStart() {
        tvNext.setEnabled(false);
    }

    @Override
    public void onEnd() {
        tvNext.setEnabled(true);
    }

    @Override
    public void onContinueSuccess(OrderStatus orderStatus) {
        PayTongLianActivity.toMyActivity(OrderPayActivity.this,orderStatus.getPayinfo(),1);
    }

    @Override
    public void onOrderPayStatusFailure(String err) {
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show();
        stopProgressDialog();
    }

    @Override
    public void onOrderPayStatusSuccess(String status) {
        LogUtils.i("payStatus",status);
        // Status "2" counts as paid: the event is tracked and the status screen opens with status
        // 0. Any other value goes to MainActivity at position 3, and both paths finish this
        // screen.
        switch (status){
            case "2":
                TrakerSerivice.getInstance().commitEvent("支付成功", "支付成功");
                Intent intent = new Intent(getActivity(),OrderPayStatusActivity.class);
                intent.putExtra("status",0);
                intent.putExtra("orderNum",orderNum);
                startActivity(intent);
                break;
            default:
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                intent1.putExtra("position", 3);
                startActivity(intent1);
                break;
        }
        finish();
    }

    @Override
    public void setPrenter(PayOrderContacts.PayOrderPresenter presenter) {
        this.payOrderPresenter = presenter;
    }
}
