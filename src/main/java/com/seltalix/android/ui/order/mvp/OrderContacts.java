/*
 * Declares the contract between the order-list screen and its presenter: the presenter starts
 * list, detail, cancel and income/expense requests, and the view receives their results. List and
 * detail requests are bracketed by onstart and onEnd.
 */
package com.seltalix.android.ui.order.mvp;

import com.seltalix.android.base.BasePrenter;
import com.seltalix.android.base.BaseView;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.entity.OrderBean;

public interface OrderContacts {
    interface OrderBasePresenter extends BasePrenter{
        void getOrderList(String service, int pageNo, int pageSize, String startTime, String endTime);

        void cancelOrder(String orderSn);

        void getIncomeAndOut(String userId, String yearMonth);

        void getOrderDetailed(String orderSn);
    }
    interface OrderView extends BaseView<OrderBasePresenter>{

        /**
         * OrderPresenterImpl delivers both list replies and detail replies through this one
         * method.
         */
        void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo);

        void onstart();

        void onEnd();

        void onFailure(String s);

        void onCancelSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo);

        void onTotalCostSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo);
    }
}
