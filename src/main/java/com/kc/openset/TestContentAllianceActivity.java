/*
 * Full-screen host for a KsAdSDK content page, opened with intent extras for its position id,
 * countdown length, reward text and verify flag. A one-second Handler tick advances a countdown
 * while playback runs, drives the circular progress view, optionally registers a reward key five
 * seconds before the end, and at the end shows a toast, calls onTimeOver on the listener held in
 * AdConfig.contentListener and starts the next cycle. Page and video callbacks from the content
 * page update status labels and set isAd and rewardDone, which decide whether ticks count.
 */
package com.kc.openset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;
import com.kc.openset.util.CircularProgressView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class TestContentAllianceActivity extends FragmentActivity {
    KsContentPage contentPage;
    long posId;
    ImageView backView;

    private TextView videoStatusView;
    private TextView positionView;
    private TextView pageStatusView;
    /**
     * True while the current page item is an ad, meaning material type 2 or 3; set by
     * updatePageInfo.
     */
    private boolean isAd;

    private TextView itemTypeView;

    private CircularProgressView progressView; //倒计时
    private int maxTime; // 间隔时间 单位s
    private int elapsed; // 已经过时间 单位s
    private RelativeLayout downLayout;// 倒计时所在布局
    private String desc;
    /**
     * While true, ticks are rescheduled without counting; updateVideoStatus sets it on a pause or
     * when an ad item completes, and clears it on any other status.
     */
    private boolean rewardDone;
    private boolean verify;
    /**
     * Null until verify is on and a cycle reaches five seconds left; after that it is reused until
     * a later cycle replaces it.
     */
    private String rewardKey;
    /**
     * Ticks once a second through message 1 and keeps rescheduling itself until onPause removes
     * the pending message.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (rewardDone) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                return;
            }


            elapsed++;
            // Percent of the cycle elapsed; e.g. maxTime 30 and elapsed 7 give 23.3, truncated to
            // 23.
            progressView.setProgress((int) (elapsed * 100.0 / maxTime));

            // Fires once per cycle when elapsed reaches maxTime minus 5, e.g. at 25 of 30; with
            // maxTime 5 or less it never fires, so rewardKey keeps its earlier value.
            if (maxTime - elapsed == 5) { // 剩余5秒
                if (verify) { // 开启验真服务
                    rewardKey = AdConfig.createRewardKey();
                    HttpClient.postReward("https://api.adsdk.example/reward/input/", rewardKey);
                }

            }

            if (elapsed < maxTime) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                Toast.makeText(getBaseContext(), desc, Toast.LENGTH_SHORT).show();


                // Resetting and rescheduling makes the countdown repeat, so onTimeOver fires once
                // per full cycle for as long as the screen stays resumed.
                elapsed = 0;

                timerHandler.sendEmptyMessageDelayed(1, 1000);

                OSETVideoContentListener contentListener = AdConfig.contentListener;
                if (contentListener != null) {
                    contentListener.onTimeOver(RewardHelper.buildResult(rewardKey));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oset_activity_test_emptycontainer);
        initViews();

        loadContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while the screen is paused; elapsed is kept, so the count continues where
        // it left off on resume.
        timerHandler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With maxTime 0, the default when the extra is absent, the countdown layout is not made
        // visible and the timer never starts.
        if (maxTime != 0) {
            downLayout.setVisibility(View.VISIBLE);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        findViewById(R.id.test_floating_layout).setVisibility(View.GONE);
        itemTypeView = findViewById(R.id.item_type);

        progressView = findViewById(R.id.cpv);
        downLayout = findViewById(R.id.rl_down);

        // Extras are read here during onCreate, before onResume first checks maxTime; posId falls
        // back to 0 when missing.
        posId = getIntent().getLongExtra("posId", 0);
        verify = getIntent().getBooleanExtra("isVerify", false);
        maxTime = getIntent().getIntExtra("maxTime", 0);
        desc = getIntent().getStringExtra("desc");
        // An empty or missing desc falls back to a fixed reward message for the end-of-cycle
        // toast.
        if (desc == null || desc.equals("")) {
            desc = "奖励条件达成！";
        }
        positionView = findViewById(R.id.item_position);
        pageStatusView = findViewById(R.id.item_page_status);
        videoStatusView = findViewById(R.id.item_video_status);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestContentAllianceActivity.this.finish();
            }
        });

    }

    /**
     * Does not call the base class, so Activity's default key handling is skipped; the back image
     * set up in initViews is what finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The content page is built for posId and its listeners are attached before its fragment is
     * placed in the container.
     */
    private void loadContent() {
        KsScene scene = new KsScene.Builder(posId).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setAddSubEnable(true);
        setListeners();
        showContentFragment();
    }

    private void showContentFragment() {
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contentPage.getFragment()).commitAllowingStateLoss();
    }

    private void setListeners() {
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Enter");
                updatePageInfo(contentItem, "Enter");

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Leave");
                updatePageInfo(contentItem, "Leave");

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Pause");
                updatePageInfo(contentItem, "Pause");

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Resume");
                updatePageInfo(contentItem, "Resume");

            }
        });

        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayStart");
                updateVideoStatus("PlayStart");

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayError");
                updateVideoStatus("PlayError");

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayPaused");
                updateVideoStatus("PlayPaused");

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayResume");
                updateVideoStatus("PlayResume");

            }


            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayCompleted");
                updateVideoStatus("PlayCompleted");

            }


        });
    }

    private void updatePageInfo(KsContentPage.ContentItem item, String status) {
        positionView.setText("item position: " + item.position);
        String type;
        // Material types 1 to 3 set the label and isAd; any other value is labelled unknown and
        // counts as non-ad.
        if (item.materialType == 1) { //内容
            isAd = false;
            type = "content";
            Log.e("aaaaa", "content" + "---" + status);
        } else if (item.materialType == 2) { //广告
            isAd = true;
            type = "ad";
            Log.e("aaaaa", "ad" + status);
        } else if (item.materialType == 3) { //三方广告
            isAd = true;
            type = "third ad";
            Log.e("aaaaa", "third ad" + status);
        } else {
            isAd = false;
            type = "unknown";
            Log.e("aaaaa", "unknown" + status);
        }
        itemTypeView.setText("item type: " + type);
        pageStatusView.setText("item page: " + status);

    }

    private void updateVideoStatus(String status) {
        videoStatusView.setText("item videoStatus: " + status);
        // Each video status overwrites rewardDone, so start, resume or error lets the countdown
        // run again, and a completed non-ad item also falls through to false.
        if (status.equals("PlayCompleted") && isAd) { // 完整播放一遍
            rewardDone = true;
        } else if (status.equals("PlayPaused")) { // 暂停播放
            rewardDone = true;

        } else {
            rewardDone = false;
        }
    }
}
