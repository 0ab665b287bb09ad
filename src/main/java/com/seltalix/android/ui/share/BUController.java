/*
 * Reports a completed share to the server and picks the request from the static
 * ShareUtil.shareType. A value of 6 posts live-share details as JSON through OkGoUtil; any other
 * value posts a signed request with the user id and share type through FinalHttp.
 * ShareUtil.shareType works as a one-shot flag shared with the share code: -1 means nothing is
 * pending, and each request's completion callback sets it back to -1 so one share is reported
 * once.
 */
package com.seltalix.android.ui.share;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.MyassertBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class BUController {
    public static void commitShare() {
        KLog.d("--------领取ShareUtil.shareType" + ShareUtil.shareType);
        // -1 is the idle value; returning here means a call made with no pending share sends
        // nothing.
        if (ShareUtil.shareType == -1) {
            return;
        }
        if (ShareUtil.shareType == 6) {//直播分享
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", SPDBService.getPhone());
            map.put("liveId", (String) SPUtils.getFromApp("liveId", ""));
            map.put("shareUrl", (String) SPUtils.getFromApp("shareUrl", ""));
            map.put("networkid", SPDBService.getNotId(MyApplication.mContext));
            // The live branch reads liveId and shareUrl from app preferences, defaulting each to
            // an empty string, so those values must be stored before this call.
            OkGoUtil.okGoPostJson(Urls.SERVER + "csr-live/live-service/v1/share/add", MyApplication.mContext, map, true, true,
                    new DialogCallback<BaseResponse<MyassertBean>>(MyApplication.mContext, false) {
                        @Override
                        public void onSuccess(Response<BaseResponse<MyassertBean>> response) {
                        }

                        // The flag is reset in onFinish rather than onSuccess, so it is also
                        // cleared when the live request fails.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ShareUtil.shareType = -1;
                        }
                    });
        } else {
            final FinalHttp fh = new FinalHttp();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("service", "/ilife/shareTowardBU");
            Datas datas = SPDBService.getNewUserInfo();
            // Without stored user info there is no userId to send; this return leaves shareType
            // unchanged, so the share stays pending for a later call.
            if (datas == null) {
                return;
            }
            map.put("userId", datas.getUserInfoInfo().getUserId());
            map.put("shareType", ShareUtil.shareType);
            LogUtils.i("SHARE_TYPE", ShareUtil.shareType + "");
            fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
                @Override
                public void onSuccess(ResultNewInfo<Datas> newBuziness) {
                    super.onSuccess(newBuziness);
                    KLog.d("--------领取成功" + newBuziness.getDatas().getData().toString());
                    // Success and failure both reset the flag, so the next commitShare call finds
                    // no pending share whatever the outcome.
                    ShareUtil.shareType = -1;
                }

                @Override
                public void onFailure(Throwable arg0, int errorNo, String strMsg) {
                    super.onFailure(arg0, errorNo, strMsg);
                    KLog.d("--------领取失败" + strMsg);
                    ShareUtil.shareType = -1;
                }
            });
        }

    }
}
