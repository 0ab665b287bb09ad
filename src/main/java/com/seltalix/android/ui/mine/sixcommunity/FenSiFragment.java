/*
 * Shows a paged list of contacts fetched from the server, with a search box that switches the list
 * between all contacts and keyword results. onRefresh and onLoadMore choose between getData and
 * getSearchData from isSearch. Each request posts signed parameters to NEW_HOST, appends the
 * returned page to listAll or listSearch, and advances that list's page counter. The status layout
 * and list animations are then settled through loaded or loadFailure. listData and the adapter
 * point at one of the two lists, and initView must run before any load because it finds every view
 * and registers on the event bus.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 通讯录--我的粉丝
 */
public class FenSiFragment extends ContactsMainFragment implements XListView.IXListViewListener {

    /**
     * Its LOADING state tells the response handlers whether this is a first load, which gets a
     * full-screen status, or a later one, which gets only a toast.
     */
    private StatusLinearLayout statuslayout;

    private SwipeXListView xListView;

    /**
     * Inflated once in initView during onCreate and returned by onCreateView, so the views wired
     * there are the ones shown.
     */
    private View mParent = null;

    private FensiAdapter adapter;

    private EditText search;

    /**
     * pageNo is the next page of the full list to request: it is reset to 1 on refresh and
     * incremented after each non-null page. pageSize doubles as the last-page test, since a page
     * with fewer than 10 rows ends loading.
     */
    private int pageNo = 1, pageSize = 10;

    /**
     * Holds every page of the unfiltered list loaded so far; it is kept while searching, so
     * clearing the search box can show it again without a request.
     */
    private List<ContactsModle> listAll = new ArrayList<>();

    private List<ContactsModle> listSearch = new ArrayList<>();

    /**
     * The list object the adapter currently shows, either listAll or listSearch; rows added to
     * that object appear after notifyDataSetChanged.
     */
    private List<ContactsModle> listData;

    /**
     * When true, refresh and load-more go to the keyword search instead of the full list.
     */
    private boolean isSearch = false;

    /**
     * True from the start of a search request until its success or failure. While it is set, text
     * changes start no new search; when the reply comes, a new search is sent if the text has
     * changed meanwhile, so the results shown match the search box.
     */
    private boolean isSearchIng = false;

    /**
     * Next page of search results to request, reset to 1 whenever a new search starts.
     */
    private int pageNoSearch = 1;

    @Override
    public ContactsAction getAction() {
        return ContactsAction.Wofen;
    }

    /**
     * Reloads from page 1 only when the requested type differs from the current one; the progress
     * dialog is closed by loaded or loadFailure.
     */
    @Override
    public void sort(int type) {
        if (this.type != type) {
            super.sort(type);
            startProgressDialog();
            onRefresh();
        }
    }

    /**
     * Loads only once. If the view is not built yet, the flag is still set, and initView starts
     * the load when it sees the flag, so whichever of the two runs second triggers the request.
     */
    @Override
    public void fisrtLoadData(Activity activity) {
        if (!fisrtLoadData) {
            fisrtLoadData = true;
            if (mParent != null) {
                statuslayout.setStatus(NetStatus.LOADING);
                onRefresh();
            }
        }
    }

    public void refresh() {
        statuslayout.setStatus(NetStatus.LOADING);
        onRefresh();
    }

    /**
     * Views are built here, before onCreateView, so that onCreateView can return the prepared
     * root.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    /**
     * Clearing the text fires afterTextChanged with empty input, which switches the adapter back
     * to the full list.
     */
    public void resetSearch() {
        search.setText("");
    }

