/*
 * Decides which ad source each placement should use, and reports two kinds of reward completion to
 * the backend. Each placement check reads one entry, by fixed position, from the list that
 * SPDBService.getAdConfigList returns. It also reads that placement's day counter, stored through
 * SPUtils as a "date_count" string under the key adConfig_N. From these it returns the configured
 * adType, the code of AdEnum.COMMENDAD, or "0", and advances the counter whenever the result is
 * not "0". checkVideoWhoAd reads three other positions and uses no counter. doLoopTaskFinish and
 * doCompleteBaoXiang sign a parameter map with TaskSignUtil, post it through OkGoUtil, toast the
 * outcome, raise BUTaskUtils.isRefresh on success and finish the calling Activity.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.AdConfigBean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.TaskSignUtil;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

/**
 * Every member is static and the class keeps no instance state. The state the methods share lives
 * outside it: the adConfig_N entries saved through SPUtils, and the BUTaskUtils.isRefresh flag
 * that the two request helpers set.
 */
public class AdUtils {
    //TopOn
    public static final String TOPON_KEY = "YOUR_TOPON_APP_KEY";
    public static final String TOPON_SECRET_KEY = "YOUR_TOPON_SECRET_KEY";
    /**
     * Each public static final String here is a compile-time constant, so Java inlines its value
     * into any other class that uses it; after editing one, rebuild those users too.
     */
    public static final String TOPON_BANNER_CODEID = "b5fd886798bf04";
    //穿山甲
    public static final String CHUANSJ_KEY = "YOUR_CHUANSJ_APP_ID";
    /**
     * Nothing in this class reads the codes in this group or the groups below. The check methods
     * return ad type strings and do not map them to any of these codes themselves.
     */
    public static final String CHUANSJ_WELCOME_CODEID = "887356253";
    public static final String CHUANSJ_XING_DRAW_CODEID = "945434179";
    public static final String CHUANSJ_BANNER_CODEID = "945291993";
    public static final String CHUANSJ_HOME_DRAW_CODEID = "945518267";
    //任务视频广告
    public static final String CHUANSJ_RENWU_VIDEO_CODEID = "945451176";
    public static final String CHUANSJ_ORDER_DIALOG_CODEID = "945518281";
    public static final String CHUANSJ_MINE_DIALOG_CODEID = "945518283";
    public static final String CHUANSJ_DUOBAO_DIALOG_CODEID = "945518300";
    public static final String CHUANSJ_BUXINGQIU_DIALOG_CODEID = "945450728";
    public static final String CHUANSJ_XING_DIALOG_CODEID = "945518288";
    public static final String CHUANSJ_ZHIBO_DIALOG_CODEID = "945518294";
    //信任登陆  (穿山甲)
    public static final String CHUANSJ_BANNER_YUNSF_CODEID = "945929508";
    //宝箱视频广告
    public static final String CHUANSJ_BAOXIANG_VIDEO_CODEID = "945853499";
    //循环视频广告
    public static final String CHUANSJ_XUNHUAN_VIDEO_CODEID = "945572239";

    //集多享
    public static final String JIDUOXIANG_APPKEY = "YOUR_JIDUOXIANG_APP_KEY";
    public static final String JIDUOXIANG_APPSECRET = "YOUR_JIDUOXIANG_APP_SECRET";
    public static final String JIDUOXIANG_BANNER_CODEID = "20000439";
    public static final String JIDUOXIANG_BANNER_YUNSF_CODEID = "20000441";
    public static final String JIDUOXIANG_WELCOME_CODEID = "20000422";
    public static final String JIDUOXIANG_XING_DRAW_CODEID = "20000424";
    //首页webview填充位
    public static final String JIDUOXIANG_HOME_DRAW_CODEID = "20000427";
    //任务视频广告
    public static final String JIDUOXIANG_RENWU_VIDEO_CODEID = "20000233";
    //全民星系统彩蛋弹窗
    public static final String JIDUOXIANG_XING_DIALOG_CODEID = "20000431";
    //版本更新和开屏广结束时候的弹窗
    public static final String JIDUOXIANG_ORDER_DIALOG_CODEID = "20000433";
    //夺宝时候的广告
    public static final String JIDUOXIANG_DUOBAO_DIALOG_CODEID = "20000435";
    //"我的" 开屏广告结束时显示
    public static final String JIDUOXIANG_MINE_DIALOG_CODEID = "20000435";
    //公益外面弹窗
    public static final String JIDUOXIANG_BUXINGQIU_DIALOG_CODEID = "20000429";
    //直播间广告
    public static final String JIDUOXIANG_ZHIBO_DIALOG_CODEID = "20000437";
    //宝箱视频广告
    public static final String JIDUOXIANG_BAOXIANG_VIDEO_CODEID = "20000206";
    //循环视频广告
    public static final String JIDUOXIANG_XUNHUAN_VIDEO_CODEID = "20000232";

