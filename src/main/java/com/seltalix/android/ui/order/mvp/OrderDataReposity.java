/*
 * Declares the data-access calls for orders and payments, and the two callback shapes they report
 * through.
 */
package com.seltalix.android.ui.order.mvp;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.entity.OrderBean;

import java.util.Map;

public interface OrderDataReposity {
    /**
     * Callback for replies whose payload is OrderBean; onErr carries only a text message.
     */
    interface NetCallBack{
        void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo);
        void onErr(String err);
    }
    /**
     * Generic callback for payment replies. continuePay and firstPay accept it without a type
     * argument, so the type chosen by the caller (OrderStatus or OrderPayInfo) must match what the
     * server returns.
     */
    interface PayCallBack<T>{
        void onSuccess(ResultNewInfo<TDatas<T, T>> resultNewInfo);
        void onErr(String err);
    }
    void getOrderList(String service, int pageNo, int pageSize,String startTime,String endTime, NetCallBack netCallBack);

    void cancelOrder(String orderSn, NetCallBack netCallBack);

    void getIncomeAndOut(String userId, String yearMonth, NetCallBack netCallBack);

    void getOrderDetailed(String orderSn, NetCallBack netCallBack);

    void getOrderRewardInfo(String orderSn, NetCallBack netCallBack);

    void getOrderStatus(String orderSn, NetCallBack netCallBack);

    void continuePay(String orderSn,int payMethod, PayCallBack netCallBack);

    void firstPay(Map map, PayCallBack payCallBack);
}
