/*
 * Full-screen two-level industry picker that returns the choice to its caller. onCreate builds the
 * lists and adapters, then dataRequst loads all categories; the first level-one entry is
 * preselected and its sub-types fill the second list. Tapping a level-one entry swaps the second
 * list, and if that entry has no sub-types left after its "全部" entry is dropped, it returns at
 * once as "type1". Tapping a second-level row returns "type2" plus the current level-one entry
 * after a short delay. The field temp carries the current level-one entry between the two lists
 * and the network callback.
 */
package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.adapter.OneMenuAdapter;
import com.seltalix.android.ui.bureau.adapter.TwoMenuAdapter;
import com.seltalix.android.ui.bureau.bean.O2OShopType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择行业
 */
public class SelectIndustryNearActivity extends BaseActivity implements OnClickListener {

    private LinearLayout layoutSelect;
    private ListView listViewOne;
    private ListView listViewTwo;
    private View viewBack;
    private OneMenuAdapter mOneAdapter;
    private TwoMenuAdapter mTwoAdapter;
    private TextView occupationTxt;
    private List<O2OShopType> dataOne;
    private List<O2OShopType> dataTwo;
    /**
     * Current level-one entry, sent back as "type1". It is null until data loads or a row is
     * tapped.
     */
    private O2OShopType temp;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must exist before the adapters are built. The views used here are assigned in
        // init, which has to have run before this point.
        initData();
        mOneAdapter = new OneMenuAdapter(dataOne, this);
        listViewOne.setAdapter(mOneAdapter);
        mTwoAdapter = new TwoMenuAdapter(dataTwo, this);
        // Only marks row 0 for highlighting; the matching second-level rows are filled when the
        // request succeeds.
        mOneAdapter.setSelectedPosition(0);// 默认选中第一项
        listViewTwo.setAdapter(mTwoAdapter);
        dataRequst();
    }

    @Override
    public void init() {
        setContentView(R.layout.select_industry_activity);
        Window window = this.getWindow();
        // Clearing the decor padding and using MATCH_PARENT size lets the layout cover the whole
        // window, anchored at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        layoutSelect = (LinearLayout) findViewById(R.id.layout_occupation_select);
        listViewOne = (ListView) findViewById(R.id.listView_bankname_list);
        viewBack = findViewById(R.id.view_backgroud);
        listViewTwo = (ListView) findViewById(R.id.listView_2);
        setListener();
    }

    public void setListener() {
        // Tapping the area outside the panel closes the picker without setting a result.
        viewBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listViewOne.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mOneAdapter.setSelectedPosition(position);
                // Makes the list rebind so the new highlight shows.
                mOneAdapter.notifyDataSetInvalidated();
                temp = dataOne.get(position);
                if (null != temp && null != temp.getLevelTwoList()) {
                    dataTwo.clear();
                    // Strips the "全部" entry from the entry's own list. A list that held only "全部"
                    // therefore becomes empty here, and the check below ends the picker.
                    removeAllItem(temp.getLevelTwoList());
                    dataTwo.addAll(temp.getLevelTwoList());
                    mTwoAdapter.notifyDataSetChanged();

                    if (dataTwo.size() > 0) {

                        // Brings the second list back to its top for the newly chosen group.
                        listViewTwo.smoothScrollToPosition(0);
                    }
                    // Checked after the removal, so an entry whose only sub-type was "全部" counts
                    // as a leaf and is returned alone.
                    if (temp.getLevelTwoList().size() == 0) {
                        intent = new Intent();
                        intent.putExtra("type1", temp);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }


        });
        listViewTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                mTwoAdapter.setSelectedPosition(position);
                mTwoAdapter.notifyDataSetInvalidated();
                // The 500 ms delay keeps the highlighted row on screen before finish. The result
                // pairs the row with temp as it stands when the delay ends.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("type2", dataTwo.get(position));
                        intent.putExtra("type1", temp);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, 500);

            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed result runs on that thread.
     */
    private Handler handler = new Handler();


    private void initData() {
        dataOne = new ArrayList<O2OShopType>();
        dataTwo = new ArrayList<O2OShopType>();
        dataOne.clear();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Routes the back control to backLast.
            case R.id.back://返回
                backLast();
                break;

            default:
                break;
        }
    }

    /**
     * 获取分类列表
     */

    private void dataRequst() {
        // The request names its operation in the "service" entry. AjaxParams.getSignParams signs
        // the params before they are posted to NEW_HOST.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/queryAllBureauType");
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<O2OShopType>>>() {

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<O2OShopType>> resultInfo) {
                super.onSuccess(resultInfo);
                // Only code 200 counts as success. Any other code shows the server's message and
                // leaves the lists untouched.
                if (resultInfo.getCode() == 200) {
                    dataOne.addAll(resultInfo.getDatas().getList());
                    mOneAdapter.notifyDataSetChanged();
                    // Preselects the first level-one entry, matching the row highlighted in
                    // onCreate. An empty result leaves temp null and the second list empty.
                    temp = dataOne.isEmpty() ? null : dataOne.get(0);
                    if (null != temp && null != temp.getLevelTwoList()) {
                        removeAllItem(temp.getLevelTwoList());
                        dataTwo.addAll(temp.getLevelTwoList());
                        mTwoAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(SelectIndustryNearActivity.this, resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Transport failures show a fixed network-error toast, and the lists stay as they
                // were.
                Toast.makeText(SelectIndustryNearActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 移除所有标记为"全部"的分类
     *
     * @param typeList
     */
    private void removeAllItem(List<O2OShopType> typeList) {
        // Only the first "全部" entry is removed. The break right after the removal matters, because
        // continuing the for-each loop over a list just changed by remove can throw
        // ConcurrentModificationException.
        for (O2OShopType type : typeList) {
            if (type.getTypeName().equals("全部")) {
                typeList.remove(type);
                break;
            }
        }
    }
}
