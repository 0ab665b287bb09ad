/*
 * Turns a string action code into navigation inside the app, either by starting an activity or by
 * returning toward the main screen. Every call first checks for a login token and sends the user
 * to the login screen if there is none. Return toward the main screen works in one of two ways: it
 * finishes the held activity after setting a static flag on MainActivity, or, when only a plain
 * Context is held, it posts an event on the shared bus. The three-argument overload handles the
 * task-center types "2" and "4" itself and passes every other type on to the single-argument
 * version.
 */
package com.seltalix.android.ui.bu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.bu.entity.NewBUTaskEntity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.certification.CertificationActivity;
import com.seltalix.android.ui.home.LifeActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.live.LiveListPhpActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.seltalix.android.ui.set.BindingActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

public class BUSkipPageUtil {
    /**
     * Always set, by either constructor; used for every startActivity call and every SPDBService
     * lookup.
     */
    Context context;
    /**
     * Null when built with the Context constructor; several branches choose between finishing this
     * activity and posting a bus event based on that.
     */
    Activity activity;
    public BUSkipPageUtil(Context context){
        this.context = context;
    }
    public BUSkipPageUtil(Activity activity){
        this.activity = activity;
        this.context = activity;
    }

    /**
     * 普通跳转
     * @param itype
     * @return 0 未处理, 1 返回首页, 2 已跳转
     */
    public int skip(String itype) {
          // The token check comes before the code is read, so with no token any code, even an
          // unknown one, opens the login screen, and the call then returns 2 through the final
          // return.
          if(TextUtils.isEmpty(SPDBService.getLoginToken(context))){
              ToolUtlis.startActivity(context, LoginCodeActivity.class);
          }else if("itype_smrz".equals(itype)){
            //实名认证
            ToolUtlis.startActivity(context, CertificationActivity.class);
        }else if("itype_login".equals(itype)){
            //登录
            ToolUtlis.startActivity(context, LoginCodeActivity.class);
        }else if("itype_wszl".equals(itype)){
            //完善资料
            ToolUtlis.startActivity(context, PersonalInfoActivity.class);
        }else if("itype_fqzj".equals(itype)){
            //发起组局
            ToolUtlis.startActivity(context, BeginBureauActivity.class);
        }else if("itype_zb".equals(itype)){
            //直播
            ToolUtlis.startActivity(context, LiveListPhpActivity.class);
        }else if("itype_bdwx".equals(itype)){
            //微信绑定
            ToolUtlis.startActivity(context, BindingActivity.class);
        }else if("itype_bdzfb".equals(itype)){
            //支付宝绑定
            ToolUtlis.startActivity(context, BindingActivity.class);
        }else if("itype_rjsy".equals(itype)){
            //人气首页
            MainActivity.skipHotGroup = true;
            // With an activity held, finishing it leaves the static flag set above for later code
            // to read; without one, the same request goes out as a "skipHotGroup" bus event.
            if(activity!=null){
                activity.finish();
            }else{
                BusSignTaskEvent event = new BusSignTaskEvent(1,"skipHotGroup");
                BusProvider.getBusInstance().post(event);
            }
            return 1;
        }else if("itype_sjsy".equals(itype)){
            //商家首页
            MainActivity.skipSellerHome = true;
            if(activity!=null){
                activity.finish();
            }else{
                BusSignTaskEvent event = new BusSignTaskEvent(1,"skipSellerHome");
                BusProvider.getBusInstance().post(event);
            }
            return 1;
        }else if("itype_fxsj".equals(itype)){
            //寻找商家
            BusSignTaskEvent event = new BusSignTaskEvent(1,"skipSellerHome");
            BusProvider.getBusInstance().post(event);
        }else if("itype_wdsh".equals(itype)){
            //我的生活
            ToolUtlis.startActivity(context, LifeActivity.class);
        }else if("itype_wdmp".equals(itype)) {
            //我的名片
            Intent intent = new Intent();
            intent.setClass(context, ShopWebViewActivity.class);
            // The share-card URL is built as sharecard + "?token=" + token, with the token taken
            // from getNewUserInfo rather than from getLoginToken used in the check above.
            intent.putExtra("value", HttpConstant.sharecard + "?token=" + SPDBService.getNewUserInfo(context).getToken());
            intent.putExtra("web_type", "1");
            context.startActivity(intent);
        }else if("itype_fxwz".equals(itype)) {
            //我世界首页
            if(activity!=null){
                // An activity gets the tab-host animated start; a plain context falls back to an
                // ordinary start with the same URL.
                ToolUtlis.startActivityAnimFromTabHost(activity, ShopWebViewActivity.class, HttpConstant.HTTP_WOSHIJIE_HOME);
            }else{
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, HttpConstant.HTTP_WOSHIJIE_HOME);
            }
        }else{
            // Reached only with a login token and an unmatched code, so nothing is opened.
            return 0;
        }
        return 2;
    }

    /**
     * 任务中心跳转
     * @param taskType
     * @param itype
     * @param item
     * @return
     */
    public int skip(String taskType,String itype,NewBUTaskEntity item){
        // Unlike the single-argument version, a missing token here returns 0 even though the login
        // screen is opened.
        if(TextUtils.isEmpty(SPDBService.getLoginToken(context))){
            ToolUtlis.startActivity(context, LoginCodeActivity.class);
            return 0;
        }
        // For type "2" the itype argument is a URL for the web view, not an action code, and 0 is
        // returned although a page was opened.
        if("2".equals(taskType)){
            ToolUtlis.startActivity(context, ShopWebViewActivity.class,itype);
            return 0;
        }else if("4".equals(taskType)){
            // Type "4" only shows a prompt with the task remark and a "知道了" button, passing
            // item.getTaskBu() as the last argument; all three click handlers are empty, so
            // closing the dialog does nothing more, and item is read only in this branch.
            DialogUtil.showPromptDialogBU(context, null, item.getTaskRemark(), null, "知道了", null, new DialogUtil.OnMenuClick() {
                @Override
                public void onCenterMenuClick() {}
                @Override
                public void onLeftMenuClick() {}
                @Override
                public void onRightMenuClick() {}
            },item.getTaskBu());
            return 0;
        }else{
            // Every other task type, null included, is treated as an action code, and the return
            // value of the single-argument version (0, 1 or 2) is passed straight back.
            return skip(itype);
        }
    }



}
