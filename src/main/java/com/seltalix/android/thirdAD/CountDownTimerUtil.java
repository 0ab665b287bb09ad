/*
 * Wraps Android's CountDownTimer so each tick and the finish go to one listener, and records the
 * time left so a countdown can be paused and restarted. pause only cancels; resume starts a new
 * timer from the recorded time and hands it back, so callers must keep the returned instance.
 */
package com.seltalix.android.thirdAD;

import android.os.CountDownTimer;

public class CountDownTimerUtil extends CountDownTimer {
    TimeClickListener mTimeClickListener;
    /**
     * Holds the full duration until the first tick, then the last reported remaining time.
     */
    private long mRemainingTime = 0;
    private long mInterval = 0;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mInterval = countDownInterval;
        this.mRemainingTime = millisInFuture;
    }

    public void setmTimeClickListener(TimeClickListener mTimeClickListener) {
        this.mTimeClickListener = mTimeClickListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTimeClickListener != null) {
            mTimeClickListener.onTimeBack(millisUntilFinished, false);
        }
        mRemainingTime = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        if (mTimeClickListener != null) {
            // Finish is reported as zero remaining with the flag set.
            mTimeClickListener.onTimeBack(0, true);
        }
    }

    public void pause() {
        cancel();
    }

    public CountDownTimerUtil resume() {
        // Starts 1000 ms below the last recorded value; e.g. a last tick at 5000 restarts at 4000.
        // This instance stays cancelled.
        CountDownTimerUtil timeDispose = new CountDownTimerUtil(mRemainingTime - 1000, mInterval);
        timeDispose.setmTimeClickListener(mTimeClickListener);
        timeDispose.start();
        return timeDispose;
    }

    public interface TimeClickListener {
        void onTimeBack(long millisUntilFinished, boolean onFinish);
    }
}
