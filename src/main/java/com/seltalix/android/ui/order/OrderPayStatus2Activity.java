/*
 * Shows the result of a finished order payment: the amounts paid and deducted, the BU earned, a
 * red packet and an advert banner. Callers launch it through start() with the order number and
 * shop name. Four seconds after init(), one delayed task queries the order's bonus data. When the
 * order is paid, the view is filled from that data and the red-packet dialog may open; when it is
 * still paying, a prompt is shown instead. onDestroy cancels the pending query.
 */
package com.seltalix.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.ShareHongBaoUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class OrderPayStatus2Activity extends BaseActivity {

    private TextView txt_getBU;
    private TextView txt_get_money;//收到红包金额
    private ImageView img_open_redPacket;//开启红包
    private ImageView img_hongbao_share;//分享红包
    private ImageView img_ad;//广告
    private TextView txt_shop_name;
    private TextView txt_need_pay;
    private TextView txt_real_pay;
    private TextView txt_deductible_pay;
    private String orderNum;
    private String shopName;
    private String cost_money = "0.00", reward_money = "0.00";
    private StatusLinearLayout statusLinearLayout;
    private String crash;

    /**
     * Puts the order number and shop name into the extras that init() reads back.
     */
    public static void start(Context context,String orderNum,String shopName) {
        Intent it = new Intent(context, OrderPayStatus2Activity.class);
        it.putExtra("orderNum", orderNum);
        it.putExtra("shopName", shopName);
        context.startActivity(it);
    }

    @Override
    public void init() {
        super.init();
        MainActivity.orderType = false;
        setContentView(R.layout.activity_pay_status2);

        // Closes the payment screens by name through ExitUtils, so going back from this result
        // page does not return to the payment flow.
        removePayActivity();
        orderNum = getIntent().getStringExtra("orderNum");
        shopName = getIntent().getStringExtra("shopName");
        statusLinearLayout = findViewById(R.id.status_parent);
        txt_getBU = findViewById(R.id.txt_getBU);
        txt_get_money = findViewById(R.id.txt_get_money);
        img_open_redPacket = findViewById(R.id.img_open_redPacket);
        img_hongbao_share = findViewById(R.id.img_hongbao_share);
        img_ad = findViewById(R.id.img_ad);
        txt_shop_name = findViewById(R.id.txt_shop_name);
        txt_need_pay = findViewById(R.id.txt_need_pay);
        txt_real_pay = findViewById(R.id.txt_real_pay);
        txt_deductible_pay = findViewById(R.id.txt_deductible_pay);
        txt_shop_name.setText(shopName);
        img_open_redPacket = findViewById(R.id.img_open_redPacket);
        // Stays loading until the delayed query answers, and stays loading for good if that query
        // stops early for a missing login.
        statusLinearLayout.setStatus(NetStatus.LOADING);

        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the advert does nothing until a paid response with at least one banner
                // has been stored; it then opens the first banner's link.
                if (mOrderBean == null || mOrderBean.getBannerList() == null || mOrderBean.getBannerList().size() == 0) {
                    return;
                }
                ShopWebViewActivity.toMyActivity(getActivity(), mOrderBean.getBannerList().get(0).pointUrl);
            }
        });
        findViewById(R.id.txt_check_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order number the button does nothing; otherwise it opens the order
                // detail and closes this page.
                if (TextUtils.isEmpty(orderNum)) return;
                Intent it = new Intent(getActivity(), OrderDetailedActivity.class);
                it.putExtra("orderNum", orderNum);
                startActivity(it);
                finish();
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
        img_hongbao_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // query the order result after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderData();
            }
        }, 4000);

    }

    /**
     * Runs the delayed query on the thread that created the activity, so the callback can touch
     * the views directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Removes the pending 4000 ms query so getOrderData never runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showShareDialog() {
        StringBuffer title=new StringBuffer();
        StringBuffer desc=new StringBuffer();
        // Builds the share from the stored order's share URL plus fixed title and description
        // text, so mOrderBean must already be set by a paid response.
        ShareHongBaoUtil shareHongBaoUtil = new ShareHongBaoUtil(this, mOrderBean.getRedPacketShareUrl(), title.append("i生活拼手气，点击领取红包").toString(), desc.append("领取红包，改善生活，天天吃大餐，最高领50元红包！").toString(),
                "https://oss.example/phpserver_5be0036980a2b8-78423174.png", "2",1);
        shareHongBaoUtil.share();
    }

    /**
     * Set only when the response reports payStatus "2"; the advert click and the share dialog both
     * read it.
     */
    private OrderBean mOrderBean;

    private void getOrderData() {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("orderSn", orderNum);
        // With no login token the login screen opens and no request is sent, so the status layout
        // is never set back to normal.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        KLog.d("-------userid" + SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("service", "/ilife/mobile/queryUserOrderBonus");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> t) {
                super.onSuccess(t);
                statusLinearLayout.setStatus(NetStatus.NORMAL);
                // Only payStatus "2" fills the page; "1" shows a paying prompt, and any other
                // value leaves the fields empty.
                if ("2".equals(t.getDatas().getData().getPayStatus())) {
                    mOrderBean = t.getDatas().getData();
                    bonusAmount = t.getDatas().getData().getBonusAmount();
                    txt_need_pay.setText("¥ " + t.getDatas().getData().getOrderAmount());
                    // The paid amount is always shown as 0, and the whole order amount appears as
                    // the deduction.
                    txt_real_pay.setText("¥ " + "0");
                    txt_deductible_pay.setText("-¥ " + t.getDatas().getData().getOrderAmount());
                    txt_get_money.setText(bonusAmount + "元");

                    txt_getBU.setText("+" + t.getDatas().getData().getReceiveBu() + "BU");

                    // The share button is shown only when isShareRedPacket is "0".
                    if ("0".equals(t.getDatas().getData().getIsShareRedPacket())) {
                        img_hongbao_share.setVisibility(View.VISIBLE);
                    } else {
                        img_hongbao_share.setVisibility(View.GONE);
                    }
                    if (t.getDatas().getData().getBannerList() != null && t.getDatas().getData().getBannerList().size() != 0) {
                        // Loads only the first banner, centered while it loads or on failure, and
                        // stretched with FIT_XY once the bitmap arrives.
                        ImageLoader.getInstance().displayImage(t.getDatas().getData().getBannerList().get(0).bannerImg, img_ad, ConfigUtils.options_yj, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                    // While the bonus is still being computed, a notice replaces the red-packet
                    // dialog, and the early return skips showDialog().
                    if (t.getDatas().getData().getStatus().equals("BONUS_COMPUTE")) {
                        showDialog("奖励金计算中。。。", "我知道了");
                        return;
                    }
                    showDialog();
                } else if ("1".equals(t.getDatas().getData().getPayStatus())) {
                    showDialog("正在支付。。。", "我知道了");
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request only clears the loading state, with no message and no retry.
                statusLinearLayout.setStatus(NetStatus.NORMAL);
            }
        });
    }

    private void showDialog(String titlee, String negativeButtonsstr) {
        // Shows a single-button prompt with no title; every menu callback is empty, so the button
        // only dismisses it.
        DialogUtil.showPromptDialog(OrderPayStatus2Activity.this, null, titlee, negativeButtonsstr, null, null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {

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
    public void listener() {
        // Lets the user reopen the red-packet dialog; before a paid response sets bonusAmount, the
        // tap has no effect.
        img_open_redPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Copied from a paid response and read by showDialog() as the red-packet amount.
     */
    private String bonusAmount;

    private void showDialog() {
        // Opens only for a non-zero bonus: "0" or "0.00" parses to 0 and shows nothing, while
        // "1.50" shows the dialog.
        if (bonusAmount != null && Float.parseFloat(bonusAmount) != 0)
            DialogUtil.showHongbaoDiaglog(null, this, bonusAmount, new DialogUtil.hongClick() {
                @Override
                public void onGo() {
                }

                @Override
                public void onCancelClick() {
                }
            });
    }

    /**
     * Each name passed to ExitUtils identifies one payment screen to finish, whether or not it is
     * still open.
     */
    private void removePayActivity() {
        ExitUtils.getInstance().finishActvity("QRCodeAndPhoto");
        ExitUtils.getInstance().finishActvity("OrderPayInput2Activity");
        ExitUtils.getInstance().finishActvity("OrderPayActivity");

    }

}
