/*
 * Shows the user's collected merchants (first tab) and the CollectionGroupNameFragemt list (second
 * tab), with a header action that clears the list of the selected tab. onCreate builds the two
 * fragments and the tab adapter, then registers on the Otto bus. onResume and the delete events
 * from the bus both call getNum, which fetches both counts and writes them into the tab labels.
 * The tab listener keeps the type field in step with the selected tab, and clearAll reads it to
 * choose which server list to empty and which fragment's static list and label to reset on
 * success.
 */
package com.seltalix.android.ui.assets;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.fragment.CollectionGroupNameFragemt;
import com.seltalix.android.ui.assets.fragment.CollectionShopFragment;
import com.seltalix.android.ui.assets.fragment.FragmentTabAdapter;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title 我的收藏
 */
public class MyCollectionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton mycredit_radiobutton1, mycredit_radiobutton2;
    /**
     * Tab code for the current selection: "2" while the first (merchant) tab is selected and "1"
     * for the second. It starts at "2", the value for the first tab. clearAll maps it to the
     * opposite collectType value.
     */
    private String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection);
        TrakerSerivice.getInstance().commitPage("我的收藏", "我的收藏");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("收藏夹");
        ((TextView) findViewById(R.id.other)).setText("清空");
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.mycredit_radioGroup);
        mycredit_radiobutton1 = (RadioButton) findViewById(R.id.mycredit_radiobutton1);
        mycredit_radiobutton2 = (RadioButton) findViewById(R.id.mycredit_radiobutton2);

        // Must run after the radio buttons are looked up, because the tab listener reads
        // mycredit_radiobutton1 and mycredit_radiobutton2 and the adapter is given radioGroup.
        scrollFragment();

        // Registering lets subscribeEvent receive NullEvent posts; onDestroy unregisters to match.
        BusProvider.getBusInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.other) {
            // Asks for confirmation before clearing. Only the left menu callback acts, and it
            // reads type when tapped, so the tab selected at that moment decides what is cleared.
            DialogUtil.showPromptDialog(this, "", "您确定要清空吗？",
                    "确定", null, "取消", new DialogUtil.OnMenuClick() {

                        @Override
                        public void onRightMenuClick() {
                        }

                        @Override
                        public void onLeftMenuClick() {
                            clearAll(type);
                        }

                        @Override
                        public void onCenterMenuClick() {
                        }
                    }, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here updates both tab counts each time the screen returns to the foreground,
        // for example after items were removed on another screen.
        getNum();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the bus from delivering events to this activity once it
        // is destroyed.
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    private void scrollFragment() {
        // List order sets the tab order in the adapter: index 0 is the merchant list and index 1
        // the group list. Each is shown in the R.id.mycredit_fragment container as the radio group
        // changes.
        fragments.add(new CollectionShopFragment());
        fragments.add(new CollectionGroupNameFragemt());

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this,
                fragments, R.id.mycredit_fragment, radioGroup);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                                 int checkedId, int index) {

                // The selected tab gets white text and the other gets tim_color_yes. type becomes
                // "2" here and "1" in the second branch; any other checked id leaves both
                // unchanged.
                if (checkedId == mycredit_radiobutton1.getId()) {
                    System.out.println("切换1");

                    mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.white));
                    mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.tim_color_yes));

                    type = "2";

                } else if (checkedId == mycredit_radiobutton2.getId()) {

                    System.out.println("切换2");
                    type = "1";
                    mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.tim_color_yes));
                    mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });

    }

    /**
     * 手机是否开启通知
     *
     * @param context
     */
    public static boolean isNotificationEnabled(Context context) {

        // Reads the notification app-op through reflection. It looks up
        // AppOpsManager.checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant,
        // then compares the result for this app's uid and package with MODE_ALLOWED. Each
        // reflection failure is printed and the method returns false, so a failed lookup counts as
        // notifications off.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 跳到管理界面
     */
    private void toSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Targets the system app details screen. On API 9 and above it uses the settings action
        // with a package: URI; on API 8 and below it uses an explicit settings component with the
        // package name as an extra. FLAG_ACTIVITY_NEW_TASK is added before either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void getNum() {

        Map<String, Object> paramer = new HashMap<String, Object>();
        // Signed request asking for both collection counts of the user identified by the stored
        // login token.
        paramer.put("service", "/ilife/user/queryUserCollectCount");
        paramer.put("token", SPDBService.getLoginToken(this));

        new FinalHttp().post(HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(paramer, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {

                    public void onStart() {
                        super.onStart();
                    }

                    ;

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> t) {
                        super.onSuccess(t);
                        // Only code 200 updates the labels: counts 3 and 5 give "商家(3)" and
                        // "热局(5)". Other codes leave the previous labels.
                        if (t.getCode() == 200) {

                            mycredit_radiobutton1.setText("商家(" + t.getDatas().getData().getMerchantCount() + ")");
                            mycredit_radiobutton2.setText("热局(" + t.getDatas().getData().getBureauCount() + ")");

                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                    }

                });

    }

    private void clearAll(final String type) {

        System.out.println("这时的type值是:" + type);

        Map<String, Object> paramer = new HashMap<String, Object>();
        paramer.put("service", "/ilife/user/clearUserCollect");
        paramer.put("token", SPDBService.getLoginToken(this));
        // Tab code and server collectType are swapped: type "2" (first tab) sends collectType "1",
        // and type "1" sends "2". Any other value sends no collectType.
        if ("1".equals(type)) {
            paramer.put("collectType", "2");
        } else if ("2".equals(type)) {
            paramer.put("collectType", "1");
        }

        new FinalHttp().post(HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(paramer, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {

                    public void onStart() {
                        super.onStart();
                    }

                    ;

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> t) {
                        super.onSuccess(t);
                        // On success, the matching fragment's static list is emptied, its adapter
                        // notified, its status view set to NODATA and its tab label set to a count
                        // of 0, without calling getNum again. For type "2" that is
                        // CollectionShopFragment and the first button. A non-200 code shows the
                        // server message as a toast for 2000.
                        if (t.getCode() == 200) {


                            if ("1".equals(type)) {
                                CollectionGroupNameFragemt.sellerInfoList.clear();
                                CollectionGroupNameFragemt.sellertItemAdapter.notifyDataSetChanged();
                                mycredit_radiobutton2.setText("热局(0)");
                                CollectionGroupNameFragemt.fensi_st_lays.setStatus(NetStatus.NODATA);
                            } else if ("2".equals(type)) {
                                CollectionShopFragment.sellerInfoList1.clear();
                                CollectionShopFragment.sellertItemAdapter1.notifyDataSetChanged();
                                mycredit_radiobutton1.setText("商家(0)");
                                CollectionShopFragment.fensi_st_lay.setStatus(NetStatus.NODATA);
                            }
                        } else {
                            ToastUtils.TextToast(MyCollectionActivity.this, t.getMessage(), 2000);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }

                });
    }

    /**
     * Filled in scrollFragment and handed to FragmentTabAdapter. Because it is initialized with
     * the instance, it already exists when onCreate runs, even though it is declared below.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    //删除收藏的热局或商家后刷新数量
    @Subscribe
    public void subscribeEvent(NullEvent mEvent) {

        // Either delete event re-queries both counts through getNum; other event names are
        // ignored.
        if (mEvent.getEvent().equals("del_group")) {
            getNum();
            System.out.println("删除收藏的热局通知");
        } else if (mEvent.getEvent().equals("del_shop")) {
            getNum();
            System.out.println("删除收藏的商家通知");
        }


    }
}