    //广点通
    public static final String GUANG_KEY = "YOUR_GUANG_APP_ID";
    public static final String GUANG_WELCOME_CODEID = "9001053584400226";
    public static final String GUANG_XING_DRAW_CODEID = "6031256554732907";
    public static final String GUANG_BANNER_CODEID = "2061555584141331";
    public static final String GUANG_HOME_DRAW_CODEID = "9061655574141080";
    //任务视频广告
    public static final String GUANG_RENWU_VIDEO_CODEID = "6031551564708561";
    public static final String GUANG_ORDER_DIALOG_CODEID = "1031152554355313";
    public static final String GUANG_MINE_DIALOG_CODEID = "3071558574976293";
    public static final String GUANG_BUXINGQIU_DIALOG_CODEID = "8031654524275351";
    public static final String GUANG_DUOBAO_DIALOG_CODEID = "6051450574088165";
    public static final String GUANG_XING_DIALOG_CODEID = "7061756594381058";
    //直播间广告
    public static final String GUANG_ZHIBO_DIALOG_CODEID = "2051552564157466";
    //宝箱视频广告
    public static final String GUANG_BAOXIANG_VIDEO_CODEID = "6041751594124546";
    //循环视频广告
    public static final String GUANG_XUNHUAN_VIDEO_CODEID = "1031658514602661";


    //聚合SDK
    public static final String JUHE_KEY = "YOUR_JUHE_APP_KEY";
    /**
     * These strings are not parsed or validated anywhere in this class, so a replacement must be
     * stored exactly as issued.
     */
    public static final String JUHE_BANNER_CODEID = "B9B11A2B2667D6932E9B25FB9B05C76C";
    public static final String JUHE_BANNER_YUNSF_CODEID = "b605170ec857a1";
    //信任登陆  (TopOn)
    public static final String TOPON_BANNER_YUNSF_CODEID = "b605170ec857a1";

