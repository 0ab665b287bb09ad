/*
 * Declares the payment screen's contract: the presenter starts a repeat payment, a first payment
 * or a status check. The view gets the unwrapped OrderStatus, OrderPayInfo or pay-status string,
 * and status-check errors arrive on their own failure method.
 */
package com.seltalix.android.ui.order.mvp;

import com.seltalix.android.base.BasePrenter;
import com.seltalix.android.base.BaseView;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.order.entity.OrderStatus;

import java.util.Map;

public interface PayOrderContacts {
    interface PayOrderPresenter extends BasePrenter{
        void continuePay(String orderSn,int payMethod);
        void getOrderStatus(String orderSn);

        void FirstPay(Map params);
    }
    interface PayOrderView extends BaseView<PayOrderPresenter>{
        void onrRequestStart();

        void onEnd();

        void onFailure(String err);

        void onContinueSuccess(OrderStatus orderStatus);

        void onOrderPayStatusSuccess(String status);

        void onOrderPayStatusFailure(String e);

        void onCreateSuccess(OrderPayInfo data);
    }
}