    private void initView() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.contacts_wofen_fragment, null);
        }
        // Paired with the unregister in onDestroy; subscribeEvent receives events only while
        // registered.
        BusProvider.getBusInstance().register(this);
        xListView = (SwipeXListView) mParent.findViewById(R.id.sx_newfriend_msg_list);
        statuslayout = (StatusLinearLayout) mParent.findViewById(R.id.status_layout);
        search = (EditText) mParent.findViewById(R.id.search_friends);
        // Starts on the full list; startSearch and the empty-text branch later swap this
        // reference.
        listData = listAll;
        adapter = new FensiAdapter(getCurtentActivity(), listData);
        adapter.setTypeTag(getTypeTag());
        xListView.setRightViewWidth(0);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        statuslayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onLogin() {

            }

            @Override
            public void onclick() {
                statuslayout.setStatus(NetStatus.LOADING);
                onRefresh();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With empty text, leaves search mode and shows listAll. It fetches page 1 only if
                // nothing was loaded yet; otherwise it hands the cached rows back to the adapter.
                if (TextUtils.isEmpty(editable.toString())) {
                    listSearch.clear();
                    adapter.notifyDataSetChanged();
                    isSearch = false;
                    listData = listAll;
                    if (listData.size() == 0) {
                        pageNo = 1;
                        getData();
                    } else {
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Text typed while a search is in flight is not lost: searchAgainIfChanged
                    // compares it when the reply arrives.
                    if (isSearchIng) {
                        return;
                    }
                    startSearch();
                }
            }
        });

        // Covers fisrtLoadData having been called before the view existed.
        if (fisrtLoadData) {
            statuslayout.setStatus(NetStatus.LOADING);
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mParent is always set by onCreate, which runs first, so the prepared view is returned.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.contacts_wofen_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        xListView.resetItems();
    }

    /**
     * Starts over at page 1 of whichever list is active; onLoadMore keeps the counter so the next
     * page is appended.
     */
    @Override
    public void onRefresh() {
        if (isSearch) {
            pageNoSearch = 1;
            getSearchData();
        } else {
            pageNo = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (isSearch) {
            getSearchData();
        } else {
            getData();
        }
    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        // The service name follows the adapter's type tag; for any other tag no service parameter
        // is sent.
        if (getTypeTag() == ContactsAction.Guanz) {
            params.put("service", "getFansList");
        } else if (getTypeTag() == ContactsAction.Fensi) {
            params.put("service", "getFollowList");
        }
        params.put("pageSize", pageSize);
        params.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ContactsModle>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ContactsModle>> result) {
                // On a non-200 code, a first load shows the maintenance status, while a later one
                // only toasts the server message and keeps the rows already shown.
                if (result.getCode() != 200) {
                    if (statuslayout.getStatus() == NetStatus.LOADING) {
                        statuslayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    } else {
                        ToastUtils.TextToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
                    }
                    loadFailure();
                    return;
                }
                List<ContactsModle> data = result.getDatas().getList();
                // Clearing on page 1 makes a refresh replace the list instead of appending to it.
                if (pageNo == 1) {
                    listAll.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null list means no rows. On page 1 the empty status is shown, and load-more is
                // turned off either way.
                if (data == null) {
                    if (pageNo == 1) {
                        statuslayout.setStatus(NetStatus.NODATA);
                    }
                    xListView.setNotLoadMoreState();
                } else if (data.size() < pageSize) {
                    xListView.setNotLoadMoreState();
                    listAll.addAll(data);
                    adapter.notifyDataSetChanged();
                    pageNo++;
                } else {
                    listAll.addAll(data);
                    adapter.notifyDataSetChanged();
                    pageNo++;
                }
                loaded(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // Only a failed first page shows the no-network status; a failed later page keeps
                // the rows already loaded.
                if (pageNo == 1) {
                    statuslayout.setStatus(NetStatus.NO_NET);
                }
                loadFailure();
            }
        });
    }

    private void getSearchData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNoSearch);
        if (getTypeTag() == ContactsAction.Guanz) {
            params.put("service", "getFansList");
        } else if (getTypeTag() == ContactsAction.Fensi) {
            params.put("service", "getFollowList");
        }
        params.put("pageSize", pageSize);
        // Captured so that the reply can be checked against the text in the box at that time.
        final String keyWord = search.getText().toString();
        params.put("keyWord", keyWord);
        params.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ContactsModle>>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Set when the request starts and cleared in both onSuccess and onFailure.
                isSearchIng = true;
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ContactsModle>> result) {
                isSearchIng = false;
                // If the user typed something else meanwhile, this reply is dropped and a fresh
                // search starts. For example, a search sent for "ab" that returns while the box
                // reads "abc" starts a page-1 search for "abc".
                if (searchAgainIfChanged(keyWord)) {
                    return;
                }
                if (result.getCode() != 200) {
                    if (statuslayout.getStatus() == NetStatus.LOADING) {
                        statuslayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    } else {
                        ToastUtils.TextToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
                    }
                    loadFailure();
                    return;
                }
                List<ContactsModle> data = result.getDatas().getList();
                if (pageNoSearch == 1) {
                    listSearch.clear();
                    adapter.notifyDataSetChanged();
                }
                if (data == null) {
                    if (pageNoSearch == 1) {
                        statuslayout.setStatus(NetStatus.NODATA);
                    }
                    xListView.setNotLoadMoreState();
                } else if (data.size() < pageSize) {
                    xListView.setNotLoadMoreState();
                    listSearch.addAll(data);
                    adapter.notifyDataSetChanged();
                    pageNoSearch++;
                } else {
                    listSearch.addAll(data);
                    adapter.notifyDataSetChanged();
                    pageNoSearch++;
                }
                loaded(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                isSearchIng = false;
                // The same catch-up check on failure, so a stale error does not replace a newer
                // query.
                if (searchAgainIfChanged(keyWord)) {
                    return;
                }
                if (pageNoSearch == 1) {
                    statuslayout.setStatus(NetStatus.NO_NET);
                }
                loadFailure();
            }
        });
    }

    /**
     * Picks the empty or normal status from the page counter and the returned rows, then stops
     * both list animations, stamps the refresh time and closes the progress dialog.
     */
    private void loaded(List<ContactsModle> data) {
        if (pageNo == 1 && (data == null || data.size() == 0)) {
            statuslayout.setStatus(NetStatus.NODATA);
        } else {
            statuslayout.setStatus(NetStatus.NORMAL);
        }
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * Returns false when the box is empty, since the text watcher already handled that case, or
     * when the text is unchanged. Otherwise it starts a new search and returns true so the caller
     * discards the stale result.
     */
    private boolean searchAgainIfChanged(String keyWord) {
        String text = search.getText().toString();
        if (TextUtils.isEmpty(text) || text.equals(keyWord)) {
            return false;
        }
        startSearch();
        return true;
    }

    /**
     * Points the adapter at an emptied listSearch before requesting page 1, so old results
     * disappear at once.
     */
    private void startSearch() {
        isSearch = true;
        listSearch.clear();
        listData = listSearch;
        adapter.setData(listData);
        adapter.notifyDataSetChanged();
        pageNoSearch = 1;
        getSearchData();
    }

    /**
     * Does the same cleanup as loaded but leaves the status layout alone, so the status the caller
     * just set stays visible.
     */
    private void loadFailure() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * Receives String events posted on the shared bus; "personal" reloads the active list from
     * page 1 with the loading status.
     */
    @Subscribe
    public void subscribeEvent(String event) {
        LogUtils.i("FenSi", event);
        if (event.equals("personal")) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBusInstance().unregister(this);
    }

    @Override
    public String getTitle() {
        return "";
    }
}
