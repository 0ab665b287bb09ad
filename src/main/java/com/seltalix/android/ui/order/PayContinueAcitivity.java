/*
 * Shows a pending order's merchant, type and amount and sends a continue-payment request for
 * whichever of the two mutually exclusive options, WeChat or Alipay, is checked. init binds every
 * view, registers the WeChat API, sets the next button's starting state and constructs the
 * presenter with this view. listener uses the status layout bound in init, so init must run first;
 * it then reads the order number from the intent and loads the order detail. pay uses
 * payOrderPresenter, which is only assigned in setPrenter. Presenter callbacks then either open
 * the payment web screen or move on to the order status screen.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.order.entity.OrderStatus;
import com.seltalix.android.ui.order.mvp.OrderDataReponsityImpl;
import com.seltalix.android.ui.order.mvp.OrderDataReposity;
import com.seltalix.android.ui.order.mvp.PayOrderContacts;
import com.seltalix.android.ui.order.mvp.PayOrderPresenterImpl;
import com.seltalix.android.ui.webview.PayTongLianActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Deprecated
public class PayContinueAcitivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PayOrderContacts.PayOrderView {

    private ImageView ivLogo;

    private TextView tvShopType;

    private StatusLinearLayout statusLinearLayout;

    private TextView tvShopName;

    private TextView tvNext;

    private TextView tvCost;

    private TextView tvAcount;

    private TextView tvCash;

    private LinearLayout llWeiXin;
    private LinearLayout llpaylayout;

    private LinearLayout llAlipay;

    private LinearLayout llAcount;

    private LinearLayout llCash;

    private CheckBox cbWeixin;
    private CheckBox cbAlipay;
    private CheckBox cbAcount;
    private CheckBox cbCash;

    /**
     * Doubles are shown by string concatenation, so 0.00 displays as "0.0", while mMoney keeps the
     * server's string as sent.
     */
    private String mMoney = "0.00";
    private double mAcount = 0.00;
    private double mCash = 0.00;
    private IWXAPI api;

    /**
     * Seeded from the intent extra and then overwritten by the server's order number in
     * getOrderInfo and onCreateSuccess, so later pay requests use the latest value.
     */
    private String orderNum = "";
    private String merchantId;
    private String shopLogo = "";
    private String shopType = "";
    private String mShopName = "";
    private PayOrderContacts.PayOrderPresenter payOrderPresenter;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_order_pay);
        // The same app id string goes to both createWXAPI and registerApp; the two must match.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        ivLogo = findViewById(R.id.logo);

        tvShopType = findViewById(R.id.shop_type);

        statusLinearLayout = findViewById(R.id.status_parent);

        tvShopName = findViewById(R.id.shop_name);

        tvNext = findViewById(R.id.next_step);


        tvCost = findViewById(R.id.order_cost);

        tvAcount = findViewById(R.id.acount_left);

        tvCash = findViewById(R.id.cache_conpons);

        llWeiXin = findViewById(R.id.weixin_layout);

        llpaylayout=findViewById(R.id.company_pay_layout);

        llAlipay = findViewById(R.id.alipay_layout);

        llAcount = findViewById(R.id.account_layout);

        llCash = findViewById(R.id.cash_layout);

        cbWeixin = findViewById(R.id.weixin_pay);

        cbAlipay = findViewById(R.id.alipay);

        cbAcount = findViewById(R.id.account_left_checkbox);

        cbCash = findViewById(R.id.cache_conpons_checkbox);

        cbWeixin.setOnCheckedChangeListener(this);

        cbAlipay.setOnCheckedChangeListener(this);

        cbAcount.setOnCheckedChangeListener(this);

        cbCash.setOnCheckedChangeListener(this);

        llWeiXin.setOnClickListener(this);

        llAlipay.setOnClickListener(this);

        llAcount.setOnClickListener(this);

        llCash.setOnClickListener(this);

        // The company pay row is hidden, so only the four rows bound above can be tapped.
        llpaylayout .setVisibility(View.GONE);
        tvNext.setOnClickListener(this);
        // Runs before any user input, so if neither payment box starts checked the next button
        // starts disabled and gray.
        checkPayAble();
        new PayOrderPresenterImpl(this);
    }

    @Override
    public void listener() {
        super.listener();

        orderNum = getIntent().getStringExtra("orderNum");


        // The reload listener repeats this same pair, so a failed load can be retried from the
        // status layout.
        statusLinearLayout.setStatus(NetStatus.LOADING);
        getOrderInfo();
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                statusLinearLayout.setStatus(NetStatus.LOADING);
                getOrderInfo();
            }

            @Override
            public void onLogin() {

            }
        });
        topInfoSet("订单支付", "", new TopClickLisenter() {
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
        // A row tap only ever checks its box; CompoundButton fires no change event when the box is
        // already checked, so tapping a selected row does nothing.
        switch (v.getId()) {
            case R.id.alipay_layout:
                cbAlipay.setChecked(true);
                break;
            case R.id.weixin_layout:
                cbWeixin.setChecked(true);
                break;
            case R.id.account_layout:
                cbAcount.setChecked(true);
                break;
            case R.id.cash_layout:
                cbCash.setChecked(true);
                break;
            case R.id.next_step:
                pay();
                break;
        }
    }

    /**
     * Only the WeChat and Alipay boxes enable the button; the account or coupon box alone leaves
     * it disabled.
     */
    private void checkPayAble() {
        if (cbWeixin.isChecked()) {
            setClickable(true);
            return;
        }
        if (cbAlipay.isChecked()) {
            setClickable(true);
            return;
        }
        setClickable(false);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking touches no other box, so both payment boxes can end up clear, which disables
        // the button.
        if (!isChecked) {
            checkPayAble();
            return;
        }

        // Checking one payment box clears the other, giving radio-style exclusion; the inner
        // setChecked(false) re-enters this method through the branch above.
        switch (buttonView.getId()) {
            case R.id.alipay:
                cbWeixin.setChecked(false);
                break;
            case R.id.weixin_pay:
                cbAlipay.setChecked(false);
                break;
            // The account box clears nothing, so it can stay checked alongside either payment
            // option.
            case R.id.account_left_checkbox:

                break;
        }

        checkPayAble();

    }

    private void setClickable(boolean able) {
        if (able) {
            tvNext.setEnabled(true);
            tvNext.setBackgroundResource(R.drawable.common_round_btn);
        } else {
            tvNext.setEnabled(false);

            tvNext.setBackgroundResource(R.drawable.common_round_gray);

        }

    }

    /**
     * Sends type 4 when WeChat is checked and 3 for Alipay; with neither checked nothing is sent.
     */
    private void pay() {
        if (cbWeixin.isChecked()) {
            payOrderPresenter.continuePay(orderNum, 4);
        } else if (cbAlipay.isChecked()) {
            payOrderPresenter.continuePay(orderNum, 3);
        }
    }

    @Override
    public void setPrenter(PayOrderContacts.PayOrderPresenter presenter) {
        this.payOrderPresenter = presenter;
    }

    @Override
    public void onrRequestStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onCreateSuccess(OrderPayInfo orderPayInfo) {
        // A safe-code error only shows a toast and returns, leaving orderNum unchanged.
        if (orderPayInfo.getStatus().equals("SAFE_CODE_ERROR")) {
            Toast.makeText(this, "安全码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        orderNum = orderPayInfo.getOrderSn();
        // When a next step is needed, Alipay opens PayTongLianActivity with request code 1.
        // Otherwise the status screen opens with status 0 and this screen finishes.
        if (orderPayInfo.isNextPay()) {
            if (cbAlipay.isChecked()) {
                PayTongLianActivity.toMyActivity(getActivity(), orderPayInfo.getPayParam().getPayinfo(), 1);
            } else if (cbWeixin.isChecked()) {
                // WeChat payment has no follow-up step here
            }
        } else {
            Intent intent = new Intent(getActivity(), OrderPayStatusActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("orderNum", orderNum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrderPayStatusSuccess(String message) {

    }

    @Override
    public void onOrderPayStatusFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onContinueSuccess(OrderStatus orderStatus) {
        // Follows the same Alipay branch as onCreateSuccess, but takes the pay info from
        // OrderStatus.
        if (cbAlipay.isChecked()) {
            PayTongLianActivity.toMyActivity(getActivity(), orderStatus.getPayinfo(), 1);
        } else if (cbWeixin.isChecked()) {
            // WeChat payment has no follow-up step here
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getOrderInfo() {
        OrderDataReponsityImpl.getInstance().getOrderDetailed(orderNum, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> result) {
                // A reply that arrives while the activity is finishing is dropped, so no views are
                // updated.
                if (PayContinueAcitivity.this.isFinishing()) {
                    return;
                }
                // Code 200 fills the views, any other code shows SYSTEM_MAINTAIN, and onErr shows
                // TIME_OUT.
                if (result.getCode() == 200) {
                    statusLinearLayout.setStatus(NetStatus.NORMAL);
                    OrderBean orderBean = result.getDatas().getData();
                    merchantId = orderBean.getMerchantId();
                    shopLogo = orderBean.getLogo();
                    orderNum = orderBean.getOrderSn();
                    mMoney = orderBean.getActualPayAmount();
                    mShopName = orderBean.getMerchantName();
                    String one = orderBean.getOperateTypeOne();
                    String two = orderBean.getOperateTypeTwo();
                    // For example, operate types "A" and "B" give "A-B"; a null part shows as
                    // "null".
                    shopType = one + "-" + two;
                    Glide.with(getActivity()).load(shopLogo).into(ivLogo);
                    tvShopName.setText(mShopName);
                    tvShopType.setText(shopType);

                    tvCash.setText(mCash + "");
                    tvAcount.setText(mAcount + "");
                    tvCost.setText(mMoney + "");

                } else {
                    statusLinearLayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                }

            }


            @Override
            public void onErr(String msg) {
                statusLinearLayout.setStatus(NetStatus.TIME_OUT);
            }
        });
    }

    /**
     * Opens the status screen without a status extra, and only on success; false does nothing.
     */
    private void payComplete(boolean success) {
        if (success) {
            Intent intent = new Intent(getActivity(), OrderPayStatusActivity.class);
            intent.putExtra("orderNum", orderNum);
            startActivity(intent);
            finish();
        }
    }

}
