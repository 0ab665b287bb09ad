/*
 * Hosts the news fragment and counts reading time. The first scroll, reported through start,
 * schedules one delayed task. After maxTime seconds that task marks the reward as given, posts the
 * key for verification when isVerify is set, and hands the app the derived result. Intent extras
 * carry the timing, the verification flag and the slot ids, and leaving the screen cancels the
 * pending task.
 */
package com.kc.openset.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.kc.openset.OSETNewsListener;
import com.kc.openset.R;
import com.kc.openset.common.AdConfig;
import com.kc.openset.information.NewsFragmentFactory;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

/**
 * The news feed screen: reading (scrolling) for maxTime seconds earns the reward once.
 */
public class OsetNewsActivity extends FragmentActivity implements StartTimeListener {
    public int maxTime;
    public boolean isVerify;
    /**
     * counting stops a later scroll from scheduling a second timer; rewarded keeps the reward from
     * being given twice.
     */
    public boolean counting, rewarded;
    public final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_news);
        // 0, also the value when the extra is missing, turns the countdown off.
        maxTime = getIntent().getIntExtra("maxTime", 0);
        isVerify = getIntent().getBooleanExtra("isVerify", false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_news, new NewsFragmentFactory().createFragment(
                getIntent().getStringExtra("posId"), getIntent().getIntExtra("adInterval", 5),
                getIntent().getStringExtra("videoPosId"), this)).commit();
    }

    @Override
    public void start() {
        // With maxTime 30, the first scroll starts a 30000 ms timer, later scrolls return here,
        // and nothing more happens once the reward is given.
        if (maxTime == 0 || counting || rewarded) return;
        counting = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewarded = true;
                // The same random key feeds both the verification post and buildResult, and each
                // takes its MD5, so the two values match.
                String key = AdConfig.createRewardKey();
                if (isVerify) HttpClient.postReward("https://api.adsdk.example/reward/input/", key);
                OSETNewsListener listener = AdConfig.newsListener;
                // A listener that isn't set is skipped, and the reward still counts as given.
                if (listener != null) listener.onTimeOver(RewardHelper.buildResult(key));
            }
        }, maxTime * 1000L);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending reward task so it can't fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
