/*
 * Loads one page of a channel's videos when its view is created. setChannel and setCount must be
 * called before the view is built, because initView sends both, with the app key, to the content
 * API. The reply is parsed off the UI thread, and then the main thread appends the items to the
 * shared list and notifies the adapter. Network failures show a toast, while parse failures are
 * only printed.
 */
package com.kc.openset.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.kc.openset.R;
import com.kc.openset.common.AdConfig;
import com.kc.openset.information.InformationAdapter;
import com.kc.openset.model.InformationItem;
import com.kc.openset.model.InformationResponse;
import com.kc.openset.net.HttpClient;
import com.kc.openset.news.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A short-video feed of one channel, count videos a page, from the content API.
 */
public class ShortVideoFragment extends BaseFragment {
    public String channel;
    public int count;
    /**
     * Shared with the adapter, which reads it directly.
     */
    public final List<InformationItem> items = new ArrayList<>();
    public InformationAdapter adapter;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.oset_fragment_short_video;
    }

    @Override
    public void initView(View contentView) {
        // Every later change to items is made on the main thread before the adapter is notified.
        adapter = new InformationAdapter(getContext(), items);
        ((ListView) contentView.findViewById(R.id.lv)).setAdapter(adapter);
        Map<String, Object> request = new HashMap<>();
        request.put("channel", channel);
        // Sent as it stands; a count that was never set goes out as 0.
        request.put("count", count);
        request.put("appKey", AdConfig.appKey);
        HttpClient.request(context, "http://content-api.sdkserver.example/content/video", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // okhttp calls back on its own thread, and a Toast has to be shown from the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A null list means the server reported a failure: nothing is added and no
                    // message is shown.
                    final List<InformationItem> list = InformationResponse.parse(response.body().string()).getList();
                    if (list != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Changing items only on the main thread keeps the list in step
                                // with the adapter's getCount.
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors, including a null body, end here without telling the user.
                    e.printStackTrace();
                }
            }
        });
    }
}
