/*
 * Shows a countdown on a TextView: start disables the view and runs a timer that writes the
 * remaining whole seconds on each tick. When the timer finishes, the view is re-enabled and the
 * optional listener is notified.
 */
package com.seltalix.android.ui.im.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {

    private TextView button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    public CountDownButtonHelper(final TextView button, int time,int countDownTime) {
        this.button = button;
        // Both arguments are seconds, and the tick interval is 10 ms short of countDownTime
        // seconds, so countDownTime 1 gives 990 ms.
        countDownTimer = new CountDownTimer(time * 1000,  countDownTime * 1000-10) {
            public void onTick(long millisUntilFinished) {
                // The 15 ms added before integer division keeps a tick slightly under a whole
                // second on that second: 59990 ms left plus 15 is 60005, which shows 60.
                button.setText("" + (millisUntilFinished + 15) / 1000);
            }
            public void onFinish() {
                button.setEnabled(true);
                countDownTimer.cancel();
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }
    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }
    public void stop() {
        // CountDownTimer does not call onFinish after cancel, so the view stays disabled and the
        // listener is not called.
        countDownTimer.cancel();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        // The listener is read only when the timer finishes, so it can be set after start.
        this.listener = listener;
    }

    public interface OnFinishListener {
        public void finish();
    }
}
