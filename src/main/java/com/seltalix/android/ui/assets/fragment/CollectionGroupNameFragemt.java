/*
 * Shows the user's collected group games in a two-column staggered grid with pull-to-refresh and
 * paging, backed by the queryBureauCollectList service. getFollowList fetches one page of pageSize
 * rows for the current pageNo; page 1 replaces sellerInfoList, later pages are appended, and the
 * StatusLinearLayout shows loading, normal, empty, offline or maintenance states. A long press
 * offers removal through saveFav, which calls the doCollect toggle, drops the row and posts a
 * NullEvent on the Otto bus. Because this fragment is registered on that bus, its own
 * subscribeEvent then reloads from page 1. The list, adapter and status layout are public static
 * fields that are replaced each time the view is created.
 */
package com.seltalix.android.ui.assets.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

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
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.HotGroupFavAdapter;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionGroupNameFragemt extends BaseFragment {

    /**
     * Public static and reassigned in every onCreateView, so it points at the status layout of the
     * most recently created view.
     */
    public static StatusLinearLayout fensi_st_lays;
    private View mParent = null;
    private XRecyclerView listView;
    private boolean ismore;
    private int pageNo = 1;
    /**
     * Static flag that onCreateView resets to false and onResume checks; when it is true and a row
     * was tapped, onResume removes that row and clears the flag.
     */
    public static boolean  isUnFavGroup;
    private int pageSize = 20;
    /**
     * Position of the last tapped row, or -1 while none has been tapped; onResume uses it as an
     * index into sellerInfoList.
     */
    private int clickPostion = -1;
    public static HotGroupFavAdapter sellertItemAdapter;
    /**
     * This is the list handed to HotGroupFavAdapter and passed back through setList after each
     * page, so changes made here appear after notifyDataSetChanged.
     */
    public static List<GroupBaseInfo> sellerInfoList;

    public CollectionGroupNameFragemt() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_group_name, container, false);
        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        ismore = false;
        isUnFavGroup = false;
        // Two columns scrolling vertically, where items may have different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(staggeredGridLayoutManager);
        listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dip_12)));
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);

        fensi_st_lays = (StatusLinearLayout) view.findViewById(R.id.collection_shop_lay);
        // A new list and adapter are created for each view, so data from an earlier view is not
        // carried over.
        sellerInfoList = new ArrayList<GroupBaseInfo>();
        sellertItemAdapter = new HotGroupFavAdapter(getContext(), sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        sellertItemAdapter.setOnItemClickListener(new HotGroupFavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Kept so that onResume can remove this row if isUnFavGroup is set by the time the
                // fragment resumes.
                clickPostion= position;
                System.out.println("点击了收藏热局re列表获取的热局id是:" + sellerInfoList.get(position).bureauId);
                GroupGameDetailsActivity.navToChat(getActivity(), sellerInfoList.get(position).bureauId);

            }
        });
        sellertItemAdapter.SetOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The adapter must have stored the row position as an Integer tag on the pressed
                // view; any other tag fails this cast.
                final int position = (Integer) view.getTag();
                DialogUtil.showPopupWindow(getActivity(), R.layout.layout_delete, new DialogUtil.OnEventListener() {
                    @Override
                    public void eventListener(View view, final Object window) {
                        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((PopupWindow) window).dismiss();
                                // Removal goes through the same doCollect toggle that adds
                                // favourites, and the row leaves the list only after the server
                                // answers.
                                saveFav(sellerInfoList.get(position).bureauId,position);
                            }
                        });
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((PopupWindow) window).dismiss();
                            }
                        });
                    }
                });
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // fresh rows.
                pageNo = 1;
                ismore = false;
                getFollowList(false);
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request goes out. A failed load-more lowers it
                // again, so the next attempt asks for the same page.
                pageNo++;
                ismore = true;
                getFollowList(true);
            }
        });
        getFollowList(false);
        // LOADING stays on screen until a response handler sets another status.
        fensi_st_lays.setStatus(NetStatus.LOADING);
        // Registration here is paired with unregister in onDestroyView, not onDestroy.
        BusProvider.getBusInstance().register(this);

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        if(isUnFavGroup){
            if(clickPostion!=-1){
                sellerInfoList.remove(clickPostion);
                sellertItemAdapter.notifyDataSetChanged();
                // Emptying the list this way switches to the NODATA view, just as an empty first
                // page would.
                if (sellerInfoList.size() == 0) {
                    fensi_st_lays.setStatus(NetStatus.NODATA);
                }
                // The flag is cleared only inside the clickPostion check, so if no row was tapped
                // the flag stays set.
                isUnFavGroup=false;
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBusInstance().unregister(this);
    }

    /**
     * isLoadMore only matters when a page comes back empty: load-more keeps
     * the NORMAL status, while a first load shows NODATA.
     */
    private void getFollowList(final Boolean isLoadMore) {
        // Page number and size are sent as strings along with the login token from SPDBService,
        // and the whole map goes through AjaxParams.getSignParams before it is posted to
        // HttpConstant.NEW_HOST.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/user/queryBureauCollectList");
        map.put("token", SPDBService.getLoginToken(getActivity()));
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> info) {
                super.onSuccess(info);
                // The list is cleared for page 1 only when the code is 200, so a failed first
                // page keeps the current list.
                if (info.getCode() == 200) {
                    if (pageNo == 1) {
                        sellerInfoList.clear();
                    }
                    // Worked example with pageSize 20: a full page of 20 rows is appended here and
                    // the status is set to NORMAL. A page of 7 skips this block and is appended by
                    // the short-page block below, so each row is added once.
                    if (info.getDatas().getList() != null) {
                        if (info.getDatas().getList().size() > 0) {
                            if (info.getDatas().getList()!= null && info.getDatas().getList().size() >= pageSize) {
                                fensi_st_lays.setStatus(NetStatus.NORMAL);
                                sellerInfoList.addAll(info.getDatas().getList());
                                sellertItemAdapter.setList(sellerInfoList);
                                sellertItemAdapter.notifyDataSetChanged();
                                System.out.println("进入list1");
                            }
                        }
                    }
                    // A null or empty page sets NODATA here. For an empty load-more page, the
                    // block below then changes it to NORMAL so the earlier rows stay on screen.
                    if (info.getDatas().getList() == null || info.getDatas().getList().size() == 0) {
                        fensi_st_lays.setStatus(NetStatus.NODATA);
                    }
                    // getList is non-null inside this block, so the isEmpty check below only
                    // separates a short page from an empty one.
                    if (info.getDatas().getList() != null && info.getDatas().getList().size()
                            < pageSize) {
                        System.out.println("进入list2");
                        if (!info.getDatas().getList().isEmpty()) {
                            fensi_st_lays.setStatus(NetStatus.NORMAL);
                            sellerInfoList.addAll(info.getDatas().getList());
                            sellertItemAdapter.setList(sellerInfoList);
                            sellertItemAdapter.notifyDataSetChanged();
                        } else {
                            if (!isLoadMore) {
                                fensi_st_lays.setStatus(NetStatus.NODATA);
                            } else {
                                fensi_st_lays.setStatus(NetStatus.NORMAL);
                            }
                            sellertItemAdapter.notifyDataSetChanged();
                        }
                    }

                    // Stops both the refresh and the load-more indicators, whichever was running.
                    // It is also called on failure and on a non-200 code.
                    loaded();
                } else {
                    // On a non-200 code the rows already shown stay in place and only the status
                    // changes.
                    fensi_st_lays.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    loaded();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                // The offline status and a reload handler replace whatever was shown, while
                // sellerInfoList keeps its rows.
                fensi_st_lays.setStatus(NetStatus.NO_NET);
                loaded();
                if (isLoadMore) {
                    pageNo -= 1;
                }
                fensi_st_lays.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
                    @Override
                    public void onclick() {
                        // Reload always restarts from page 1, so a successful retry clears and
                        // rebuilds the list.
                        pageNo = 1;
                        getFollowList(false);
                    }

                    @Override
                    public void onLogin() {
                    }
                });
            }
        });
    }

    /**
     * Unlike the shop list's version, this does not record a refresh time or stop a progress
     * dialog.
     */
    private void loaded() {

        listView.loadMoreComplete();
        listView.refreshComplete();//刷新完成

    }


    @Subscribe
    public void subscribeEvent(NullEvent str) {
        // Every event reloads from page 1, so the refetched page replaces the list instead of
        // being added again.
        pageNo = 1;
        ismore = false;
        System.out.println("进入了这个广播回调");
        getFollowList(false);
    }

    /**
     * posion is the row index to drop if the server reports a removal; collectType is sent here as
     * the string "2".
     */
    private void saveFav(String id, final int posion) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/doCollect");
        params.put("collectType", "2");
        params.put("collectId", id);
        params.put("token", SPDBService.getLoginToken(getActivity()));
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    // The server toggles the favourite, and the response message tells which way
                    // it went. The first text means it was added, so only a tracking event and a
                    // toast follow; the second means it was removed.
                    if ("收藏成功".equals(info.getMessage())) {
                        TrakerSerivice.getInstance().commitEvent("收藏热局", "收藏热局");
                        ToastUtils.TextToast(getActivity(), "恭喜你收藏成功",
                                2000);
                    } else if ("取消收藏成功".equals(info.getMessage())) {
                        pageNo = 1;
                        ismore = false;
                        // The row is removed locally and then the event is posted. subscribeEvent
                        // on this same fragment receives it and reloads page 1, so the list is
                        // refetched from the server right after.
                        sellerInfoList.remove(posion);
                        sellertItemAdapter.notifyDataSetChanged();
                        NullEvent event = new NullEvent("del_group");
                        BusProvider.getBusInstance().post(event);
                    }
                } else {
                    // Non-200 codes show the server's detail message and leave the list untouched.
                    ToastUtils.TextToast(getActivity(), info.getDetailMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request leaves the list as it was, and this class shows no message for
                // it.
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }
}
