/*
 * Dispatches each broadcast it receives by action: its own chat-notification, live and
 * forced-logout actions first, then the JPush registration, notification-received,
 * notification-opened and connection actions. The custom actions either finish on their own or
 * rewrite the intent so the JPush branches below handle it. Opened notifications are parsed from
 * the JSON extra into type, url and targetId. These go to afterNotifnClick, which maps each type
 * to a screen, or to openMainmenu when no task of the app exists. The static helpers read
 * ActivityManager task lists to tell whether the app is running or in front, and start every
 * screen with NEW_TASK because a receiver context has no task of its own.
 */
package com.seltalix.android.appservice;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.assets.MessageIMActivity;
import com.seltalix.android.ui.assets.MessageIMApplyActivity;
import com.seltalix.android.ui.group.GroupSearchPart2Activity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.im.GroupConversationActivity;
import com.seltalix.android.ui.live.LiveListPhpActivity;
import com.seltalix.android.ui.store.StoreSearchPart2Activity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.TIMConversationType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag for every message this receiver writes through LogUtils.
     */
    private static final String TAG = "JPush";
    private ExampleUtil util=null;
    private SharedPreferences sharedPre;
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored in a field on each call; every step below uses the context parameter directly.
        mContext=context;
        // Read once here; the live branch writes into this same bundle, and the
        // notification-opened branch later reads EXTRA_EXTRA from it.
        Bundle bundle = intent.getExtras();
        // A chat notification tap is handled completely in this block and always returns, so the
        // JPush branches below never see this action.
        if("chatnotif".equals(intent.getAction())){
            String type = intent.getStringExtra(Constant.PUSH_TYPE);
            String url = intent.getStringExtra(Constant.PUSH_URL);
            String targetId = intent.getStringExtra(Constant.PUSH_TARGETID);
            String groupName = intent.getStringExtra(Constant.PUSH_OTHERVALUE);
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for the first of up to 100 tasks whose top activity belongs to this package;
            // only that task is brought forward.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                    try {
                        am.moveTaskToFront(info.id, 0);
                        // A url of "0" selects a one-to-one chat with targetId; any other value,
                        // including null, opens the group chat with targetId and the group name
                        // from PUSH_OTHERVALUE.
                        if ("0".equals(url)) {
                            ChatActivity.navToChat(context, targetId, "",
                                    TIMConversationType.C2C);
                        }else{
                            ChatGroupActivity.navToChat(context, targetId, targetId, groupName,
                                    TIMConversationType.Group);
                        }
                        // Returning here skips the MainActivity launch below, so the chat opens
                        // over the existing task instead of restarting the main screen.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If moving the task or opening the chat threw, the loop stops and control
                    // falls to the MainActivity launch, the same path taken when no task of the
                    // app was found.
                    break;
                }
            }
            // Reuses the incoming intent, keeping its chatnotif action, and redirects it to
            // MainActivity with the four push values copied back as extras; NEW_TASK is required
            // to start an activity from a receiver context.
            intent.setClassName(context, MainActivity.class.getName());
            intent.putExtra(Constant.PUSH_TYPE, type);
            intent.putExtra(Constant.PUSH_URL, url);
            intent.putExtra(Constant.PUSH_TARGETID,targetId);
            intent.putExtra(Constant.PUSH_OTHERVALUE,groupName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return;
        }else if("jinvovo.action.live".equals(intent.getAction())){
            // Turns the live broadcast into a JPush notification-opened event and copies live_data
            // into EXTRA_EXTRA. There is no return here, so the opened branch below parses it like
            // any tapped notification.
            intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
            bundle.putString(JPushInterface.EXTRA_EXTRA,bundle.getString("live_data"));
        }else if("login_out".equals(intent.getAction())){
            // Acts only while user info is stored; with none stored, the broadcast falls through
            // to the action checks below, none of which handle login_out.
            if(SPDBService.getUserInfo(context)!=null) {
                // Clears the stored user info, user name and token before the dialog appears, so
                // the session is gone even if the dialog is dismissed.
                SPDBService.putNewUserInfo(context, null);
                SPUtils.saveToApp("userName", "");
                SPUtils.saveToApp("token", "");
                // Shown on MyApplication.mContext rather than the receiver context; only the
                // centre button does anything, opening LoginCodeActivity.
                DialogUtil.showPromptDialog(MyApplication.mContext, "下线通知", "该账号已在其他设备登录", null,
                        "重新登录", null, new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {

                            }

                            @Override
                            public void onCenterMenuClick() {
                                openActivity(context, LoginCodeActivity.class, null, null);
                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        });
                return;
            }
        }
        // Assigned on every broadcast that reaches the JPush branches.
        sharedPre = context.getSharedPreferences("pushid", Context.MODE_PRIVATE);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            System.out.println("获取的极光推送id是:"+regId);
            if(!TextUtils.isEmpty(regId)){
                // An empty id is ignored, so a deviceId set by an earlier registration is never
                // overwritten with a blank.
                StrConstants.deviceId = regId;
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不做处理

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.i(TAG, "[MyReceiver] 接收到推送下来的通知");
            bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            System.out.println("有新的消息推送");
            String extr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            System.out.println("消息推送Json"+extr);
            try {
                JSONObject extra = new JSONObject(extr);
                String url = null;
                if(extra.has("url")){
                    url = extra.getString("url");
                }
                String type = null;
                if(extra.has("type")){
                    type = extra.getString("type");
                }
                // The url field is itself a JSON array string, and only its first element is read.
                // A missing url, a missing groupId or malformed text throws into the catch, so no
                // timestamp is saved.
                JSONArray jsonArray = new JSONArray(url);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String content = jsonObject.getString("groupId");
                System.out.println("推送消息:"+extr+"推送中获取的群id是:"+content);
                // For type 6 the current time in seconds is saved under userId + groupId + "__t".
                // For example, userId 42 and groupId g7 at 12345678 ms give key 42g7__t with value
                // 12345. This throws into the catch if no user info is stored.
                if("6".equals(type)){
                    System.out.println("进入这里推送保存");
                    SPUtils.saveToApp(SPDBService.getNewUserInfo(context).getUserInfoInfo().getUserId()+content+"__t", System.currentTimeMillis()/1000);
                }
            }catch (Exception e){
                LogUtils.epn(e);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.i(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            try {
                // Fails into the catch when EXTRA_EXTRA is absent or not a JSON object; type, url
                // and targetId stay null when their keys are missing.
                JSONObject extra = new JSONObject(extras);
                String url = null;
                if(extra.has("url")){
                    url = extra.getString("url");
                }
                String type = null;
                if(extra.has("type")){
                    type = extra.getString("type");
                }
                System.out.println("消息推送url是:"+url+"type是:"+type+"推送消息:"+extras);
                String targetId = null;
                if(extra.has("targetId")){
                    targetId = extra.getString("targetId");
                }
                LogUtils.i(TAG,"notify=type:"+type+"-url:"+url+"-targetId:"+targetId);
                // When no task of the app exists, the raw values go to MainActivity as extras
                // instead of opening the target screen directly.
                if(!MyReceiver.isAppRunning(context)){
                    MyReceiver.openMainmenu(context, type, url, targetId);
                    return;
                }
                MyReceiver.afterNotifnClick(context, type, url, targetId);
            }catch (Exception e){
                LogUtils.epn(e);
            }
        } else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())){
            // 富媒体回调不做处理
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Only logged, together with the current registration id; the connection state is not
            // kept.
            boolean connected = bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE);
            LogUtils.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected+"---"+JPushInterface.getRegistrationID(context));
        }
    }


    /**
     * Maps a notification type to its screen; an unknown or null type opens nothing in this chain.
     * For example, type "4" with url [{"typeLevel1":"a","typeLevel2":"b","municipal":"c"}] calls
     * GroupSearchPart2Activity.toMyActivity with a, b and c. Any JSON error or failed start is
     * caught and logged, which also skips the MainActivity step at the end.
     */
    public static void afterNotifnClick(Context context, String type,
                                        String url, String targetId) {
        try {
            if ("type_shp_web".equals(type)) {
                openActivity(context, ShopWebViewActivity.class, "value", url);
            } else if ("type_app_live".equals(type)) {
                // The live list and the group conversation open only with a non-empty login token;
                // otherwise the login screen opens.
                isLoginAndSelf(context,LiveListPhpActivity.class,null,null,targetId);
            } else if("1".equals(type)){
                // For type 1, url must be a JSON array whose first object has bureauId; that id
                // alone opens the game details.
                JSONArray jsonArray = new JSONArray(url);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String bureauId = jsonObject.getString("bureauId");
                GroupGameDetailsActivity.navToChat(context, bureauId);
            } else if("2".equals(type)) {
                isLoginAndSelf(context,GroupConversationActivity.class,null,null,targetId);
            }else if("3".equals(type)){
                // Type 3 checks SPDBService.isLogin and otherwise routes to the login screen,
                // carrying the target class.
                isLogin(context,MessageIMApplyActivity.class,null,null);
            }else if("4".equals(type)){
                // Types 4 and 5 read typeLevel1, typeLevel2 and municipal from the first array
                // element, and do nothing when url is null or empty.
                if(!TextUtils.isEmpty(url)){
                    JSONArray jsonArray = new JSONArray(url);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String typeLevel1 = jsonObject.getString("typeLevel1");
                    String typeLevel2 = jsonObject.getString("typeLevel2");
                    String municipal = jsonObject.getString("municipal");
                    GroupSearchPart2Activity.toMyActivity(context,typeLevel1,typeLevel2,municipal);
                }
            }else if("5".equals(type)){
                if(!TextUtils.isEmpty(url)){
                    JSONArray jsonArray = new JSONArray(url);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String typeLevel1 = jsonObject.getString("typeLevel1");
                    String typeLevel2 = jsonObject.getString("typeLevel2");
                    String municipal = jsonObject.getString("municipal");
                    StoreSearchPart2Activity.toMyActivity(context,typeLevel1,typeLevel2,municipal);
                }
            }else if("7".equals(type)){
                // Type 7 opens the message list with no login check.
                Intent intent = new Intent(context, MessageIMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Runs after every type, including unknown ones: if the foreground task is not this
            // app's, MainActivity is started as well.
            if(!isAppTop(context)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }catch (Exception e){
            LogUtils.epn(e);
        }
    }

    /**
     * When logged in, opens cls with an optional key-to-url extra. Otherwise it opens
     * LoginCodeActivity and puts cls itself under PUSH_TYPE, with key under "value" and url under
     * PUSH_URL, so the login intent carries the intended destination.
     */
    static void isLogin(Context context, Class cls, String key, String url) {
        if (SPDBService.isLogin(context)) {
            Intent intent = new Intent(context, cls);
            if(key!=null){
                intent.putExtra(key, url);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginCodeActivity.class);
            intent.putExtra(Constant.PUSH_TYPE,cls);
            if(key!=null) {
                intent.putExtra("value", key);
                intent.putExtra(Constant.PUSH_URL, url);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Decides login by whether the stored token is empty or null, not by SPDBService.isLogin. The
     * key-to-url extra is put only on the login intent, and cls opens with no extras.
     */
    static void isLoginAndSelf(Context context,Class cls, String key, String url,String ownerId) {
        String loginToken = SPDBService.getLoginToken(context);
        if(TextUtils.isEmpty(loginToken)){
            Intent intent = new Intent(context, LoginCodeActivity.class);
            if (key != null) {
                intent.putExtra(key, url);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Overload that adds a second extra; when not logged in it starts nothing at all.
     */
    static void isLogin(final Context context, Class cls, String key, String url, final String key2, final String push_value2) {
        if (SPDBService.isLogin(context)) {
            Intent intent = new Intent(context, cls);
            if (key != null) {
                intent.putExtra(key,url);
            }

            if (key2 != null) {
                intent.putExtra(key2, push_value2);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 判断应用是否在运行
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);// 获取运行的任务
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo info : list) {
            // Counts the app as running if any of up to 100 tasks has this package at its top or
            // at its base, so a task with another app's activity on top still counts.
            if (info.topActivity.getPackageName().equals(packageName)  || info.baseActivity.getPackageName().equals(packageName)) {
                return true; // 程序正在运行
            }
        }
        return false; // 程序未运行
    }

    public static boolean isAppTop(Context context) {
        ActivityManager am= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, so this answers whether the app is in front; an
        // empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningtask = am.getRunningTasks(1);
        if (!runningtask.isEmpty()) {
            ComponentName task = runningtask.get(0).topActivity;
            if (task.getPackageName().equals(context.getPackageName())) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Shared by the logout dialog and the shop web type. It opens cls with at most one string
     * extra, and CLEAR_TOP removes activities above an existing instance of cls in its task.
     */
    private static void openActivity(Context context, Class cls, String key, String push_value) {
        Intent intent = new Intent(context, cls);
        if(key!=null){
            intent.putExtra(key, push_value);
        }
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * 只开启主页面
     */
    public static void openMainmenu(Context context, String type, String url, String targetId) {
        // Carries type, url and targetId but not the group name, unlike the chatnotif path.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Constant.PUSH_TYPE, type);
        intent.putExtra(Constant.PUSH_URL, url);
        intent.putExtra(Constant.PUSH_TARGETID,targetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 拼接 bundle 中的 o2o 附加数据
     */
    private String printBundle(Bundle bundle) {
        // Collects only the cn.jpush.o2o.EXTRA value; since bundle keys are unique, the result is
        // that one string, or empty when the key is absent.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.o2o.EXTRA")) {
                sb.append(bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
