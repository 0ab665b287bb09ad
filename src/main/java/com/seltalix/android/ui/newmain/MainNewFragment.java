/*
 * Builds the home "recommended" tab: a grid of entry icons from ListUtil and a list of nearby
 * stores. onCreateView sets up both adapters and then calls getFuJinStore. That method requests
 * the first page using the city and coordinates saved in SPUtils and refills the shared storeList
 * when the answer succeeds.
 */
package com.seltalix.android.ui.newmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.IndexThreeGridAdapter;
import com.seltalix.android.ui.newmain.adapter.MainNewAdapter;
import com.seltalix.android.ui.newmain.util.ListUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页"推荐"标签：入口图标宫格加附近店家列表
 */
public class MainNewFragment extends BaseFragment {

    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<NewGoodsDataBean.DataList> storeList = new ArrayList<>();
    private MainNewAdapter storeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_new, container, false);
        GridView index_grid = (GridView) view.findViewById(R.id.index_grid);
        // The configured icons come from VersionChangeActivity; without them the fixed list is shown.
        index_grid.setAdapter(new IndexThreeGridAdapter(getActivity(), ListUtil.getList().isEmpty() ? ListUtil.getListFail() : ListUtil.getList()));
        ListView lv_store = (ListView) view.findViewById(R.id.lv_store);
        storeAdapter = new MainNewAdapter(getActivity(), storeList, 3, null);
        lv_store.setAdapter(storeAdapter);
        getFuJinStore();
        return view;
    }

    /**
     * Empty: all setup happens in onCreateView.
     */
    @Override
    public void init() {

    }

    /**
     * 附近店家：按已存的城市与坐标取第一页
     */
    public void getFuJinStore() {
        // Public and network-bound, so it returns early when the fragment has no activity, since
        // both the request and its callback need one.
        if (getActivity() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The casts assume the stored values are strings; a missing city falls back to the fixed
        // default id, and missing coordinates are sent as empty strings.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("lat", (String) SPUtils.getFromApp("lat", ""));
        params.put("lng", (String) SPUtils.getFromApp("lng", ""));
        // Only the first 20 stores are requested; nothing here loads further pages.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        OkGoUtil.okGoGet(Urls.GET_FUJIN_STORELIST, getActivity(), params, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                // A failed or empty answer keeps what is shown; a successful one with a null list
                // empties the list.
                if (response.body().isSuccessed() && response.body().getData() != null) {
                    storeList.clear();
                    if (response.body().getData().getList() != null) {
                        storeList.addAll(response.body().getData().getList());
                    }
                    storeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
