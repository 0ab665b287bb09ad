/*
 * Shows one order's details and lets the user cancel it. init reads orderNum from the launching
 * Intent, binds the views, creates OrderPresenterImpl and asks it for the order. orderPresenter is
 * assigned only in setPrenter, so the presenter constructor must call setPrenter before init uses
 * the field on the next line. Results arrive through the OrderView callbacks: onSuccess fills the
 * screen through dataSet and then showStatus, onFailure shows the no-network state only if nothing
 * has loaded yet, and onCancelSuccess closes the screen. llStatus holds the load state that init,
 * onstart, the reload click and these callbacks share.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.mvp.OrderContacts;
import com.seltalix.android.ui.order.mvp.OrderPresenterImpl;
import com.seltalix.android.ui.shop.ShopDetailActivity;

/**
 * 订单详情
 */
public class OrderDetailedActivity extends BaseActivity implements OrderContacts.OrderView {
    private StatusLinearLayout llStatus;
    private TextView tvPayWay;//支付方式
    private TextView tvCost;//消费金额
    private TextView tvCash;//代金卷用途
    private TextView tvAcount;//账户余额使用
    private LinearLayout llAccount;
    private TextView tvShopName;//商家名称
    private LinearLayout llreward;//收益布局
    private LinearLayout lltime;//交易时间布局
    private LinearLayout llNext;//下一步布局
    private LinearLayout llCash;
    private LinearLayout llThird;
    private TextView tvPayStatus;//支付状态
    private TextView tvTradeTime;//交易时间
    private TextView tvTradeNum;//订单编号
    private TextView tvReward;//收益
    private TextView tvThird;//第三方支付
    private TextView tvLeftPay;//剩余款项支付
    private TextView tvAboutShop;//商铺信息
    private TextView tvCancelOrder;//取消订单
    private TextView tvNext;//下一步
    private LinearLayout llAbout;//关于商圈
    private OrderContacts.OrderBasePresenter orderPresenter;
    /**
     * Sent both in the first request and on each reload; it stays null if the launching Intent has
     * no "orderNum" extra.
     */
    private String orderNum = "";
    /**
     * Filled from the Intent first but replaced by the server copy in onSuccess; dataSet only ever
     * receives the server copy.
     */
    private OrderBean orderBeanInfo;
    /**
     * Stays empty until dataSet runs, so tapping llAbout before the order loads starts
     * ShopDetailActivity with "" as merchantId.
     */
    private String merchantId = "";
    private TextView bu_money;
    private LinearLayout bu_layout;
    private LinearLayout hongbao_layout;
    private TextView txt_hongbao;
    private TextView txt_dikou_value;
    private TextView txt_use_bu_value;
    private LinearLayout use_bu_layout;
    private LinearLayout dikou_layout;



    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_order_detail);
        if (getIntent() != null) {
            orderNum = getIntent().getStringExtra("orderNum");
            orderBeanInfo = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        }
        bu_money = findViewById(R.id.bu_money);
        txt_hongbao = findViewById(R.id.txt_hongbao);
        tvCost = findViewById(R.id.order_cost);
        tvCash = findViewById(R.id.cash_conpons);
        tvAcount = findViewById(R.id.account_left);
        tvShopName = findViewById(R.id.shop_name);
        llStatus = findViewById(R.id.status_parent);
        tvPayStatus = findViewById(R.id.pay_status);
        tvPayStatus = findViewById(R.id.pay_status);
        lltime = findViewById(R.id.time_layout);
        llNext = findViewById(R.id.next_step_layout);
        tvTradeTime = findViewById(R.id.trade_time);
        llreward = findViewById(R.id.reward_layout);
        llAccount = findViewById(R.id.acount_layout);
        hongbao_layout = findViewById(R.id.hongbao_layout);
        bu_layout = findViewById(R.id.bu_layout);
        llThird = findViewById(R.id.third_layout);
        llCash = findViewById(R.id.cash_layout);
        tvTradeNum = findViewById(R.id.trade_num);
        tvPayWay = findViewById(R.id.textView3);
        tvReward = findViewById(R.id.reward_money);
        tvThird = findViewById(R.id.third_pay);
        tvLeftPay = findViewById(R.id.left_pay);
        tvAboutShop = findViewById(R.id.about_shop);
        llAbout = findViewById(R.id.layout_about_shop);
        tvCancelOrder = findViewById(R.id.cancel_order);
        txt_dikou_value = findViewById(R.id.txt_dikou_value);
        txt_use_bu_value = findViewById(R.id.txt_use_bu_value);
        use_bu_layout = findViewById(R.id.use_bu_layout);
        dikou_layout = findViewById(R.id.dikou_layout);

        new OrderPresenterImpl(this);
        // The loading state is set before the request so the status layout already shows it when a
        // callback replaces it.
        llStatus.setStatus(NetStatus.LOADING);
        orderPresenter.getOrderDetailed(orderNum);

    }

    @Override
    public void listener() {
        super.listener();
        topInfoSet("订单详情", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right-button callback acts; the centre and left callbacks are empty.
                DialogUtil.showPromptDialog(getActivity(), "取消订单", "您确定取消订单吗？", "考虑一下", null, "确定", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onRightMenuClick() {
                        // Cancels using the order number displayed in tvTradeNum, which dataSet
                        // fills from getOrderSn, not the orderNum passed in the Intent.
                        orderPresenter.cancelOrder(tvTradeNum.getText().toString());
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onLeftMenuClick() {

                    }
                });
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
            }
        });
        // Reload sets the loading state again and repeats the same detail request that init made.
        llStatus.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                llStatus.setStatus(NetStatus.LOADING);
                orderPresenter.getOrderDetailed(orderNum);
            }

            @Override
            public void onLogin() {

            }
        });
    }

    @Override
    public void onstart() {
        // When the screen comes back before any data was shown, the status view returns to
        // loading; no new request is sent from here.
        if (llStatus.getStatus() != NetStatus.NORMAL) {
            llStatus.setStatus(NetStatus.LOADING);
        }
    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> result) {
        llStatus.setStatus(NetStatus.NORMAL);
        orderBeanInfo = result.getDatas().getData();
        dataSet(orderBeanInfo);
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failure after a successful load keeps the data on screen; only a screen that never
        // loaded switches to NO_NET.
        if (llStatus.getStatus() != NetStatus.NORMAL) {
            llStatus.setStatus(NetStatus.NO_NET);
        }
    }

    @Override
    public void onCancelSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> result) {
        Toast.makeText(OrderDetailedActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
        // The screen closes right after the success toast, so nothing is refreshed here.
        finish();
    }

    @Override
    public void onTotalCostSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> result) {

    }

    @Override
    public void setPrenter(OrderContacts.OrderBasePresenter presenter) {
        orderPresenter = presenter;
    }

    @Override
    public void onEnd() {

    }

    /**
     * Fills every amount and label from one OrderBean; cash coupon, order amount and actual pay
     * amount are parsed with Double.valueOf outside any try, so they must be numeric strings.
     */
    private void dataSet(OrderBean orderBean) {
        merchantId = orderBean.getMerchantId();
        double cashCoupon = Double.valueOf(orderBean.getCashCoupon());
        double orderAmount = Double.valueOf(orderBean.getOrderAmount());
        // A null balance leaves llAccount as the layout set it; otherwise the row shows only for a
        // positive balance, e.g. "0" hides it and "12.5" shows it, and the text is written either
        // way.
        if (orderBean.getAccountBalance() != null) {
            final double acount = Double.valueOf(orderBean.getAccountBalance());
            //账户余额
            if (acount <= 0) {
                llAccount.setVisibility(View.GONE);
            } else {
                llAccount.setVisibility(View.VISIBLE);
            }
            tvAcount.setText("￥" + NumUtils.format2(acount));
        }
        //使用红包的地方
        if (orderBean.getRedPacketAmount() != null) {
            final double hongbao = Double.valueOf(orderBean.getRedPacketAmount());
            if (hongbao <= 0) {
                hongbao_layout.setVisibility(View.GONE);
            } else {
                hongbao_layout.setVisibility(View.VISIBLE);
            }
            txt_hongbao.setText("-" + NumUtils.format2(hongbao));
        } else {
            hongbao_layout.setVisibility(View.GONE);
        }

        //收到的BU
        if (orderBean.getReceiveBu() != null) {
            bu_money.setText(orderBean.getReceiveBu() + "BU");
        }


        //代金券
        if (cashCoupon <= 0) {
            llCash.setVisibility(View.GONE);
        } else {
            llCash.setVisibility(View.VISIBLE);
        }
        String payWay = orderBean.getPayTypeName();
        // An empty pay type name leaves the layout's own text in tvPayWay.
        if (TextUtils.isEmpty(payWay)) {
        } else {
            tvPayWay.setText(payWay);
        }
        tvCost.setText("¥" + NumUtils.format2(orderAmount));
        tvCash.setText("-" + NumUtils.format2(cashCoupon));
        tvShopName.setText(orderBean.getMerchantName());
        tvTradeNum.setText(orderBean.getOrderSn());
        // showStatus runs after the amount rows so it can override them: for a cancelled order
        // ("2") it hides llAccount and llCash even when the lines above just showed them.
        showStatus(orderBean.getOrderStatus(), orderBean.getPayStatus(), orderBean);
        // Both rows show the same actual pay amount; showStatus alone decides whether llThird is
        // visible.
        tvLeftPay.setText("￥" + NumUtils.format2(Double.valueOf(orderBean.getActualPayAmount())));
        tvThird.setText("￥" + NumUtils.format2(Double.valueOf(orderBean.getActualPayAmount())));
        tvAboutShop.setText(orderBean.getMerchantName());


        // If either BU value is null or not numeric, the parse throws, the rest of this block is
        // skipped and both BU rows keep their layout state. Each row is hidden only when its value
        // is at most 0, and nothing here sets them visible; the text shown is the raw string, not
        // the parsed number.
        try {
            double shuliang= Double.valueOf(orderBean.getBuOrderNum());
            double jiner= Double.valueOf(orderBean.getBuAmount());
            if (shuliang<=0){
                use_bu_layout.setVisibility(View.GONE);
            }
            if (jiner<=0){
                dikou_layout.setVisibility(View.GONE);
            }
            txt_use_bu_value.setText(orderBean.getBuOrderNum());
            txt_dikou_value.setText(orderBean.getBuAmount());


        }catch (Exception e){

        }



    }

    /**
     * Order status "1" branches on the pay status ("0" pending, "1" paying, "2" done, "3" failed),
     * and order status "2" means cancelled. Any other code leaves visibility untouched and sets an
     * empty status text.
     */
    private void showStatus(String orderStatus, String payStatu, OrderBean orderBean) {
        String status = "";
        switch (orderStatus) {
            case "1":
                switch (payStatu) {
                    case "0":
                        // Pending, paying and failed payments all hide the reward, time and
                        // third-party rows and show the next-step row.
                        llreward.setVisibility(View.GONE);
                        lltime.setVisibility(View.GONE);
                        llThird.setVisibility(View.GONE);
                        llNext.setVisibility(View.VISIBLE);
                        status = "待支付";
                        break;
                    case "1":
                        llreward.setVisibility(View.GONE);
                        llThird.setVisibility(View.GONE);
                        lltime.setVisibility(View.GONE);
                        llNext.setVisibility(View.VISIBLE);
                        status = "支付中";
                        break;
                    case "2":
                        // A bonus model of 0 hides the reward row; otherwise the income amount is
                        // shown after ￥ exactly as received, without NumUtils formatting.
                        if (orderBean.getBonusModel() == 0) {
                            llreward.setVisibility(View.GONE);
                        } else {
                            llreward.setVisibility(View.VISIBLE);
                            tvReward.setText("￥" + orderBean.getIncomeAmount());
                        }
                        lltime.setVisibility(View.VISIBLE);
                        llNext.setVisibility(View.GONE);
                        // The third-party row shows only when the pay method is "2" and the actual
                        // pay amount is above 0, e.g. pay method "2" with "0.00" still hides it.
                        if (orderBean.getPayMethod().equals("2")) {
                            if (Double.valueOf(orderBean.getActualPayAmount()) > 0) {
                                llThird.setVisibility(View.VISIBLE);

                            } else {
                                llThird.setVisibility(View.GONE);
                            }
                        } else {
                            llThird.setVisibility(View.GONE);
                        }

                        tvTradeTime.setText(orderBean.getPayTime());
                        status = "已完成";
                        break;
                    case "3":
                        llreward.setVisibility(View.GONE);
                        lltime.setVisibility(View.GONE);
                        llThird.setVisibility(View.GONE);
                        llNext.setVisibility(View.VISIBLE);
                        status = "支付失败";
                        break;
                }
                break;
            case "2":
                llreward.setVisibility(View.GONE);
                lltime.setVisibility(View.GONE);
                llNext.setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                llAccount.setVisibility(View.GONE);
                llCash.setVisibility(View.GONE);
                status = "交易取消";
                break;
        }
        // Written after the switch, so an unmatched status or pay status clears the label to "".
        tvPayStatus.setText(status);
    }


}
