/*
 * Sends every order and payment request to one server host as a signed POST, and picks the backend
 * operation with a "service" entry in the parameter map. Each method builds its map, signs it with
 * AjaxParams.getSignParams(map, false), posts it to HttpConstant.NEW_HOST and passes the parsed
 * ResultNewInfo to the caller's callback as it arrives. The check on the reply code is left to the
 * presenters. Failures reach the caller only as text through onErr. Both presenters share the
 * single instance from getInstance, which holds no per-request state.
 */
package com.seltalix.android.ui.order.mvp;

import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.entity.OrderPayInfo;
import com.seltalix.android.ui.order.entity.OrderStatus;

import java.util.HashMap;
import java.util.Map;

public class OrderDataReponsityImpl implements OrderDataReposity {
    /**
     * Lazily created shared instance; the class has no other fields, so sharing it carries no
     * state between requests.
     */
    private static OrderDataReponsityImpl instance;

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static OrderDataReponsityImpl getInstance(){
        if(instance == null){
            instance = new OrderDataReponsityImpl();
        }
        return  instance;
    }
    /**
     * Fetches one order's detail by order number; the reply uses the same OrderBean wrapper type
     * as the list.
     */
    @Override
    public void getOrderDetailed(String orderSn, NetCallBack  netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        // The "service" entry selects the backend operation, while the host stays NEW_HOST for
        // every call in this class.
        map.put("service", "/ilife/mobile/queryUserOrderDetail");
        // The anonymous callback's type argument names the expected reply shape: ResultNewInfo
        // wrapping TDatas of OrderBean.
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                // The base handler runs first, then the reply is handed on whatever its code; the
                // presenters treat code 200 as success.
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Only the throwable's text reaches the caller; errorNo and strMsg are not passed
                // on.
                netCallBack.onErr(t.toString());
            }
        });
    }

    /**
     * Queries spending and income for one user and month; both values come from the caller, not
     * from the stored login.
     */
    @Override
    public void getIncomeAndOut(String userId, String yearMonth, NetCallBack  netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("yearMonth",yearMonth);
        map.put("service", "/ilife/mobile/queryUserDisburseAndIncome");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }

    @Override
    public void cancelOrder(String orderSn, NetCallBack netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        // The user id is read from the stored login at call time, so cancelling needs a stored
        // user record to exist.
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("service", "/ilife/mobile/userCancelOrder");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }

    /**
     * Queries the bonus for one order and tags the request with the stored user's id, as
     * cancelOrder does.
     */
    @Override
    public void getOrderRewardInfo(String orderSn, NetCallBack netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("service", "/ilife/mobile/queryUserOrderBonus");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }

    /**
     * Checks an order's payment status; PayOrderPresenterImpl reads getPayStatus from the
     * OrderBean in the reply.
     */
    @Override
    public void getOrderStatus(String orderSn,NetCallBack netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        map.put("service", "/ilife/mobile/queryOrderPayStatus");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }

    /**
     * Requests one page of the current user's orders, optionally bounded by a start time and an
     * end time.
     */
    @Override
    public void getOrderList(String service, int pageNo, int pageSize,String startTime,String endTime,NetCallBack netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        // Empty or null times are left out of the map rather than sent blank; for example pageNo
        // 1, pageSize 20, startTime "" and endTime null send only pageNo, pageSize, userId and
        // service.
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            map.put("endTime",endTime);
        }
        // The list identifies the user with SPDBService.getOldId, while cancel and bonus use the
        // id from the new user info record.
        map.put("userId",SPDBService.getOldId());
        map.put("service", "/ilife/mobile/queryOrderPageListByUser");
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A null throwable becomes an empty message here instead of having toString called
                // on it.
                netCallBack.onErr(t!= null? t.toString():"");
            }
        });
    }

    /**
     * Asks the server to pay an existing order again with the given method; the reply carries an
     * OrderStatus, not an OrderBean.
     */
    @Override
    public void continuePay(String orderSn, int payMethod, PayCallBack netCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        map.put("payMethod",payMethod);
        map.put("service", "/ilife/mobile/againPayOrder");
        // Uses the shared FinalHttp instance, whereas the order queries create a new FinalHttp for
        // each call.
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderStatus, OrderStatus>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderStatus, OrderStatus>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }

    /**
     * Creates the first payment from a map the caller builds. The map is signed and sent as given,
     * so it must already hold the "service" entry and every field the server needs; the reply
     * carries OrderPayInfo.
     */
    @Override
    public void firstPay(Map map,PayCallBack netCallBack) {

        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderPayInfo, OrderPayInfo>> it) {
                super.onSuccess(it);
                netCallBack.onSuccess(it);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                netCallBack.onErr(t.toString());
            }
        });
    }
}
