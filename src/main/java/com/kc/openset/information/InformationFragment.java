/*
 * Shows a refreshable, pageable news list for one category with native ads and a video content
 * view mixed in. Each request runs in steps passed between Handlers. The HTTP callback stores the
 * fetched list in pendingItems and signals loadHandler. showInformation then inserts ads and sends
 * 1, showVideo appends the video and sends 2, and only then is the batch copied into items. setup
 * must run before initView, which starts the first request.
 */
package com.kc.openset.information;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.R;
import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.model.InformationItem;
import com.kc.openset.model.InformationResponse;
import com.kc.openset.news.BaseFragment;
import com.kc.openset.news.StartTimeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class InformationFragment extends BaseFragment {

    public String moduleId, placementId;
    public String category;
    /**
     * News items between ads; it must be positive, because showInformation divides by it.
     */
    public int interval;
    public ListView listView;
    public InformationAdapter adapter;
    public List<InformationItem> items = new ArrayList<>();
    /**
     * The batch being built: it is replaced by each response, then gets its ads and video view
     * before being copied into items.
     */
    public List<InformationItem> pendingItems = new ArrayList<>();
    /**
     * Starts at 0 and takes the batch value of each good response, which the next request sends; a
     * pull refresh does not reset it.
     */
    public int batch = 0;
    public RefreshLayout refreshLayout;
    public StartTimeListener startTimeListener;

    /**
     * Stops both indicators, since the failed request may have come from either a refresh or a
     * load more.
     */
    public Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    };

    /**
     * Any message starts the ad step; the what value is not checked.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showInformation(pendingItems);
        }
    };
    // 1: information ads done, load the video content; 2: everything done, publish the batch
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showVideo(pendingItems);
                    break;
                case 2:
                    // showVideo sends 2 on success and on error alike, so the batch is published
                    // with or without the video item.
                    items.addAll(pendingItems);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    adapter.refresh();
                    break;
            }
        }
    };

    /**
     * Returns this for chaining; it must run before initView, whose scroll listener calls
     * startTimeListener.
     */
    public InformationFragment setup(String category, String moduleId, int interval, String placementId, StartTimeListener startTimeListener) {
        this.moduleId = moduleId;
        this.category = category;
        this.interval = interval;
        this.placementId = placementId;
        this.startTimeListener = startTimeListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.oset_fragment_item_information_type;
    }

    @Override
    public void initView(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.lv);
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.srl);
        // Pull to refresh asks for a clean reload, while load more appends the next batch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestNews(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestNews(false);
            }
        });
        adapter = new InformationAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state change, including the return to idle, calls start.
                startTimeListener.start();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        requestNews(true);
    }

    public final void requestNews(boolean clean) {
        Map<String, Object> request = new HashMap<>();
        request.put("category", category);
        request.put("batch", batch);
        request.put("appKey", AdConfig.appKey);
        request.put("ModuleId", moduleId);
        // Results reach the list only through the Handlers below.
        HttpClient.request(context, "http://content-api.sdkserver.example/content/toutiao", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.obj = "网络请求失败";
                errorHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.e("res", responseStr);
                InformationResponse information = null;
                try {
                    information = InformationResponse.parse(responseStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.obj = "解析数据失败";
                    errorHandler.sendMessage(message);
                    return;
                }
                // A response that parses but has no list shows the server's message and leaves
                // items and batch unchanged.
                if (information.getList() == null) {
                    Message message = new Message();
                    message.obj = information.getMessage();
                    errorHandler.sendMessage(message);
                    return;
                }
                if (clean) {
                    // The shown list is emptied on the main thread, ahead of the batch's ad steps.
                    loadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            adapter.refresh();
                        }
                    });
                }
                pendingItems = information.getList();
                // Queued after the clear on the same Handler, so the clear runs first and the new
                // batch lands in an empty list.
                loadHandler.sendEmptyMessage(1);
                // Set only after a parsed response with a list, so a failed request repeats the
                // same batch.
                batch = information.getBatch();
            }
        });
    }


    /**
     * Appends one video content view for placementId to the end of the batch, after the ads.
     */
    public final void showVideo(List<InformationItem> list) {
        OSETVideoContent.getInstance().showVideoContentForView(getActivity(), placementId, new OSETVideoContentListener() {
            @Override
            public void onError(String error, String message) {
                resultHandler.sendEmptyMessage(2);
            }

            @Override
            public void loadSuccess(View view) {
                super.loadSuccess(view);
                list.add(new InformationItem(view));
                resultHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Asks for data.size()/interval ads, at least one. With fewer items than interval, the single
     * ad is appended at the end: 2 items with interval 5 give 2 news items, then 1 ad.
     */
    public final void showInformation(List<InformationItem> data) {
        boolean isSingle = false;
        int number = data.size() / interval;
        if (number == 0) {
            number = 1;
            isSingle = true;
        }
        final boolean singleAd = isSingle;
        OSETInformation.getInstance().show(getActivity(), AdConfig.newsInformationId, 0, moduleId, number, new OSETInformationListener() {
            @Override
            public void onShow(View view) {
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onClose(View view) {
            }

            @Override
            public void loadSuccess(List<View> views) {
                if (singleAd && !views.isEmpty()) {
                    data.add(new InformationItem(views.get(0)));
                } else {
                    // one ad after every `interval` news items
                    for (int i = 0; i < views.size(); i++) {
                        // Each earlier insert shifts later items by one, hence the + i. With 10
                        // items and interval 3, the ads land at 3, 7 and 11, each after three news
                        // items, and the tenth news item stays last.
                        data.add((i + 1) * interval + i, new InformationItem(views.get(i)));
                    }
                }
                resultHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String error, String message) {
                // A failed ad load still moves on to the video step, so the batch is published
                // without ads.
                resultHandler.sendEmptyMessage(1);
            }

            @Override
            public void onRenderSuess(View view) {

            }

            @Override
            public void onRenderFail(View view) {

            }

            @Override
            public void onVideoPlayError(View view, String error, String message) {

            }
        });
    }
}
