/*
 * Hosts a short-video feed fragment and rewards watching it: each new video starts a 9-second
 * countdown, and each counted second adds 2 to a circular progress view until the sum reaches 100
 * and task 22 is completed once. The player callback registered in setListener drives this,
 * starting timers in onStart and pausing or resuming the current timer with the player.
 * readyPlayVideoList keeps each video's remaining time, so a replayed video whose stored time is
 * not above zero starts no new timer. Until the task completes, leaving by back key or back button
 * asks for confirmation.
 */
package com.seltalix.android.thirdAD;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.widget.CirclePercentProgressView;
import com.socks.library.KLog;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import java.util.HashMap;

public class LittleVideoListAdActivity extends BaseActivity implements View.OnClickListener {
    private CirclePercentProgressView mCirclePercentProgressView;
    /**
     * Only one timer is kept; setProgress replaces it and onResume swaps in the object that
     * resume() returns.
     */
    CountDownTimerUtil mCountDownTimerUtils;
    private FragmentManager manager;
    Fragment fragment;
    private ObjectAnimator animator;
    /**
     * Also the start value of each animation; with max 100 it equals the shown percentage.
     */
    private int lastProgress = 0; // 上一次进度，累计
    private boolean isComplete = false; // 是不是完成了任务
    private String currentVideoId;// 当前播放的视频id
    /**
     * setProgress resets this to true, so the first tick of each new timer only clears it and adds
     * no progress.
     */
    private boolean isTimeStart = true;// 是不是第一秒 不记时
    /**
     * Values are milliseconds: 9000 when a video is first seen, later overwritten with the time
     * left that a finishing timer reports.
     */
    private HashMap<String, Long> readyPlayVideoList = new HashMap<>();// 已经播放过视频列表


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LittleVideoListAdActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        manager = getSupportFragmentManager();
        setContentView(R.layout.activity_little_video_list);
        TextView tv_mian = (TextView) findViewById(R.id.title);
        tv_mian.setText("短视频");
        TextView tv_back = (TextView) findViewById(R.id.back);
        tv_back.setOnClickListener(this);
        mCirclePercentProgressView = (CirclePercentProgressView) findViewById(R.id.circle_percent_progress);
        fragment = YLLittleVideoFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even after the Activity state
        // has been saved, instead of throwing.
        manager.beginTransaction().replace(R.id.short_content, fragment).commitAllowingStateLoss();

