/*
 * Shows the signed-in user's bureaus in a two-column grid. onCreate builds the title bar and the
 * grid, binds an ApplyBureauAdapter to the activity's own list, then calls getBureauList.
 * getBureauList posts a signed request and refills that same list in place before notifying the
 * adapter. The adapter and the request share one list instance, so the list is cleared and
 * refilled rather than replaced.
 */
package com.seltalix.android.ui.bureau;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.adapter.ApplyBureauAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的局: the bureaus of the signed-in user, two to a row.
 */
public class MyBureauActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference; assigning a new list here instead of changing this one
     * would leave the grid showing the old data.
     */
    private List<GroupBaseInfo> list = new ArrayList<>();
    private ApplyBureauAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bureau);
        topInfoSet("我的局", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bureau_list);
        // A span count of 2 puts two bureaus side by side in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ApplyBureauAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so notifyDataSetChanged in the callback has a bound
        // adapter to refresh.
        getBureauList();
    }

    private void getBureauList() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/queryBureauList");
        params.put("pageNo", 1);
        // Only the first page of up to 100 entries is requested; bureaus past the hundredth are
        // never fetched.
        params.put("pageSize", 100);
        params.put("token", SPDBService.getLoginToken(this));
        startProgressDialog();
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> result) {
                stopProgressDialog();
                // Only code 200 touches the list; any other code keeps the previous contents and
                // shows the server message for 1000 ms.
                if (result.getCode() == 200) {
                    list.clear();
                    // A null server list leaves the grid empty rather than failing.
                    if (result.getDatas().getList() != null) {
                        list.addAll(result.getDatas().getList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(MyBureauActivity.this, result.getMessage(), 1000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a transport failure the dialog is closed and the list stays as it was; no
                // message is shown here.
                stopProgressDialog();
            }
        });
    }
}
