/*
 * Shows the user's collected shops in a swipeable list whose rows reveal a 90dp delete area,
 * paging through the queryMerchantCollectList service with pull-to-refresh and load-more.
 * getFollowList fetches page pageNo of pageSize rows, clearing sellerInfoList1 on page 1 and
 * appending otherwise. It also drives the StatusLinearLayout and the list's footer and refresh
 * indicators. Deleting a row calls collectShop, which toggles the favourite, removes the row on
 * success and posts a NullEvent on the Otto bus. onResume applies changes flagged through the
 * static isUnFav and isFav fields, and the list, adapter and status layout are public static
 * fields replaced each time the view is created.
 */
package com.seltalix.android.ui.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.StoreItemFavAdapter;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.fragment.MainIndexFragment;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.shop.mvp.ShopInfoContacts;
import com.seltalix.android.ui.shop.mvp.ShopInfoPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionShopFragment extends BaseFragment implements XListView.IXListViewListener, ShopInfoContacts.ShopInfoView {

    /**
     * Public static and reassigned in every onCreateView to the status layout of the newest view.
     */
    public static StatusLinearLayout fensi_st_lay;
    private View mParent = null;
    private SwipeXListView mListView;
    public static StoreItemFavAdapter sellertItemAdapter1;
    private boolean ismore;
    /**
     * When this is true on resume and a row was tapped, that row is removed and the flag cleared;
     * onCreateView resets it to false.
     */
    public static boolean isUnFav;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Index of the last tapped row taken from the item id, or -1 while none has been tapped.
     */
    private int clickPostion = -1;
    private ShopInfoContacts.ShopInfoBasePresenter shopInfoBasePresenter;
    public static List<StoreInfo> sellerInfoList1;
    /**
     * This is a boxed Boolean that onCreateView sets to false, and onResume unboxes it, so it must
     * not be null by then.
     */
    public static Boolean isFav;

    public CollectionShopFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_shop, container, false);
        ismore = false;
        isUnFav = false;
        isFav=false;
        mListView = (SwipeXListView) view.findViewById(R.id.ba_pay_listview);
        mListView.setPullLoadEnable(true);

        // The fragment itself receives pull-to-refresh and load-more through IXListViewListener.
        mListView.setXListViewListener(this);
        // 90dp, converted to pixels for the screen density, is the width of the swiped-out area
        // that holds the delete control.
        mListView.setRightViewWidth(DensityUtil.dip2px(getActivity(), 90.0F));
        sellerInfoList1 = new ArrayList<StoreInfo>();
        sellertItemAdapter1 = new StoreItemFavAdapter(getActivity(), sellerInfoList1);
        mListView.setAdapter(sellertItemAdapter1);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreInfo item = (StoreInfo) parent.getAdapter().getItem(position);
                // The row's id from the AdapterView is stored and later used by onResume as an
                // index into sellerInfoList1.
                clickPostion=(int)id;
                System.out.println("获取的商家id是:" + item.merchantId);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopDetailActivity.class);
                intent.putExtra("merchantId", item.merchantId);
                startActivity(intent);

            }
        });


        sellertItemAdapter1.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.resetItems();
                // The adapter must tag the delete view with its row position as an Integer.
                int position = (Integer) v.getTag();
                collectShop(sellerInfoList1.get(position).merchantId, position);

            }
        });
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.collection_shop_lay);
        getFollowList(false);
        fensi_st_lay.setStatus(NetStatus.LOADING);
        // No reference is kept from this line; a presenter is stored only if one comes back
        // through setPrenter.
        new ShopInfoPresenterImpl(this);
        BusProvider.getBusInstance().register(this);

        return view;
    }

    /**
     * Calls the doCollect toggle with collectType 1, sent as an integer. It removes the row at
     * position only when the response code is 200.
     */
    public void collectShop(String id, final int position) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/doCollect");

        // The token here comes from SPDBService.getNewUserInfo, while the list requests use
        // getLoginToken.
        params.put("token", SPDBService.getNewUserInfo().getToken());
        params.put("collectType", 1);
        params.put("collectId", id);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>>>() {

            @Override
            public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> info) {
                super.onSuccess(info);
                if (info.getCode() != 200) {
                    return;
                }

                    sellerInfoList1.remove(position);
                    sellertItemAdapter1.notifyDataSetChanged();
                // Once the removal leaves the list empty, the status switches to NODATA.
                if (sellerInfoList1 == null || sellerInfoList1.size() == 0) {
                    fensi_st_lay.setStatus(NetStatus.NODATA);
                }
                // This class declares no NullEvent subscriber, so the posted event reaches only
                // other registered subscribers.
                NullEvent event = new NullEvent("del_shop");
                BusProvider.getBusInstance().post(event);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request changes nothing in the list or the status.
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUnFav) {
            if (clickPostion != -1) {
                sellerInfoList1.remove(clickPostion);
                sellertItemAdapter1.notifyDataSetChanged();
                if (sellerInfoList1.size() == 0) {
                    fensi_st_lay.setStatus(NetStatus.NODATA);
                }
                isUnFav = false;
            }
        }
        // Reloads the list from page 1.
        if (isFav) {
            // onRefresh clears the list before the request goes out, so the rows disappear until
            // the new page arrives.
            onRefresh();
            isFav = false;
        }
    }



    private void getFollowList(final Boolean isLoadMore) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/user/queryMerchantCollectList");
        map.put("token", SPDBService.getLoginToken(getActivity()));
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        // The map is passed to MainIndexFragment.workLocations before signing, so anything that
        // call adds is sent and signed together with the paging fields.
        MainIndexFragment.workLocations(map);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<StoreInfo>>>() {
            @Override
            public void onStart() {
                super.onStart();
                // A first load or a refresh shows the load-more footer again after a previous
                // short page may have hidden it; load-more requests leave the footer as it is.
                if (!isLoadMore) {
                    mListView.setLoadMoreVisible();
                }
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<StoreInfo>> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    if (pageNo == 1) {
                        sellerInfoList1.clear();

                    }
                    if (info.getDatas().getList() != null) {
                        if (info.getDatas().getList().size() > 0) {
                            // Worked example with pageSize 20: 20 rows are appended here and
                            // load-more stays available. A page of 7 rows goes through the
                            // short-page block below, which appends them and calls setNoLoadMore
                            // so no further page is requested.
                            if (info.getDatas().getList() != null && info.getDatas().getList().size() >= pageSize) {
                                fensi_st_lay.setStatus(NetStatus.NORMAL);
                                sellerInfoList1.addAll(info.getDatas().getList());
                                sellertItemAdapter1.notifyDataSetChanged();
                            }
                        }
                    }
                    // A null or empty page sets NODATA. An empty load-more page is switched back
                    // to NORMAL below with load-more turned off, keeping the earlier rows visible.
                    if (info.getDatas().getList() == null || info.getDatas().getList().size() == 0) {
                        fensi_st_lay.setStatus(NetStatus.NODATA);
                    }
                    if (info.getDatas().getList() != null && info.getDatas().getList().size()
                            < pageSize) {
                        if (!info.getDatas().getList().isEmpty()) {
                            fensi_st_lay.setStatus(NetStatus.NORMAL);
                            sellerInfoList1.addAll(info.getDatas().getList());
                            sellertItemAdapter1.notifyDataSetChanged();
                            mListView.setNoLoadMore();
                        } else {
                            if (!isLoadMore) {
                                fensi_st_lay.setStatus(NetStatus.NODATA);
                            } else {
                                fensi_st_lay.setStatus(NetStatus.NORMAL);
                                mListView.setNoLoadMore();
                            }
                        }
                    }

                    loaded();
                } else {
                    // A non-200 code stops both indicators directly instead of calling loaded, so
                    // no refresh time is recorded and the earlier rows remain.
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    fensi_st_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                mListView.stopRefresh();
                mListView.stopLoadMore();
                if (isLoadMore) {
                    pageNo -= 1;
                }
                // Reload goes through onRefresh, which clears the list and starts again from page
                // 1.
                fensi_st_lay.setStatus(NetStatus.NO_NET);
                fensi_st_lay.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
                    @Override
                    public void onclick() {
                        onRefresh();
                    }

                    @Override
                    public void onLogin() {
                    }
                });
            }
        });
    }

    private void loaded() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Records the finish time of this load as the list's last refresh time, formatted by
        // TimeUtils.formatTimeShort.
        mListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        // Unlike the group list, rows are cleared before the request, so a failed refresh leaves
        // the list empty under the NO_NET status.
        sellerInfoList1.clear();
        sellertItemAdapter1.notifyDataSetChanged();
        ismore = false;
        getFollowList(false);

    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request. A failed load-more lowers it again.
        pageNo++;
        ismore = true;
        getFollowList(true);
    }


    @Override
    public void setPrenter(ShopInfoContacts.ShopInfoBasePresenter presenter) {
        shopInfoBasePresenter = presenter;
    }

    @Override
    public void onCollectSuccess(String message) {
        // Reloads the whole list from page 1, then announces the change on the bus with the same
        // del_shop event that collectShop posts.
        onRefresh();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        NullEvent event = new NullEvent("del_shop");
        BusProvider.getBusInstance().post(event);
    }

    @Override
    public void onCollectFailure(final String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining ShopInfoView callbacks have empty bodies here.
     */
    @Override
    public void noLogin() {

    }

    @Override
    public void onstart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> info) {

    }

    @Override
    public void onFailure(String errno) {

    }

}
