/*
 * Sends four kinds of signed POST requests to the same host, HttpConstant.NEW_HOST, through the
 * shared FinalHttp client, and turns each reply into a simple callback. Each method builds its
 * parameters with AjaxParams.getSignParams from the caller's map. A reply is reported as success
 * only when its code is 200; any other code passes the server message to onFailure. Transport
 * errors pass the throwable's text instead. getCityInfo and getCircleInfo share CityCallBack, so
 * each one calls its own success method and one listener can tell the two replies apart.
 */
package com.seltalix.android.ui.bureau.controls;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.Map;

public class BureauControler {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static BureauControler bureauControler;

    public static BureauControler getInstance() {
        if (bureauControler == null) {
            bureauControler = new BureauControler();
        }
        return bureauControler;
    }

    /**
     * The URL and the signing are the same in all four methods; they differ in the reply type they
     * parse and in the callback method they call.
     */
    public void commitMapInfo(Map outFomat, final CallBack callBack) {
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(outFomat, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                super.onSuccess(info);
                // Only the exact code 200 counts as success, so other codes (even 201) go to
                // onFailure with the server's message.
                if (info.getCode() == 200) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(info.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                super.onFailure(e, errorNo, strMsg);

                // Passes e.toString() rather than strMsg or errorNo, so the caller gets the
                // exception text.
                callBack.onFailure(e.toString());
            }
        });
    }

    public void getCityInfo(Map outFomat, final CityCallBack callBack) {
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(outFomat, false), new AjaxCallBack<ResultNewInfo<TDatas<CityInfo, CityInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    // Uses onCitySuccess, while getCircleInfo uses onCircleSuccess for the same
                    // reply type.
                    callBack.onCitySuccess(info);
                } else {
                    callBack.onFailure(info.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                super.onFailure(e, errorNo, strMsg);

                callBack.onFailure(e.toString());
            }
        });
    }

    public void getCircleInfo(Map outFomat, final CityCallBack callBack) {
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(outFomat, false), new AjaxCallBack<ResultNewInfo<TDatas<CityInfo, CityInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    callBack.onCircleSuccess(info);
                } else {
                    callBack.onFailure(info.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                super.onFailure(e, errorNo, strMsg);
                callBack.onFailure(e.toString());
            }
        });
    }

    /**
     * Handles the reply exactly as commitMapInfo does: code 200 goes to onSuccess, anything else
     * to onFailure.
     */
    public void creatBureau(Map outFomat, final CallBack callBack) {
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(outFomat, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(info.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                super.onFailure(e, errorNo, strMsg);
                callBack.onFailure(e.toString());
            }
        });
    }

    public interface CallBack {
        void onSuccess(ResultNewInfo<Datas> info);

        void onFailure(String message);
    }


    /**
     * Has two success methods so one listener can handle both getCityInfo and getCircleInfo and
     * know which request answered.
     */
    public interface CityCallBack {
        void onCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info);

        void onCircleSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info);

        void onFailure(String message);
    }


}
