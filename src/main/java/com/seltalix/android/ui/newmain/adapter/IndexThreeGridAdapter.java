/*
 * Backs a home-screen grid of up to ten icon tiles, each bound from a WordBean with an image, a
 * label, an optional animated badge and a click action chosen by the tile's name. getView binds
 * each row with the view-holder pattern and sizes the icon from the screen width. It starts a
 * looping shake animation on the badge once per inflated view. It installs a listener that routes
 * the tap to a screen, a web page, a WeChat mini program or a login screen, depending on the name
 * and on whether a login token is stored. The same Context passed to the constructor is used for
 * inflation, image loading, navigation and dialogs, and several calls cast it to Activity, so it
 * must be an Activity.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.duoyou.task.openapi.DyAdApi;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.ValueUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.ui.home.ContainOneFragmentActivity;
import com.seltalix.android.ui.home.LocationCharacteristicListActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.BUActivity;
import com.seltalix.android.ui.newmain.JingDongActivity;
import com.seltalix.android.ui.newmain.ReceiveCashActivity;
import com.seltalix.android.ui.newmain.XingLiveActivity;
import com.seltalix.android.ui.newmain.bumian.BUCheckActivity;
import com.seltalix.android.ui.newmain.bunew.BUShopActivity;
import com.seltalix.android.ui.newmain.bushare.BUShareActivity;
import com.seltalix.android.ui.newmain.eat.EatActivity;
import com.seltalix.android.ui.newmain.feng.FengActivity;
import com.seltalix.android.ui.newmain.newbronzone.NewZoneActivityV2;
import com.seltalix.android.ui.newmain.ninePointNine.NinePointNineActivity;
import com.seltalix.android.ui.newmain.pic.MapPicActivity;
import com.seltalix.android.ui.newmain.util.SpringScaleInterpolator;
import com.seltalix.android.ui.shop.bean.WordBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexThreeGridAdapter extends BaseAdapter {
    /**
     * Holds the last prompt shown by showOpenVipDialog; each call replaces it.
     */
    Dialog dialog;
    /**
     * Read once in the constructor from the "tabBarShowIndex" preference, default "0"; only the
     * value "2" changes how tiles are drawn, by turning label text white.
     */
    private String barIconShowEle;

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    /**
     * The constructor replaces this with the caller's list reference itself. Later changes to that
     * list appear after the next notifyDataSetChanged.
     */
    private List<WordBean> dataList = new ArrayList<>();
    private Context context;

    public IndexThreeGridAdapter(Context context, List<WordBean> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.dataList = null == data ? new ArrayList() : data;

        barIconShowEle = (String) SPUtils.getFromApp("tabBarShowIndex", "0");
    }

    /**
     * Cached child views for one inflated tile, stored as the view's tag so a recycled view skips
     * findViewById. The shaking flag lives here because the animator belongs to the badge view,
     * not to the data item.
     */
    public class MyHolder {
        public TextView textView;
        public ImageView imageView;
        public LinearLayout all_lay;
        public ImageView qiang;
        public boolean shaking;
    }

    @Override
    public int getCount() {

        // Caps the grid at ten tiles: a list of 14 shows the first 10, a list of 6 shows all 6.
        if (dataList.size() > 10) return 10;
        else return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the bean's own id, so two beans with the same id report the same item id.
        return dataList.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder;
        View v = view;
        // A null convertView means a new tile must be inflated and its holder built; otherwise the
        // holder saved in the tag is reused.
        if (view == null) {
            myHolder = new MyHolder();
            v = LayoutInflater.from(context).inflate(R.layout.index_icons_grid_adapter_htee_layouts, null);
            myHolder.textView = (TextView) v.findViewById(R.id.index_icons_text);
            myHolder.imageView = (ImageView) v.findViewById(R.id.index_icons_img);
            myHolder.all_lay = v.findViewById(R.id.all_lay);
            myHolder.qiang = (ImageView) v.findViewById(R.id.qiang);
            v.setTag(myHolder);
        } else {
            myHolder = (MyHolder) v.getTag();
        }
        // The icon is square, a quarter of the screen width after 47dp is taken off. With a 1080px
        // screen at density 3, 47dp is 141px, so each side is (1080 - 141) / 4 = 939 / 4 = 234px
        // by integer division. Both calls cast the context to Activity.
        ViewGroup.LayoutParams layoutParams = myHolder.imageView.getLayoutParams();
//设置宽高
        layoutParams.width = (DisplayUtils.getScreenWidthPixels((Activity) context) - DisplayUtils.dp2px((Activity) context, 47)) / 4;
        layoutParams.height = (DisplayUtils.getScreenWidthPixels((Activity) context) - DisplayUtils.dp2px((Activity) context, 47)) / 4;


        myHolder.imageView.setLayoutParams(layoutParams);
        final WordBean wordBean = dataList.get(i);

        // Tiles named "玩游戏" and "天天领现金" hide the badge first, then get their image, label,
        // badge flag and click listener below like every other tile.
        if ("玩游戏".equals(wordBean.name)) {//不显示文字
            myHolder.qiang.setVisibility(View.GONE);
        }
        if ("天天领现金".equals(wordBean.name)) {//不显示文字
            myHolder.qiang.setVisibility(View.GONE);
        }
        // An empty imageUrl falls back to the bundled resource imageId, set as the icon's
        // background. Otherwise Glide loads the URL into the image itself.
        if (wordBean.imageUrl.length() == 0) {
            myHolder.imageView.setBackgroundResource(wordBean.imageId);

        } else {
            Glide.with(context).load(wordBean.imageUrl).into(myHolder.imageView);

        }
        // The badge image is loaded only when smallImageUrl is non-empty. Whether the badge shows
        // is decided just below by isShowStarIcon, not by this URL.
        if (wordBean.smallImageUrl.length() != 0) {
            KLog.d("------小图片"+wordBean.smallImageUrl);
            Glide.with(context).load(wordBean.smallImageUrl).into(myHolder.qiang);

        }

        myHolder.textView.setText(wordBean.name);

        // Only the exact string "YES" shows the badge; any other value, including null, hides it.
        if ("YES".equals(wordBean.isShowStarIcon)) {
            myHolder.qiang.setVisibility(View.VISIBLE);
        } else {
            myHolder.qiang.setVisibility(View.GONE);

        }
        // The looping animator is started once per row view and kept across rebinds. The animation
        // runs even while the badge is GONE.
        if (!myHolder.shaking) {
            myHolder.shaking = true;
            // Badge pulses between 0.9 and 1.1 scale and rocks by up to 10 degrees, one cycle per
            // 3000 ms.
            startShakeByPropertyAnim(myHolder.qiang, 0.9f, 1.1f, 10, 3000);
        }
        // A new listener is set on every bind and captures this position's bean. A recycled view
        // therefore always routes taps by the item it currently shows.
        myHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing compares the tile name exactly against each label in turn, and the first
                // match wins. A name that matches none of them makes the tap do nothing.
                if ("每日疯抢".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, FengActivity.class);

                } else if ("吃喝玩乐".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, EatActivity.class);

                } else if ("分享赚BU".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, BUShareActivity.class);

                } else if ("BU免费兑".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, BUCheckActivity.class);

                } else if ("BU星店".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, BUShopActivity.class);

                } else if ("BU星球".equals(wordBean.name)) {
                    // Gated tiles share one rule: an empty login token sends the user to
                    // LoginCodeActivity, and only a stored token opens the target.
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ToolUtlis.startActivity(context, BUActivity.class);
                    }

                } else if ("开宝箱".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        //角色为 2 或 -2 时直接进入，否则提示升级
                        if ("2".equals(SPDBService.getRoleIdype()) || "-2".equals(SPDBService.getRoleIdype())) {
                            Intent intent = new Intent(context, ShopWebViewActivity.class);
                            intent.putExtra("value", Urls.ILIFE3 + "/#/index?token=" + SPDBService.getOldToken());
                            context.startActivity(intent);
                        } else {
                            showOpenVipDialog();
                        }

                    }

                } else if ("星直播".equals(wordBean.name) || "星学院".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ToolUtlis.startActivity(context, XingLiveActivity.class);
                    }

                } else if ("成长计划".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/plus_growth_plan", "");

                    }

                } else if ("邀请好友".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ToolUtlis.startActivity(context, MapPicActivity.class);
                        // Analytics are sent only after the login check passes and the screen is
                        // started, tagged with the entry name.
                        Map<String, String> map_umeng_click = new HashMap();
                        map_umeng_click.put("入口名称", "邀请好友");
                        BaiduMtj.onEventMap(context, "首页金刚区-点击", "首页金刚区-点击", map_umeng_click);
                    }

                } else if ("BU夺宝".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        // Writes the "buduobao" flag to app preferences before opening the web
                        // page, so the flag is already set when that page starts.
                        SPUtils.saveToApp("buduobao", "1");

                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE2 + "/#/treasure_home", "");

                    }

                } else if ("新人专区".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        // This label and "新人攻略" below open the same NewZoneActivityV2 screen
                        // behind the same login gate.
                        ToolUtlis.startActivity(context, NewZoneActivityV2.class);
                    }

                } else if ("新人攻略".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ToolUtlis.startActivity(context, NewZoneActivityV2.class);
                    }


                } else if ("爆品推荐".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        // ContainOneFragmentActivity is told which content to show by an integer.
                        // This file passes 1 here and 2, 3 and 4 for the JD-labelled tiles further
                        // down.
                        ContainOneFragmentActivity.start(context, 1);
                    }


                } else if ("活力会员".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");

                } else if ("小程序".equals(wordBean.name)) {
                    // Opens the mini program's index page with an openChannel parameter; "看直播"
                    // further down opens the same page with a bottom_tab_index parameter.
                    smallProgram(context, "pages/index/index?openChannel=ishapp");

                } else if ("京东".equals(wordBean.name)) {
                    JingDongActivity.start(context);

                } else if ("京东自营".equals(wordBean.name)) {
                    ContainOneFragmentActivity.start(context, 2);

                } else if ("到店消费".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, BUShopActivity.class);
                } else if ("京东高收益".equals(wordBean.name)) {
                    ContainOneFragmentActivity.start(context, 3);

                } else if ("京东秒杀".equals(wordBean.name)) {
                    ContainOneFragmentActivity.start(context, 4);

                } else if ("现金券兑换".equals(wordBean.name)) {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面

                    } else {
                        ReceiveCashActivity.start(context);
                    }
                } else if ("地方特色".equals(wordBean.name)) {//地方特色
                    // These tiles need the context to be an Activity for the animated start
                    // helpers.
                    ToolUtlis.startActivityAnimFromTabHost((Activity) context, LocationCharacteristicListActivity.class);
                } else if ("看视频".equals(wordBean.name)) {
                    videoAd();
                } else if ("看直播".equals(wordBean.name)) {
                    smallProgram(context,"pages/index/index?bottom_tab_index=2");
                } else if ("9.9好物".equals(wordBean.name)) {
                    ToolUtlis.startActivityAnim((Activity) context, NinePointNineActivity.class);

                    Map<String, String> map_umeng_click = new HashMap();
                    map_umeng_click.put("入口名称", "9.9好物");
                    BaiduMtj.onEventMap(context, "首页金刚区-点击", "首页金刚区-点击", map_umeng_click);
                } else if ("天天领现金".equals(wordBean.name)) {//显示领现金
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/cashTask", "");

                    Map<String, String> map_umeng_click = new HashMap();
                    map_umeng_click.put("入口名称", "天天领现金");
                    BaiduMtj.onEventMap(context, "首页金刚区-点击", "首页金刚区-点击", map_umeng_click);
                } else if ("BU兑换".equals(wordBean.name)) {
                    ToolUtlis.startActivity(context, BUCheckActivity.class);

                    Map<String, String> map_umeng_click = new HashMap();
                    map_umeng_click.put("入口名称", "BU兑换");
                    BaiduMtj.onEventMap(context, "首页金刚区-点击", "首页金刚区-点击", map_umeng_click);
                } else if ("玩游戏".equals(wordBean.name)) {//趣味游戏
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);//登录界面
                    } else {
                        // Passes the stored user id and a 0 to DyAdApi's jumpAdList, only after
                        // the login check.
                        DyAdApi.getDyAdApi().jumpAdList(context, SPDBService.getUserId(context), 0);
                    }
                }

            }
        });

        // Only "2" turns the label white. Other values never reset the colour, so the label keeps
        // whatever colour the layout gives it.
        if ("2".equals(barIconShowEle)) {//显示白色
            myHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }

        return v;
    }

    /**
     * Prompt with a cancel button and an upgrade button. Only the right button acts, opening the
     * dynamic_members web page. The left and centre callbacks are left empty.
     */
    private void showOpenVipDialog() {
        dialog = DialogUtil.showPromptDialog(context, "提示", "宝箱游戏仅对活力会员开放。", "取消", null, "立即升级活力会员", new DialogUtil.OnMenuClick() {

            @Override
            public void onRightMenuClick() {
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");

            }

            @Override
            public void onLeftMenuClick() {
            }

            @Override
            public void onCenterMenuClick() {
            }
        }, "");
    }

    //点击进入小程序
    public void smallProgram(Context context, String path) {
        //判断是否安装微信app
        boolean isWeixin = ValueUtils.isWeixinAvilible(context);
        if (!isWeixin) {
            ToastUtils.TextToast(context, "请先安装微信", 2000);
            return;
        }
        System.out.println("测试拉去小程序" + path);
        // Builds a launch request for the release build of the mini program at the given path, and
        // sends it through the WeChat open SDK's IWXAPI.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //弹性动画
    private void onScaleAnimationBySpringWayOne(ImageView imageView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1.0f);
        ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(2500);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(scaleX, scaleY);
        scaleX.setRepeatCount(40000);
        scaleY.setRepeatCount(40000);
        set.start();
    }

    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        // A null view returns at once, so no animator is built for a tile layout without a badge.
        if (view == null)
            return;
        // Both scale axes use the same keyframes, so the badge keeps its proportions. Over 3000 ms
        // it shrinks to scaleSmall by 750 ms, grows to scaleLarge by 1500 ms, holds until 2250 ms
        // and returns to 1 at the end.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );
        // Rotation alternates between -shakeDegrees and +shakeDegrees at every tenth of the cycle
        // and starts and ends at 0. With 3000 ms and 10 degrees it flips direction every 300 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f)
        );
        // All three property holders drive one animator on the same view, so scale and rotation
        // stay in step.
        ObjectAnimator animShake = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotation);
        animShake.setDuration(duration);
        animShake.start();
        // Asks for 100000 repeats; set after start() on this animator.
        animShake.setRepeatCount(100000);
    }

    /**
     * Created lazily by startProgressDialog and cleared by stopProgressDialog, so at most one
     * dialog object is held at a time.
     */
    private CustomProgressDialog progressDialog = null;

    public void startProgressDialog() {
        // The dialog is built only once and given the "正在加载" message; later calls reuse it until
        // stopProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("正在加载");
        }
        try {
            // A dialog already showing is cancelled and then shown again. Any exception from
            // cancel or show is swallowed, so the caller never sees a failure.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {
            //忽略显示失败
        }
    }

    /**
     * 停止加载dialog
     */
    public void stopProgressDialog() {
        // The dialog is dismissed only if it is showing, but the reference is always dropped. The
        // next startProgressDialog therefore builds a new dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
    }

    private long time;
    private boolean visiable;
    /**
     * The stored time and visiable values are not read in getView. Calling this only triggers a
     * rebind.
     */
    public void setTime(long time, boolean visiable) {
        this.visiable = visiable;
        this.time = time;
        this.notifyDataSetChanged();
        Log.e("adapter", time+"  setTime "+visiable);
    }


    /**
     * Called only from the "看视频" tile's click branch in getView.
     */
    private void videoAd() {

    }

}
