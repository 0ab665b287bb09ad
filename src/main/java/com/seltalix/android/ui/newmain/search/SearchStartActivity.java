/*
 * Searches goods in one of two modes, chosen once from the type extra: 1 queries JD items into
 * jdList, and any other value queries on-sale goods into goodsList. init picks the matching
 * adapter. search refills that mode's list in place and notifies whichever adapter is attached. A
 * search starts from the search button, from the keyboard's search key, or automatically when
 * start passes a non-empty key.
 */
package com.seltalix.android.ui.newmain.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.Bean.SearchResultBean;
import com.seltalix.android.ui.newmain.search.adapter.SearchResultJingDongRcyAdapter;
import com.seltalix.android.ui.newmain.search.adapter.SearchResultRcyAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索商品：type 0 搜索在售商品，type 1 搜索京东商品
 */
public class SearchStartActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_search;
    private RecyclerView rv_result;
    private int type;
    /**
     * Both lists exist in every instance, but only the one matching type is ever attached and
     * filled.
     */
    private List<SearchResultBean.ListBean> goodsList = new ArrayList<>();
    private List<RecommendBean.CommsBean> jdList = new ArrayList<>();

    public static void start(Context context, int type, String key) {
        Intent intent = new Intent(context, SearchStartActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_search_start);
        // Defaults to 0, the on-sale mode, when the extra is missing; it is read only here, so the
        // mode is fixed for the activity's life.
        type = getIntent().getIntExtra("type", 0);
        edt_search = (EditText) findViewById(R.id.edt_search);
        rv_result = (RecyclerView) findViewById(R.id.rv_result);
        rv_result.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is chosen once, so search must fill the list that belongs to the same type
        // or the shown adapter would not see the results.
        rv_result.setAdapter(type == 1 ? new SearchResultJingDongRcyAdapter(this, jdList) : new SearchResultRcyAdapter(this, goodsList));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.txt_search).setOnClickListener(this);
        //键盘搜索键同点击搜索
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reuses onClick so keyboard searches get the same trimming and empty-input
                    // check as the button.
                    onClick(findViewById(R.id.txt_search));
                    // Returning true consumes the action, so the keyboard's default handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
        String key = getIntent().getStringExtra("key");
        // A preset keyword is searched right away, without trimming or the empty-text toast,
        // because it bypasses onClick.
        if (!TextUtils.isEmpty(key)) {
            edt_search.setText(key);
            search(key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_search:
                // Trimmed, so input of only spaces counts as empty and shows the prompt instead of
                // searching.
                String key = edt_search.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.TextToast(this, "请输入搜索内容", 2000);
                    return;
                }
                search(key);
                break;
        }
    }

    private void search(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        // Always the first page of at most 20 results; there is no paging, so each search replaces
        // the list.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        if (type == 1) {
            OkGoUtil.okGoGet(Urls.JINGDONG_SKU_LIST, this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
                @Override
                public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                    // Cleared even when the reply is unsuccessful, so a failed search shows an
                    // empty list rather than old results.
                    jdList.clear();
                    if (response.body().isSuccessed() && response.body().getData() != null && response.body().getData().getList() != null) {
                        jdList.addAll(response.body().getData().getList());
                    }
                    rv_result.getAdapter().notifyDataSetChanged();
                }
            });
        } else {
            // Only the on-sale search sends a city: the stored city_id, or 62 when none was saved.
            params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
            OkGoUtil.okGoGet(Urls.ONSALE_SEARCH, this, params, true, false, new DialogCallback<BaseResponse<SearchResultBean>>(this, true) {
                @Override
                public void onSuccess(Response<BaseResponse<SearchResultBean>> response) {
                    goodsList.clear();
                    if (response.body().isSuccessed() && response.body().getData() != null && response.body().getData().getList() != null) {
                        goodsList.addAll(response.body().getData().getList());
                    }
                    rv_result.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
