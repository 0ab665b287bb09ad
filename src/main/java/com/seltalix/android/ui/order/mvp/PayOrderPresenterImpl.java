/*
 * Handles payment requests for the payment screen. It calls the shared OrderDataReponsityImpl and,
 * for a code-200 reply, passes the view the payload taken from getDatas().getData(). The two
 * payment calls, continuePay and FirstPay, bracket the request with onrRequestStart and onEnd. The
 * status check shows no loading state and reports through onOrderPayStatusSuccess and
 * onOrderPayStatusFailure.
 */
package com.seltalix.android.ui.order.mvp;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.order.entity.OrderStatus;

import java.util.Map;

public class PayOrderPresenterImpl implements  PayOrderContacts.PayOrderPresenter {
    private PayOrderContacts.PayOrderView payOrderView;
    private OrderDataReponsityImpl orderDataReponsity;

    /**
     * The view is given this presenter through setPrenter during construction, as in
     * OrderPresenterImpl.
     */
    public PayOrderPresenterImpl(PayOrderContacts.PayOrderView payOrderContacts) {
        this.payOrderView = payOrderContacts;
        payOrderContacts.setPrenter(this);
        orderDataReponsity = OrderDataReponsityImpl.getInstance();
    }
    /**
     * 继续支付
     */
    @Override
    public void continuePay(String orderSn, int payMethod) {
        payOrderView.onrRequestStart();
        orderDataReponsity.continuePay(orderSn, payMethod, new OrderDataReposity.PayCallBack<OrderStatus>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderStatus, OrderStatus>> resultNewInfo) {
                payOrderView.onEnd();
                if (resultNewInfo.getCode() == 200) {
                    // The view receives only the OrderStatus inside the reply, not its code or
                    // message.
                    payOrderView.onContinueSuccess(resultNewInfo.getDatas().getData());
                } else {
                    payOrderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                // On a transport error the failure is shown before onEnd, the reverse of the order
                // on the success path.
                payOrderView.onFailure(err);
                payOrderView.onEnd();
            }
        });
    }

    @Override
    public void getOrderStatus(String orderSn) {
        // Uses the OrderBean callback, so the pay status is read from the OrderBean's getPayStatus
        // and passed on as a plain string.
        orderDataReponsity.getOrderStatus(orderSn, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                if (resultNewInfo.getCode() == 200) {
                    payOrderView.onOrderPayStatusSuccess(resultNewInfo.getDatas().getData().getPayStatus());
                } else {
                    payOrderView.onOrderPayStatusFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                payOrderView.onOrderPayStatusFailure(err);
            }
        });
    }

    @Override
    public void FirstPay(Map params) {
        payOrderView.onrRequestStart();
        // params is forwarded unchanged; the repository only signs and posts it, so the caller
        // must supply the service entry and all payment fields.
        orderDataReponsity.firstPay(params, new OrderDataReposity.PayCallBack<OrderPayInfo>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>> resultNewInfo) {
                payOrderView.onEnd();
                if (resultNewInfo.getCode() == 200) {
                    // A created payment hands the view the OrderPayInfo from the reply.
                    payOrderView.onCreateSuccess(resultNewInfo.getDatas().getData());
                } else {
                    payOrderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                payOrderView.onFailure(err);
                payOrderView.onEnd();
            }
        });
    }
}
