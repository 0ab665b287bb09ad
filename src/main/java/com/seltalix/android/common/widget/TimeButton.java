/*
 * Turns a TextView into a countdown button for sending a code. Once started, it disables itself
 * and ticks once a second until the configured length has run out, then re-enables with its
 * initial text. A java.util.Timer thread posts an empty message each second to handler, which
 * updates the text and lowers time, the remaining milliseconds. doSomeThing starts a countdown
 * through the CallBack interface and blocks repeats with the ObjectCallBack.isClick flag; begin
 * and stop start and cancel a countdown directly. onDestroy and onCreate carry the remaining time
 * across a recreation through the static MyApplication.map.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.CallBack;
import com.seltalix.android.common.utils.ObjectCallBack;
import com.seltalix.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends TextView implements CallBack {

    /**
     * Countdown length in milliseconds; initTimer(true) copies it into time.
     */
    private long length = 60 * 1000;

    private String textAfter = "'后再次发送";
    private String textBefore = "获取验证码";


    /**
     * Keys in MyApplication.map: TIME holds the remaining milliseconds and CTIME the wall-clock
     * time when they were saved.
     */
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private int codeDisable = R.color.code_disable;
    private int codeEnable = R.color.code_enable;
    /**
     * Display mode for ticks: 1 shows formatDuring(time); any other value shows whole seconds
     * followed by textAfter.
     */
    private int type = 0;

    private Timer timer;

    private long time;

    private Context context;

    Map<String, Long> map = new HashMap<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so these
     * text and state changes run there rather than on the Timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (type == 1) {
                TimeButton.this.setText(formatDuring(time));
            } else {
                TimeButton.this.setText(time / 1000 + textAfter);
            }
            // The text shows the value before the decrement. With length 60000 the ticks read 60
            // down to 0, and the tick after 0 drops time to -1000 and resets the button: 61 ticks
            // over about 60 seconds.
            time -= 1000;
            if (time < 0) {
                TimeButton.this.setEnabled(true);
                TimeButton.this.setText(textBefore);
                // Clearing isClick lets the next doSomeThing call start a new countdown.
                if (callBack != null) {
                    callBack.isClick = false;
                }
                clearTimer();
                if (back != null) {
                    // 0 reports that the countdown finished; doSomeThing reports 1 when one
                    // starts.
                    back.callback(0);
                }
            }
        }
    };

    private TimerTask timerTask;
    private AbstractCallback back;

    ObjectCallBack callBack;


    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public void setType(AbstractCallback callback) {
        this.back = callback;
    }


    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so each start builds a fresh pair.
     * isOverTime false keeps the current time for a resumed countdown.
     */
    private void initTimer(boolean isOverTime) {
        if (isOverTime) {
            time = length;
        }
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);

            }
        };
    }

    /**
     * Resumes a countdown while time is still positive, keeping that remaining value; otherwise it
     * does nothing.
     */
    public void hasInit() {
        if (time > 0) {
            initTimer(false);
            time = Math.abs(time);
            timer.schedule(timerTask, 0, 1000);
            this.setText(time + textAfter);
            this.setEnabled(false);
            this.setTextColor(getResources().getColor(codeDisable));
        }
    }

    /**
     * The null checks let this run when nothing is scheduled or after an earlier call.
     */
    public void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public TimeButton setTextAfter(String text1) {
        this.textAfter = text1;
        return this;
    }

    /**
     * Also replaces the current text at once, so a call during a countdown shows textBefore until
     * the next tick.
     */
    public TimeButton setTextBefore(String text0) {
        this.textBefore = text0;
        this.setText(textBefore);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.length = lenght;
        return this;
    }

    public TimeButton setType(int type) {
        this.type = type;
        return this;
    }

    public void setResOnOffId(int resId, int offResId) {

    }

    private void initTimer() {
        initTimer(true);
    }


    /**
     * Starts a fresh countdown of length without touching isClick or calling back.
     */
    public void begin() {
        initTimer();
        time = Math.abs(time);
        timer.schedule(timerTask, 0, 1000);
        this.setText(formatDuring(time) + textAfter);
        this.setEnabled(false);

    }

    /**
     * Cancels a running countdown at once; unlike a countdown that runs out, it sends no
     * callback(0).
     */
    public void stop() {
        clearTimer();
        this.setText(textBefore);
        this.setEnabled(true);
        if (callBack != null) {
            callBack.isClick = false;
        }
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }


    /**
     * Restores only once, because the saved entries are cleared after reading. Example: 30000 ms
     * remained at onDestroy and 10000 ms have passed, so len is 10000 - 30000 = -20000 and the
     * countdown resumes with 20000 ms.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (MyApplication.map == null) {
            return;
        }
        long len = 0;
        // An empty map means nothing has been saved since the last restore.
        if (MyApplication.map.size() <= 0) {
            return;
        } else {
            // remaining countdown saved by onDestroy; positive means it has already run out
            len = System.currentTimeMillis() - MyApplication.map.get(CTIME)
                    - MyApplication.map.get(TIME);

            MyApplication.map.clear();
            if (len > 0) {
                return;
            }
        }

        initTimer();
        time = Math.abs(len);
        timer.schedule(timerTask, 0, 1000);
        this.setText(len + textAfter);
        this.setEnabled(false);
    }

    /**
     * Saves the remaining time and the current time for onCreate, then cancels the timer so it
     * stops ticking.
     */
    public void onDestroy() {

        if (MyApplication.map == null) {
            MyApplication.map = new HashMap<String, Long>();
        }

        MyApplication.map.put(TIME, time);
        MyApplication.map.put(CTIME, System.currentTimeMillis());

        clearTimer();
    }

    @Override
    public void doSomeThing(ObjectCallBack callback) {
        this.callBack = callback;
        // While isClick is set, a countdown started through this callback is running, so another
        // call only shows a toast.
        if (callback.isClick) {
            ToastUtils.TextToast(context, "正在发送，请稍候...", ToastUtils.LENGTH_SHORT);
        } else {
            initTimer();
            // initTimer has just reset time to length, so the first text shows the full length in
            // seconds.
            this.setText(time / 1000 + textAfter);
            this.setEnabled(false);
            timer.schedule(timerTask, 0, 1000);
            callback.isClick = true;
            if (back != null) {
                back.callback(1);
            }
        }


    }


    /**
     * Splits milliseconds into days, hours, minutes and seconds and drops any remainder below a
     * second. Example: 90061000 gives 1, 1, 1 and 1, returned as "1 天 1 :1 : 1".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " :" + minutes + " : "
                + seconds;

    }

}
