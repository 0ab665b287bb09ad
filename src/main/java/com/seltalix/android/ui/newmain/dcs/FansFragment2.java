/*
 * Shows a pull-up-paged list of ContactsModle records for the current user, fetched from
 * Urls.FANSLIST. onCreateView wires a SwipeXListView to a FansAdapter over listAll and requests
 * page 1. onLoadMore and onRefresh move pageNo and then call getDataNew. Its callback appends to
 * listAll, or replaces it on page 1, and sets the status layout. pageNo and listAll are shared by
 * the view callbacks and the network callback, so the page number must be moved before getDataNew
 * reads it.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.OwnAreaListBean;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.dcs.adapter.FansAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the list's listener, so the list's refresh and load-more gestures land in
 * onRefresh and onLoadMore.
 */
public class FansFragment2 extends BaseFragment implements XListView.IXListViewListener {
    private SwipeXListView xListView;
    private StatusLinearLayout status_layout;
    private FansAdapter adapter;

    /**
     * One-based page sent as pageNum. Refresh sets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize and also compared with the returned count: a shorter page means the server
     * has no more.
     */
    private int pageSize = 10;

    /**
     * The adapter is given this same list object, so the callbacks change it in place and then
     * call notifyDataSetChanged. Replacing the reference would detach it from the adapter.
     */
    private List<ContactsModle> listAll = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_item, container, false);
        xListView = (SwipeXListView) view.findViewById(R.id.sx_newfriend_msg_list);
        status_layout = (StatusLinearLayout) view.findViewById(R.id.status_layout);
        // The layout stays in LOADING until the first response picks NORMAL, NODATA or NO_NET.
        status_layout.setStatus(NetStatus.LOADING);
        adapter = new FansAdapter(getActivity(), listAll);
        xListView.setRightViewWidth(0);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        // The first request runs with pageNo still at 1.
        getDataNew();
        return view;
    }


    @Override
    public void init() {

    }

    @Override
    public void onRefresh() {
        // With pageNo back at 1, the success callback clears listAll before adding, so the list is
        // replaced rather than extended.
        pageNo = 1;
        getDataNew();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request; a failed request rolls it back, so the
        // next load asks for the same page again.
        pageNo++;
        getDataNew();
    }


    /**
     * Builds the query from the stored network id, a fixed activeStatus of "0" and the current
     * pageNo and pageSize, then handles the reply in the callback.
     */
    private void getDataNew() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", SPDBService.getNotId(getActivity()));
        params.put("activeStatus", "0");
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.FANSLIST, getActivity(), params, true, false, new DialogCallback<BaseResponse<OwnAreaListBean>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<OwnAreaListBean>> response) {
                if (response.body().isSuccessed()) {
                    List<ContactsModle> list = response.body().getData().list;
                    // A first page always starts from an empty list, even when the reply turns out
                    // to be empty.
                    if (pageNo == 1) {
                        listAll.clear();
                    }
                    // An empty page after the first leaves the rows and status alone. Only an
                    // empty first page shows NODATA and stops further loading.
                    if (list == null || list.size() == 0 || list.isEmpty()) {
                        if (pageNo == 1) {
                            xListView.setNotLoadMoreState();
                            status_layout.setStatus(NetStatus.NODATA);
                        }
                    } else {
                        // Example with pageSize 10: a reply of 7 rows is the last page, so
                        // load-more is switched off after they are added; a reply of 10 leaves it
                        // on.
                        if (list.size() < pageSize) {
                            status_layout.setStatus(NetStatus.NORMAL);
                            xListView.setNotLoadMoreState();
                            listAll.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            status_layout.setStatus(NetStatus.NORMAL);
                            listAll.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A reply flagged unsuccessful shows NODATA and toasts the server's message
                    // for 2000 ms.
                    status_layout.setStatus(NetStatus.NODATA);
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
                // Runs after every success outcome, so the indicators and dialog are cleared
                // whichever branch ran.
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<OwnAreaListBean>> response) {
                super.onError(response);
                // The error path stops the refresh and load-more indicators through loadFailure().
                loadFailure();
                // Rolling back only applies past page 1. A failed first page has nothing to undo
                // and shows the no-network state instead.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    status_layout.setStatus(NetStatus.NO_NET);
                }
            }
        });
    }


    /**
     * Stops both list indicators, stamps the refresh time and closes the progress dialog.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * Same steps as loaded, used from the error path.
     */
    private void loadFailure() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();

    }

}
