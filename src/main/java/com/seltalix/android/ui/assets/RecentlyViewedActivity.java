/*
 * Shows a two-tab screen of recently viewed merchants (商家) and events (热局), with a count in each
 * tab label, and lets the user clear the history of the tab in view. onCreate builds both
 * fragments through scrollFragment, which puts a FragmentTabAdapter on the radio group and records
 * the chosen tab in the field type. getNum fetches both counts on create and again on every
 * resume. The clear button asks for confirmation, then clearAll posts a removal request and, on
 * code 200, empties that fragment's class-level list and adapter and shows its no-data state. Both
 * fragments share the callback field, which lowers the matching count locally.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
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
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.fragment.FragmentTabAdapter;
import com.seltalix.android.ui.assets.fragment.RecentlyViewedGroupFragemt;
import com.seltalix.android.ui.assets.fragment.RecentlyViewedShopFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: RecentlyViewedActivity
 * Description:
 * 最近浏览
 */
public class RecentlyViewedActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton mycredit_radiobutton1; // 商家
    private RadioButton mycredit_radiobutton2; // 热局
    /**
     * Tab code kept by the tab listener: "2" while the 商家 button is checked and "1" for 热局. It
     * starts at "2", the value the listener gives the first button, and clearAll reads it when the
     * user confirms.
     */
    private String type = "2";

    /**
     * Filled by scrollFragment in a fixed order, shop fragment first and group fragment second,
     * and handed to FragmentTabAdapter in that order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Last counts stored by getNum. The shared callback decrements them without a new request, and
     * the next successful getNum overwrites them.
     */
    private int browseMerchant;
    private int browseBureau;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        TrakerSerivice.getInstance().commitPage("最近浏览", "最近浏览");
        //返回
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        // 标题
        ((TextView) findViewById(R.id.title)).setText("最近浏览");
        // 清空
        ((TextView) findViewById(R.id.other)).setText("清空");
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);
        // The radio group and both buttons must be found before scrollFragment and getNum run,
        // because the tab adapter and the count response write into them.
        radioGroup = (RadioGroup) findViewById(R.id.mycredit_radioGroup);
        mycredit_radiobutton1 = (RadioButton) findViewById(R.id.mycredit_radiobutton1);
        mycredit_radiobutton2 = (RadioButton) findViewById(R.id.mycredit_radiobutton2);
        scrollFragment();
        getNum();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Only onLeftMenuClick acts, by running clearAll with the tab code current at that
                // moment; the other two buttons close the dialog with no effect.
                DialogUtil.showPromptDialog(this, "", "您确定要清空吗？", "确定",
                        null, "取消", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {
                                clearAll(type);
                            }

                            @Override
                            public void onCenterMenuClick() {
                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        },"");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the labels are refreshed when the screen first
        // opens and whenever the user comes back to it.
        getNum();
    }

    private void scrollFragment() {
        //1.1-商家
        RecentlyViewedShopFragment businessFragment = new RecentlyViewedShopFragment();
        businessFragment.setCallback(callback);
        fragments.add(businessFragment);
        //1.2-热局
        RecentlyViewedGroupFragemt rjFragemt = new RecentlyViewedGroupFragemt();
        rjFragemt.setCallback(callback);
        fragments.add(rjFragemt);
        // The adapter swaps the fragments into the R.id.mycredit_fragment container as the radio
        // selection changes. The extra listener below only recolours the labels and updates type.
        new FragmentTabAdapter(this, fragments, R.id.mycredit_fragment, radioGroup).setOnRgsExtraCheckedChangedListener(
                new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                        // The checked button gets white text and the other gets tim_color_yes. For
                        // example, choosing the second button makes it white and sets type to "1".
                        if (checkedId == mycredit_radiobutton1.getId()) {
                            System.out.println("切换1");
                            mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.white));
                            mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.tim_color_yes));
                            type = "2"; // 商家
                        } else if (checkedId == mycredit_radiobutton2.getId()) {
                            System.out.println("切换2");
                            type = "1"; //热局
                            mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.tim_color_yes));
                            mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                });
    }


    private void getNum() {
        Map<String, Object> params = new HashMap<>();
        // Counts are looked up by login token. The request is signed by AjaxParams.getSignParams
        // before it is posted to NEW_HOST.
        params.put("service", "/ilife/mobile/queryUserBrowseHistoryCount");
        params.put("token", SPDBService.getLoginToken(this));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                super.onSuccess(result);
                // Only code 200 changes the labels, and the counts are kept in the fields for the
                // callback. For example, browseMerchant 5 shows "商家(5)". Any other code, or a
                // failed request, leaves the earlier text unchanged.
                if (200 == result.getCode()) {
                    mycredit_radiobutton1.setText("商家(" + result.getDatas().getData().browseMerchant + ")");
                    browseMerchant = result.getDatas().getData().browseMerchant;
                    mycredit_radiobutton2.setText("热局(" + result.getDatas().getData().browseBureau + ")");
                    browseBureau = result.getDatas().getData().browseBureau;
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 清除所有浏览记录
     */
    private void clearAll(String type) {
        System.out.println("这时的type值是:" + type);
        Map<String, Object> params = new HashMap<>();
        params.put("service", "removeBrowseHistory");
        params.put("token", SPDBService.getLoginToken(this));
        // The local tab code is sent the other way round: on the 热局 tab type is "1" and the
        // request carries type "2", and on the 商家 tab "2" becomes "1". Any other value sends no
        // type entry at all.
        if ("1".equals(type)) {
            params.put("type", "2");
        } else if ("2".equals(type)) {
            params.put("type", "1");
        }
        params.put("clearMark", true);

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                super.onSuccess(result);
                // Here type is the method parameter, which hides the field. The branch therefore
                // follows the tab chosen when the request was sent, even if the user switches tabs
                // before the reply.
                if (200 == result.getCode()) {
                    if ("1".equals(type)) {
                        // The list and adapter are reached through the fragment class, not through
                        // the fragments list. The label is reset to 0 and the status view set to
                        // NODATA, but browseBureau keeps its old value until the next getNum.
                        RecentlyViewedGroupFragemt.sellerInfoList.clear();
                        RecentlyViewedGroupFragemt.sellertItemAdapter.notifyDataSetChanged();
                        mycredit_radiobutton2.setText("热局(0)");
                        RecentlyViewedGroupFragemt.fensi_st_lays.setStatus(NetStatus.NODATA);
                    } else if ("2".equals(type)) {
                        RecentlyViewedShopFragment.sellerInfoList1.clear();
                        RecentlyViewedShopFragment.sellertItemAdapter1.notifyDataSetChanged();
                        mycredit_radiobutton1.setText("商家(0)");
                        RecentlyViewedShopFragment.fensi_st_lay.setStatus(NetStatus.NODATA);
                    }
                } else {
                    // A non-200 reply clears nothing and shows the server message for 2000 ms.
                    ToastUtils.TextToast(RecentlyViewedActivity.this, result.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * Installed on both fragments in scrollFragment. The tab number each fragment passes chooses
     * which stored count and which label are lowered.
     */
    private AbstractCallback callback = new AbstractCallback() {
        @Override
        public void callback(int tab) {
            super.callback(tab);
            // tab 1 means a 商家 entry was removed, and
            // any other value means a 热局 entry. Each call lowers that count by one but never below
            // 0, e.g. 3 becomes 2 and 0 stays 0.
            if (tab == 1) {
                browseMerchant--;
                if (browseMerchant < 0) {
                    browseMerchant = 0;
                }
                mycredit_radiobutton1.setText("商家(" + browseMerchant + ")");
            } else {
                browseBureau--;
                if (browseBureau < 0) {
                    browseBureau = 0;
                }
                mycredit_radiobutton2.setText("热局("+browseBureau+")");
            }
        }
    };
}
