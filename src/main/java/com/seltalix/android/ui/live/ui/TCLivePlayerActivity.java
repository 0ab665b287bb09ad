/*
 * Plays a live stream in a VideoView from the play_url extra, falls back once to play_url2 when
 * the player reports an error, and shows a failure view when neither works. The title and viewer
 * count also come from the intent. The static isGag and zhuType are read elsewhere: zhuType is set
 * from the intent on every create, and isGag is cleared when the screen is destroyed.
 */
package com.seltalix.android.ui.live.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltalix.android.R;
import com.seltalix.android.ui.BaseActivity;

/**
 * 观看直播：播放列表页传来的 play_url（失败时换 play_url2），显示房间标题与观看人数
 */
public class TCLivePlayerActivity extends BaseActivity implements View.OnClickListener {

    //全体禁言中，主播（zhuType 1）不受限
    public static boolean isGag = false;
    //0 观众 1 主播
    public static int zhuType = 0;

    private VideoView videoView;
    /**
     * Guards the fallback so the second URL is tried only once; a second error shows the failure
     * view instead of looping.
     */
    private boolean triedSecond = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_live_player);
        zhuType = getIntent().getIntExtra("zhuType", 0);
        ((TextView) findViewById(R.id.room_title)).setText(getIntent().getStringExtra("room_title"));
        // Extras may be missing; lookNum wins when present, otherwise heart_count is used, and no
        // value at all leaves the count blank.
        Bundle extras = getIntent().getExtras();
        //新直播列表只传观众初始人数 heart_count
        Object lookNum = extras == null ? null : extras.containsKey("lookNum") ? extras.get("lookNum") : extras.get("heart_count");
        ((TextView) findViewById(R.id.look_num)).setText(lookNum == null ? "" : String.valueOf(lookNum));
        findViewById(R.id.btn_back).setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //主地址失败时换备用地址
                String second = getIntent().getStringExtra("play_url2");
                if (triedSecond || TextUtils.isEmpty(second)) {
                    findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
                } else {
                    triedSecond = true;
                    play(second);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call a completion listener.
                return true;
            }
        });
        play(getIntent().getStringExtra("play_url"));
    }

    private void play(String url) {
        // An empty or missing URL goes straight to the failure view and never triggers the
        // fallback, since no player error is raised.
        if (TextUtils.isEmpty(url)) {
            findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        // Reset so that a later room starts without the gag.
        isGag = false;
        super.onDestroy();
    }
}
