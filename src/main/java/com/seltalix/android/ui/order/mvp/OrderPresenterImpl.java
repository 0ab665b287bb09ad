/*
 * Drives the order-list screen: each presenter method calls the shared OrderDataReponsityImpl and
 * turns the reply into a view call. A reply with code 200 goes to the matching success method
 * (onSuccess, onCancelSuccess or onTotalCostSuccess). Any other code sends the reply's message to
 * onFailure, and a transport error goes there too. List and detail requests call onstart first,
 * and call onEnd once the reply or error arrives, before the result is delivered.
 */
package com.seltalix.android.ui.order.mvp;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.entity.OrderBean;

public class OrderPresenterImpl implements OrderContacts.OrderBasePresenter {
    OrderContacts.OrderView orderView;
    OrderDataReponsityImpl orderDataReponsity;
    /**
     * Registers itself on the view through setPrenter, so the view holds this presenter from
     * construction onward.
     */
    public OrderPresenterImpl(OrderContacts.OrderView orderContacts) {
        this.orderView = orderContacts;
        orderContacts.setPrenter(this);
        orderDataReponsity = OrderDataReponsityImpl.getInstance();
    }

    @Override
    public void getOrderDetailed(String orderSn) {
        orderView.onstart();
        orderDataReponsity.getOrderDetailed(orderSn, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                // onEnd comes before the result on both paths, so the loading state is cleared
                // even when the view then shows an error.
                orderView.onEnd();
                if (resultNewInfo.getCode() == 200) {
                    orderView.onSuccess(resultNewInfo);
                } else {
                    orderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                orderView.onEnd();
                orderView.onFailure(err);
            }
        });
    }

    @Override
    public void getIncomeAndOut(String userId, String yearMonth) {
        // Runs without onstart or onEnd, so the view shows no loading state for this query.
        orderDataReponsity.getIncomeAndOut(userId, yearMonth, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                if (resultNewInfo.getCode() == 200) {
                    orderView.onTotalCostSuccess(resultNewInfo);
                } else {
                    orderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                orderView.onFailure(err);
            }
        });
    }

    /**
     * 申请取消订单
     */
    @Override
    public void cancelOrder(String orderSn) {
        orderDataReponsity.cancelOrder(orderSn, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                orderView.onEnd();
                if (resultNewInfo.getCode() == 200) {
                    // A successful cancel goes to its own callback, so the view can handle it
                    // apart from list replies.
                    orderView.onCancelSuccess(resultNewInfo);
                } else {
                    orderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                orderView.onEnd();
                orderView.onFailure(err);
            }
        });
    }

    @Override
    public void getOrderList(String service, int pageNo, int pageSize, String startTime, String endTime) {
        orderView.onstart();
        // service is passed through unchanged; the repository sets its own fixed service path for
        // the list request anyway.
        orderDataReponsity.getOrderList(service, pageNo, pageSize, startTime, endTime, new OrderDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                orderView.onEnd();
                if (resultNewInfo.getCode() == 200) {
                    orderView.onSuccess(resultNewInfo);
                } else {
                    orderView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                orderView.onEnd();
                orderView.onFailure(err);
            }
        });
    }
}
