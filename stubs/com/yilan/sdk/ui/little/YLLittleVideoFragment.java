// Stand-in for the Yilan video SDK's little-video page: a plain list of eight videos that "plays" the one
// shown (onStart when the page shows, and for a row tapped) and reports onPause/onResume to the registered player
// callback as the page pauses and resumes. No video is fetched or shown.
package com.yilan.sdk.ui.little;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

/** The videos are rows of the list android:id/list ("视频 1" ...); the line above names the one playing. */
public class YLLittleVideoFragment extends Fragment {
    private static final String SOURCE = "little_video";
    private static final int VIDEOS = 8;
    private TextView playing;
    private int current = -1;

    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }

    /**
     * Does nothing here; no video is loaded ahead.
     */
    public static void preloadVideo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        playing = new TextView(getContext());
        page.addView(playing);
        String[] names = new String[VIDEOS];
        for (int i = 0; i < VIDEOS; i++) names[i] = "视频 " + (i + 1);
        ListView list = new ListView(getContext());
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != current) play(position);
            }
        });
        page.addView(list);
        if (current >= 0) playing.setText("正在播放 视频 " + (current + 1));
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        OnPlayerCallBack callBack = YLPlayerConfig.config().playerCallBack();
        if (current < 0) play(0);
        else if (callBack != null) callBack.onResume(SOURCE, videoId(current), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnPlayerCallBack callBack = YLPlayerConfig.config().playerCallBack();
        if (callBack != null && current >= 0) callBack.onPause(SOURCE, videoId(current), "");
    }

    /**
     * Only onStart, onPause and onResume reach the callback; this page never reports onComplete,
     * onLoopComplete, onStuckStart, onStuckEnd, onError or onStop, and partnerTag is always empty.
     */
    private void play(int position) {
        current = position;
        playing.setText("正在播放 视频 " + (position + 1));
        OnPlayerCallBack callBack = YLPlayerConfig.config().playerCallBack();
        if (callBack != null) callBack.onStart(SOURCE, videoId(position), "");
    }

    private static String videoId(int position) {
        return "ylv" + (position + 1);
    }
}