    //****************检查广告配置信息
    //首页Banner处 广告配置信息  8
    public static String checkHomeBannerWhoAd(Activity mActivity) {
        // "0" is the "show nothing" result. It is also what any exception thrown before the first
        // assignment leaves behind, so a missing or short config list quietly turns this placement
        // off.
        String adType = "0";
        try {
            // Configs are addressed purely by position. Here the eighth entry pairs with key
            // adConfig_8, and in every counter-keyed method of this class the list index equals
            // the key suffix minus one.
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // If getData() is null or holds fewer than eight entries, the exception reaches the
            // catch below and the method returns "0".
            AdConfigBean mAdConfigBean = mBean.getData().get(7);
            KLog.d("广告配置" + mAdConfigBean.toString());
            // The stored value has the form date_count and is read by splitting on "_". The
            // default " _0" gives a one-space date in place of a real one and a count of 0. A
            // value left over from an earlier day is overwritten with that default before any
            // decision is made, so counts begin again each day.
            if(!SPUtils.getFromApp("adConfig_8", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_8", " _0");
            }
            // With showType "1", pushStrategy chooses between the configured adType and the
            // recommended code, based on how many times this placement has been chosen today
            // compared with priorNum.
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {
                    // Strategy "1" serves the recommended code first. With priorNum 2: the first
                    // call of the day sees the reset date, returns the recommended code and stores
                    // today_1. The second call has count 1 < 2, so it is recommended again and
                    // stores today_2. The third call has 2 >= 2 and returns the configured adType.
                    // Even with priorNum 0 the first call is recommended, because the date test
                    // fails until a count has been stored.
                    if (SPUtils.getFromApp("adConfig_8", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_8", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) { //是当天的并且展示次数大于优先次数（显示配置广告）
                        adType = mAdConfigBean.getAdType();
                    } else { //显示推荐广告
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    // Strategy "2" is the mirror image: the configured adType is returned until
                    // today's count reaches priorNum, then the recommended code. With priorNum 1,
                    // the first call of a day gives the configured type and every later call that
                    // day gives the recommended one.
                    if (SPUtils.getFromApp("adConfig_8", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_8", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {//是当天的并且展示次数大于优先次数（显示推荐广告）
                        adType = AdEnum.COMMENDAD.adCode;
                    } else { //显示配置广告
                        adType = mAdConfigBean.getAdType();
                    }
                } else { //都不优先（显示配置广告）
                    // Any other pushStrategy, null included (the literal-first equals never
                    // throws), ignores the counter and returns the configured adType.
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_8", " _0")).split("_")[0] + "|");
                // showType "2" allows at most one showing a day. The first call sees the reset
                // date and returns the configured adType, and the block below then stamps today,
                // so later calls that day get "0".
                if (!((String) SPUtils.getFromApp("adConfig_8", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                // Any other showType returns "0". A null showType never gets here: the equals call
                // above throws, and the catch also leaves "0".
                adType = "0";
            }
            // Only a non-"0" result counts as a showing. A "0" from showType "2", from an unknown
            // showType or from a configured adType of "0" leaves the stored counter untouched.
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_8", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    // On the same day the value is rewritten with count + 1, so today_3 becomes
                    // today_4. The count is read from storage again here. A count that is not an
                    // integer throws into the catch after adType has been set, so that call still
                    // returns its choice but is not counted.
                    SPUtils.saveToApp("adConfig_8", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_8", " _0").toString().split("_")[1]) + 1));
                } else {
                    // The only value not dated today at this point is the reset default, so the
                    // day starts at 1.
                    SPUtils.saveToApp("adConfig_8", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            // Every failure, from a null config list to a bad stored value, is only printed. The
            // caller gets whatever adType held at that moment and sees no error.
            e.printStackTrace();
        }
        return adType;
    }

    //首页webview填充位 5
    public static String checkHomeDrawWhoAd(Activity mActivity) {
        String adType = "0";
        try {
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // Fifth config entry, paired with key adConfig_5. The log line also prints the raw
            // stored counter, which shows how far today's count has gone.
            AdConfigBean mAdConfigBean = mBean.getData().get(4);
            KLog.d("广告配置" + mAdConfigBean.toString()+"   "+SPUtils.getFromApp("adConfig_5", " _0"));
            if(!SPUtils.getFromApp("adConfig_5", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                // Writing the default back, instead of removing the key, keeps the value
                // splittable into two parts. The count parsing below needs part [1]; a stored
                // value without "_" would make that index throw.
                SPUtils.saveToApp("adConfig_5", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_5", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_5", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_5", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_5", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                // Unlike the other placements, this log prints today's date next to the stored
                // date, so you can see directly why showType "2" is or is not still eligible.
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_5", " _0")).split("_")[0] + "|   "+TimeUtils.getToDay());
                if (!((String) SPUtils.getFromApp("adConfig_5", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }

            // The counter advances at decision time, inside this check, not when anything is
            // displayed. Calling this method twice for one display counts twice toward priorNum.
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_5", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_5", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_5", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_5", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //订单页版本更新和开屏广结束时候的弹窗 6
    public static String checkOrderDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // Sixth config entry, key adConfig_6. Apart from the index and the key, the logic
            // matches checkHomeBannerWhoAd step for step, so a rule change has to be made in every
            // copy.
            AdConfigBean mAdConfigBean = mBean.getData().get(5);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_6", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_6", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_6", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_6", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_6", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_6", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_6", " _0")).split("_")[0] + "|");
                // The cast assumes SPUtils returns a String for this key. Any other type throws
                // ClassCastException into the catch, and the method returns "0".
                if (!((String) SPUtils.getFromApp("adConfig_6", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_6", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_6", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_6", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_6", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //我的页版本更新和开屏广结束时候的弹窗  7
    public static String checkMineDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // Seventh config entry, key adConfig_7.
            AdConfigBean mAdConfigBean = mBean.getData().get(6);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_7", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {

                SPUtils.saveToApp("adConfig_7", " _0");

            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_7", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_7", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_7", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_7", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_7", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_7", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_7", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))  {
                    // Example: a stored value of "<today>_4" splits to count 4 and is saved back
                    // as "<today>_5".
                    SPUtils.saveToApp("adConfig_7", TimeUtils.getToDay()  + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_7", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_7", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //之前首页的步行球广告 跟登陆广告一样 2
    public static String checkBUStarDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // Logs whether the config list itself is null. If it is, the getData() call below
            // throws NullPointerException and the catch makes the method return "0".
            KLog.d("-------空？" + (mBean == null));
            // Second config entry, key adConfig_2.
            AdConfigBean mAdConfigBean = mBean.getData().get(1);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_2", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_2", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_2", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_2", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_2", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_2", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_2", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_2", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_2", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_2", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_2", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_2", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //学员列表里的draw广告 3
    public static String checkXueYuanListDrawWhoAd(Activity mActivity) {
        String adType = "0";
        try {

            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();

            // Third config entry, key adConfig_3.
            AdConfigBean mAdConfigBean = mBean.getData().get(2);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_3", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_3", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {

                    // The date is tested before the count, so && short-circuits and parseInt never
                    // runs on a value from another day.
                    if (SPUtils.getFromApp("adConfig_3", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_3", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_3", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_3", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_3", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_3", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_3", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_3", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_3", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_3", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //学员估值后的登陆广告  4
    public static String checkXueYuanDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {

            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            // Fourth config entry, key adConfig_4.
            AdConfigBean mAdConfigBean = mBean.getData().get(3);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_4", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_4", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {

                    // The test is >=, so the switch happens once the count equals priorNum. With
                    // priorNum 3, calls one to three of the day get the recommended code and the
                    // fourth call flips to the configured adType.
                    if (SPUtils.getFromApp("adConfig_4", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_4", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_4", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_4", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_4", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_4", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_4", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_4", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_4", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_4", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //几处视频广告
    public static String checkVideoWhoAd(String type) {
        // Defaults to "1" rather than "0". A failed lookup therefore yields "1" instead of the
        // "show nothing" value the other methods fall back to.
        String adType = "1";
        try {
            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();
            AdConfigBean mAdConfigBean;
            // Only the two type strings tested here are recognised; any other value, null
            // included, falls through to the task-center entry. Video slots skip both the day
            // counter and showType, and return the configured adType as it is.
            if ("loopTask_finish".equals(type)) {//循环任务完成
                // Twelfth entry, index 11.
                mAdConfigBean = mBean.getData().get(11);
                KLog.d("广告配置" + mAdConfigBean.toString());
                adType = mAdConfigBean.getAdType();
            } else if ("bao_xiang".equals(type)) {//宝箱任务完成
                // Fifteenth entry, index 14. Indexes 12 and 13 are not read by any method in this
                // class.
                mAdConfigBean = mBean.getData().get(14);
                KLog.d("广告配置" + mAdConfigBean.toString());
                adType = mAdConfigBean.getAdType();
            } else {//任务中心
                // Eleventh entry, index 10.
                mAdConfigBean = mBean.getData().get(10);
                KLog.d("广告配置" + mAdConfigBean.toString());
                adType = mAdConfigBean.getAdType();
            }
        } catch (Exception e) {
            // Reached when the list is null or shorter than the chosen index. adType is still "1"
            // then, because each branch assigns it only as its last step.
            e.printStackTrace();
        }
        return adType;
    }

    //直播间开奖完成的弹窗  9
    public static String checkZhiBoDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {

            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();

            // Ninth config entry, key adConfig_9.
            AdConfigBean mAdConfigBean = mBean.getData().get(8);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_9", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_9", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {

                    if (SPUtils.getFromApp("adConfig_9", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_9", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_9", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_9", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_9", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_9", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            // With strategy "2" and a configured adType of "0", the first result of the day is "0"
            // and nothing is stored. The date therefore stays non-today, and every later call that
            // day repeats "0".
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_9", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_9", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_9", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_9", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //夺宝后的广告  10
    public static String checkDuoBaoDialogWhoAd(Activity mActivity) {
        String adType = "0";
        try {

            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();

            // Tenth config entry. A two-digit key suffix causes no trouble, because only the
            // stored value is split on "_", never the key.
            AdConfigBean mAdConfigBean = mBean.getData().get(9);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_10", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_10", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {

                    if (SPUtils.getFromApp("adConfig_10", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_10", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_10", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_10", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_10", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_10", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_10", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_10", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_10", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_10", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }

    //信任登陆  16
    public static String yunshanfuBannerWhoAd(Activity mActivity) {
        String adType = "0";
        try {

            BaseResponse<List<AdConfigBean>> mBean = SPDBService.getAdConfigList();

            // Sixteenth config entry, index 15, the highest index read in this class. This method
            // needs a list of at least 16 configs; a shorter list makes it return "0".
            AdConfigBean mAdConfigBean = mBean.getData().get(15);
            KLog.d("广告配置" + mAdConfigBean.toString());
            if(!SPUtils.getFromApp("adConfig_16", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()))
            {
                SPUtils.saveToApp("adConfig_16", " _0");
            }
            if (mAdConfigBean.getShowType().equals("1")) {
                if ("1".equals(mAdConfigBean.getPushStrategy())) {

                    if (SPUtils.getFromApp("adConfig_16", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_16", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = mAdConfigBean.getAdType();
                    } else {
                        adType = AdEnum.COMMENDAD.adCode;
                    }
                } else if ("2".equals(mAdConfigBean.getPushStrategy())) {
                    if (SPUtils.getFromApp("adConfig_16", " _0").toString().split("_")[0].equals(TimeUtils.getToDay()) && (Integer.parseInt(((String) SPUtils.getFromApp("adConfig_16", " _0")).split("_")[1]) >= mAdConfigBean.getPriorNum())) {
                        adType = AdEnum.COMMENDAD.adCode;
                    } else {
                        adType = mAdConfigBean.getAdType();
                    }
                } else {
                    adType = mAdConfigBean.getAdType();
                }
            } else if (mAdConfigBean.getShowType().equals("2")) {
                KLog.d("广告显示次数-|" + ((String) SPUtils.getFromApp("adConfig_16", " _0")).split("_")[0] + "|");
                if (!((String) SPUtils.getFromApp("adConfig_16", " _0")).split("_")[0].equals(TimeUtils.getToDay())) {
                    adType = mAdConfigBean.getAdType();
                } else {
                    adType = "0";
                }
            } else {
                adType = "0";
            }
            if (!"0".equals(adType)) {
                if (SPUtils.getFromApp("adConfig_16", " _0").toString().split("_")[0].equals(TimeUtils.getToDay())) {
                    SPUtils.saveToApp("adConfig_16", TimeUtils.getToDay() + "_" + (Integer.parseInt(SPUtils.getFromApp("adConfig_16", " _0").toString().split("_")[1]) + 1));
                } else {
                    SPUtils.saveToApp("adConfig_16", TimeUtils.getToDay() + "_1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adType;
    }


    //任务
    public static void doLoopTaskFinish(Activity mContext, String BUValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("userId", SPDBService.getUserId(mContext));
        map.put("appid", TaskSignUtil.APPID);
        // The sign is added last, so the map passed to getSign already holds timestamp, userId and
        // appid but not "sign" itself. Moving this put above any other put would change what is
        // signed.
        map.put("sign", TaskSignUtil.getSign(map, TaskSignUtil.key));
        // Every path in the callback below finishes the calling Activity: success, a failure
        // reported in the body, and onError.
        OkGoUtil.okGoPostJson(Urls.LOOPTASK_FINISH, mContext, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                // A body that reports failure still arrives in onSuccess. Its message is toasted
                // and the Activity closes without the refresh flag being raised.
                if (response.body().isSuccessed()) {
                    // BUValue appears only in the toast text; it is not part of the request.
                    ToastUtils.show(mContext, "获得" + BUValue + "BU成功");
                    // A static flag raised here for code outside this class to read; nothing in
                    // this class clears it.
                    BUTaskUtils.isRefresh = true;
                    mContext.finish();
                    KLog.d("------为什么  onReward");
                } else {
                    ToastUtils.show(mContext, response.body().getMsg());
                    mContext.finish();
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // super.onError runs first, so DialogCallback's own error handling takes place
                // before the Activity is finished.
                super.onError(response);
                mContext.finish();
            }
        });
    }

    //宝箱
    public static void doCompleteBaoXiang(Activity mContext, String openRecordId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("openRecordId", openRecordId);
        map.put("type", "2");
        // Signed with TREASURE_BOX_BU_KEY rather than the loop-task key, over openRecordId and the
        // fixed type "2" only. Unlike doLoopTaskFinish, this request carries no timestamp, userId
        // or appid.
        map.put("sign", TaskSignUtil.getSign(map, TaskSignUtil.TREASURE_BOX_BU_KEY));
        OkGoUtil.okGoPostJson(Urls.RECEIVE_TREASURE_BOX_BU, mContext, map, true, false, new DialogCallback<BaseResponse<OrderBean>>(mContext, false) {
            @Override
            public void onSuccess(Response<BaseResponse<OrderBean>> response) {
                // A body that reports failure is ignored here: no toast and no change to the flag.
                if (response.body().isSuccessed()) {
                    BUTaskUtils.isRefresh = true;
                    // The amount shown comes from the response's bonusAmount, not from a caller
                    // argument as in doLoopTaskFinish.
                    ToastUtils.show(mContext, "领取" + response.body().getData().getBonusAmount() + "BU");
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after onSuccess or onError, so finishing here covers both
                // outcomes. That is why neither handler closes the Activity itself.
                super.onFinish();
                mContext.finish();
            }

            @Override
            public void onError(Response<BaseResponse<OrderBean>> response) {
                // Only defers to DialogCallback; the Activity still closes through onFinish.
                super.onError(response);
            }
        });
    }

}
