/*
 * Shows a pull-to-refresh, paged list of recommendation items from the RECOMMEND endpoint and adds
 * ad placements chosen at run time. onCreateView sets up the XRecyclerView and an adapter over the
 * shared listData, then loads page 1 and requests a dialog ad. Refresh resets pageNo to 1,
 * load-more raises it, and both end in onLoad. The onLoad callback clears listData on page 1,
 * appends each non-empty page, turns load-more off on a short page and, after a non-empty first
 * page, asks for an in-list ad tied to the adapter. That in-list ad strategy is released in
 * onDestroy.
 */
package com.seltalix.android.ui.newmain.xing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.thirdAD.AdEnum;
import com.seltalix.android.thirdAD.AdUtils;
import com.seltalix.android.thirdAD.ChuanSJStrategy;
import com.seltalix.android.thirdAD.CommendAdStrategy;
import com.seltalix.android.thirdAD.GuangDTStrategy;
import com.seltalix.android.thirdAD.JiDuoXiangStrategy;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.thirdAD.TopOnStrategy;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XingCollegeFragment extends BaseFragment {
    private XRecyclerView index_bottom_list;

    private XingCollegeAdapter mMainIndexAdapter;  //列表adapter
    private TTAdNative mTTAdNative;//穿山甲广告
    /**
     * The adapter is built over this same list instance, so onLoad changes it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<RecommendBean.ImgTestsBean> listData = new ArrayList<>();
    /**
     * Page index starting at 1, sent as pageNum: onRefresh resets it, onLoadMore raises it, and
     * onError lowers it again while it is above 1.
     */
    private int pageNo = 1;
    /**
     * Also serves as the end-of-data test: a returned page whose size differs from 20 turns
     * load-more off, e.g. 13 items on page 3 means page 4 is never requested.
     */
    private int pageSize = 20;
    /**
     * Kept in a field so onDestroy can call destoryDrawAd on the strategy that getDrawAd last
     * created.
     */
    ThirdADStrategy mDrawThirdADStrategy;//信息流
    ThirdADStrategy mDialogThirdADStrategy;//弹窗

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xing_college_fragment, container, false);
        index_bottom_list = (XRecyclerView) rootView.findViewById(R.id.index_bottom_list);
        //使用线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        index_bottom_list.setLayoutManager(linearLayoutManager);
        index_bottom_list.setPullRefreshEnabled(true);
        index_bottom_list.setLoadingMoreEnabled(true);
        mMainIndexAdapter = new XingCollegeAdapter(getActivity(), listData);
        index_bottom_list.setAdapter(mMainIndexAdapter);
        index_bottom_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled here because an earlier short page may have switched it
                // off.
                pageNo = 1;
                index_bottom_list.setLoadingMoreEnabled(true);
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent, and a failed request
                // rolls it back.
                pageNo++;
                onLoad();
            }
        });
        // Only the first page and the dialog ad are requested at creation; the in-list ad waits
        // until page 1 data arrives, because its strategy is handed the adapter to place ads into.
        onLoad();
        getDialogAd();
        return rootView;
    }

    @Override
    public void init() {
    }

    /**
     * 信息流统一管理
     */
    private void getDrawAd() {
        try {
            // The returned code is compared against each AdEnum code in turn; no match creates no
            // strategy, and any exception thrown while choosing or showing is caught below, so it
            // does not reach the onSuccess callback that called this.
            String adcode = AdUtils.checkXueYuanListDrawWhoAd(getActivity());
            KLog.d("------星学院 信息" + adcode);
            if (adcode.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {
                // Every in-list branch passes mMainIndexAdapter so the chosen strategy can put its
                // ad into this list; each call builds a fresh strategy and replaces the field.
                mDrawThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative).drawListParent(mMainIndexAdapter).build();
                mDrawThirdADStrategy.showDrawAd("YOUR_CSJ_DRAW_SLOT_ID");
            } else if (adcode.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {
                mDrawThirdADStrategy = new GuangDTStrategy(getActivity(), mMainIndexAdapter);
                mDrawThirdADStrategy.showDrawAd("YOUR_GDT_DRAW_SLOT_ID");
            } else if (adcode.equals(AdEnum.JUHE.adCode)) {
                mDrawThirdADStrategy = new JuHeStrategy(getActivity(), mMainIndexAdapter);
                mDrawThirdADStrategy.showDrawAd("YOUR_JUHE_DRAW_SLOT_ID");
            } else if (adcode.equals(AdEnum.COMMENDAD.adCode)) {
                mDrawThirdADStrategy = new CommendAdStrategy(getActivity(), mMainIndexAdapter);
                mDrawThirdADStrategy.showDrawAd("291");
            } else if (adcode.equals(AdEnum.TOPON.adCode)) {
                mDrawThirdADStrategy = new TopOnStrategy(getActivity(), mMainIndexAdapter);
                mDrawThirdADStrategy.showDrawAd("YOUR_TOPON_DRAW_PLACEMENT_ID");
            } else if (adcode.equals(AdEnum.JiDuoXiang.adCode)) {
                mDrawThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity()).drawListParent(mMainIndexAdapter).build();
                mDrawThirdADStrategy.showDrawAd("YOUR_JIDUOXIANG_DRAW_SLOT_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取弹窗广告
     */
    private void getDialogAd() {
        try {
            // Same selection pattern as getDrawAd but driven by the dialog code, and the
            // strategies are built without the list adapter.
            String dialog_ad = AdUtils.checkXueYuanDialogWhoAd(getActivity());
            KLog.d("------adcode星学院弹窗广告" + dialog_ad);
            if (dialog_ad.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {
                mDialogThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_CSJ_DIALOG_SLOT_ID");
            } else if (dialog_ad.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {
                mDialogThirdADStrategy = new GuangDTStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_GDT_DIALOG_SLOT_ID");
            } else if (dialog_ad.equals(AdEnum.JUHE.adCode)) {
                mDialogThirdADStrategy = new JuHeStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_JUHE_DIALOG_SLOT_ID");
            } else if (dialog_ad.equals(AdEnum.COMMENDAD.adCode)) {
                mDialogThirdADStrategy = new CommendAdStrategy(getActivity());
                mDialogThirdADStrategy.showDrawAd("292");
            } else if (dialog_ad.equals(AdEnum.TOPON.adCode)) {
                mDialogThirdADStrategy = new TopOnStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_TOPON_DIALOG_PLACEMENT_ID");
            } else if (dialog_ad.equals(AdEnum.JiDuoXiang.adCode)) {
                mDialogThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity()).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_JIDUOXIANG_DIALOG_SLOT_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoad() {
        // Ends the pull-to-refresh indicator as soon as a load starts, not when the response
        // arrives.
        index_bottom_list.refreshComplete();
        HashMap<String, String> hashMap = new HashMap<>();
        // The city id comes from app-level stored preferences, with a fixed fallback when none is
        // stored.
        hashMap.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        hashMap.put("recommendId", "151");
        hashMap.put("pageNum", pageNo + "");
        hashMap.put("pageSize", pageSize + "");

        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), hashMap, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // The old rows are cleared only after a successful page-1 response, so a
                    // failed refresh keeps the list as it was.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    // An empty page adds nothing, so load-more stays enabled; loadMoreComplete
                    // below redraws a list that an empty page 1 cleared.
                    if (response.body().getData().getImgTests() != null && response.body().getData().getImgTests().size() > 0 && !response.body().getData().getImgTests().isEmpty()) {
                        List<RecommendBean.ImgTestsBean> list = response.body().getData().getImgTests();
                        listData.addAll(list);
                        mMainIndexAdapter.notifyDataSetChanged();
                        if (list.size() != pageSize) {
                            index_bottom_list.setLoadingMoreEnabled(false);
                        }
                        // Runs once for each non-empty first page, so every successful refresh
                        // requests a new in-list ad.
                        if (pageNo == 1) {
                            getDrawAd();
                        }
                    }
                }
                index_bottom_list.loadMoreComplete();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Undoes the increment made in onLoadMore; page 1 is left alone so a failed
                // refresh cannot drop pageNo to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                index_bottom_list.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the in-list strategy is released here.
        if (mDrawThirdADStrategy != null) {
            mDrawThirdADStrategy.destoryDrawAd();
        }
    }
}