        mCirclePercentProgressView.setPercentage(0);
        // The player callback is registered after the fragment is placed and is removed again in
        // onDestroy.
        setListener();

    }


    private void douyinLittleVideoListInit() {
        YLLittleVideoFragment.preloadVideo();
    }


    /**
     * 更新进度
     *
     * @param max         总数 100 10000 等
     * @param addProgress //每次新增多少   100的话应该设置成10,   1000的话应该设置  100
     */
    private void setProgress(int max, final int addProgress) {
        // Once the task is complete no further timers start, so completeTask cannot fire twice.
        if (!isComplete) {
            isTimeStart = true;
            // The previous timer is finished and cancelled first; onStart calls this before
            // reassigning currentVideoId, so anything it reports is still stored under the
            // previous video.
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.onFinish();
                mCountDownTimerUtils.cancel();
            }
            mCountDownTimerUtils = new CountDownTimerUtil(9 * 1000, 1000);
            mCountDownTimerUtils.start();
            mCountDownTimerUtils.setmTimeClickListener(new CountDownTimerUtil.TimeClickListener() {
                @Override
                public void onTimeBack(long millisUntilFinished, boolean isFinish) {
                    if (isFinish) {// 不计时
                        //  把当前视频播放时间 缓存下来
                        KLog.d("-----一秒一次不记时" + currentVideoId + "  " + millisUntilFinished);
                        readyPlayVideoList.put(currentVideoId, millisUntilFinished);
                    } else {//记时 第一秒的时候 不记时
                        if (!isTimeStart) {
                            // With max 100 and addProgress 2, lastProgress 10 gives tempProgress
                            // 12 and newProgress 12 * 100 / 100 = 12, so the view animates from 10
                            // to 12 over one tick; completion checks the raw sum against 100,
                            // which matches the percentage because every caller passes max 100.
                            int tempProgress = lastProgress + addProgress;
                            KLog.d("-----一秒 进度" + currentVideoId + "  " + millisUntilFinished);
                            float newProgress = tempProgress * 100f / max;
                            animator = ObjectAnimator.ofFloat(mCirclePercentProgressView, "percentage", lastProgress, newProgress);
                            animator.setDuration(1000);
                            animator.start();
                            lastProgress = lastProgress + addProgress;
                            // At 2 per counted tick this is reached on the 50th counted tick
                            // across all videos, and the timer is stopped so nothing more is
                            // added.
                            if (lastProgress >= 100) {//进度完成
                                isComplete = true;
                                KLog.d("-----一秒一次  完成");
                                mCountDownTimerUtils.cancel();
                                mCountDownTimerUtils.onFinish();
                                //  调用 接口 完成任务
                                BUTaskUtils.completeTask(LittleVideoListAdActivity.this, 22, "","");
                            }
                        } else {// 第一秒 不记时
                            KLog.d("-----一秒一次第一秒 不记时" + currentVideoId + "  " + millisUntilFinished);
                            isTimeStart = false;
                        }

                    }
                }
            });
        }
    }

    /**
     * 播放回调
     */
    private void setListener() {
        YLPlayerConfig.config().registerPlayerCallBack(new OnPlayerCallBack() {
            @Override
            public void onStart(String source, String videoId, String partnerTag) {
                KLog.d("-----开始播放 播放回调来源:+" + source + "  视频id:" + videoId + "  任务唯一标识:" + partnerTag);
                //  播放之前先到缓存里查找
                if (!readyPlayVideoList.containsKey(videoId)){// 缓存没有 这个视频
                    setProgress(100, 2);// 每秒+2
                    // 当前id记录默认为9s
                    readyPlayVideoList.put(videoId,9 * 1000l);
                    currentVideoId = videoId;
                }else{
                    if (readyPlayVideoList.get(videoId)>0){// 如果上次没有看完 继续
                        setProgress(100, 2);
                        currentVideoId = videoId;
                    }
                }
            }

            @Override
            public void onPause(String source, String videoId, String partnerTag) {
                KLog.d("------onPause");
                // The countdown pauses and resumes with the player; resume() returns the timer to
                // keep, which replaces the field.
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.pause();
                }
            }

            @Override
            public void onResume(String source, String videoId, String partnerTag) {
                KLog.d("------onResume");
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils = mCountDownTimerUtils.resume();
                }
            }

            @Override
            public void onComplete(String source, String videoId, String partnerTag) {
                KLog.d("------onComplete");
            }

            @Override
            public void onLoopComplete(String source, String videoId, String partnerTag, int loopCount) {
                KLog.d("------onLoopComplete");
            }

            @Override
            public void onStuckStart(String source, String videoId, String partnerTag) {
                KLog.d("------onStuckStart");
            }

            @Override
            public void onStuckEnd(String source, String videoId, String partnerTag) {
                KLog.d("------onStuckEnd");

            }

            @Override
            public void onError(String source, String videoId, String partnerTag) {
                KLog.d("------onError");
            }

            @Override
            public void onStop(String source, String videoId, String partnerTag) {
                KLog.d("------onStop");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销播放器状态回调
        YLPlayerConfig.config().unRegisterPlayerCallback();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases; before completion it opens the confirm dialog instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isComplete) {// 没有
                exitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            if (!isComplete){// 没有
                exitDialog();
            }else {
                finish();
            }
        }
    }

    Dialog exitDialog;

    /**
     * 离开提示框
     */
    private void exitDialog() {
        // Only the left button, giving up the reward, finishes the Activity; the center and right
        // buttons do nothing in this handler.
        exitDialog = DialogUtil.showPromptDialog(this, "提示", "任务即将完成 ",
                "放弃奖励", null, "继续任务", new DialogUtil.OnMenuClick() {

                    @Override
                    public void onLeftMenuClick() {// 放弃奖励
                        finish();

                    }

                    @Override
                    public void onCenterMenuClick() {
                    }

                    @Override
                    public void onRightMenuClick() {// 继续 任务
                    }
                }, "");
    }

}
