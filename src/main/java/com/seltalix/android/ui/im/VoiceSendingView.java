/*
 * Shows the voice-recording overlay of a chat screen and animates its microphone icon from the
 * recorder's loudness. setRecord starts a polling loop: updateMicStatus reads the recorder's
 * amplitude, reposts itself on mHandler every SPACE milliseconds, and sends the handler a level.
 * That level picks one of five preloaded microphone drawables. stopHandler removes the pending
 * repost and so ends the loop, while the other public methods switch which child panels of the
 * inflated layout are visible for the recording, cancel and finished states.
 */
package com.seltalix.android.ui.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;

public class VoiceSendingView extends RelativeLayout {

    private ImageView img;
    private TextView micro_text;
    private TextView microphone_time;
    private RelativeLayout micro_all;
    private RelativeLayout cenlce_voice;
    private AnimationDrawable frameAnimation;

    private static final int POLL_INTERVAL = 300;

    private RecorderUtil recorder;
    private int BASE = 600;
    private int SPACE = 200;// 间隔取样时间

    /**
     * Calling this starts the polling loop at once, and it keeps running until stopHandler is
     * called; a null recorder leaves nothing scheduled.
     */
    public void setRecord(RecorderUtil recorder) {
        this.recorder = recorder;
        updateMicStatus();
    }

    public void setIsColse() {
        img.setBackgroundResource(R.drawable.microphone1);
    }

    /**
     * Only the next scheduled poll is removed; a level message already queued may still update the
     * icon once.
     */
    public void stopHandler() {
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
    }

    /**
     * The handler uses the looper of the thread that built the view, so icon changes run there;
     * msg.what is a loudness level, and every level of 5 or more shows the fifth image.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= 5) {
                img.setImageDrawable(micImages[4]);
            } else {
                img.setImageDrawable(micImages[msg.what]);
            }
        }
    };

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public void updateMicStatus() {
        if (recorder != null) {
            // Amplitude is divided by BASE and truncated before the log, e.g. 6000 / 600 = 10
            // gives 20 dB; anything under 1200 yields ratio 0 or 1 and keeps db at 0.
            double ratio = (int) (recorder.getAmplitude() / BASE);
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            // The repost is what makes the loop repeat; the level sent next counts 6 dB steps,
            // e.g. 20 dB gives 3 and micImages[3], while 40 dB gives 6 and is clamped to index 4.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            mHandler.sendEmptyMessage((int) (db / 6));
        }
    }

    private Drawable[] micImages;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        img = (ImageView) findViewById(R.id.microphone);
        img.setBackgroundResource(R.drawable.microphone1);
        micro_text = (TextView) findViewById(R.id.micro_text);
        microphone_time = (TextView) findViewById(R.id.microphone_time);
        micro_all = (RelativeLayout) findViewById(R.id.micro_all);
        cenlce_voice = (RelativeLayout) findViewById(R.id.cenlce_voices);

        // Indexes 0 to 4 match the handler's levels, quietest first.
        micImages = new Drawable[]{
                getResources().getDrawable(R.drawable.microphone1),
                getResources().getDrawable(R.drawable.microphone2),
                getResources().getDrawable(R.drawable.microphone3),
                getResources().getDrawable(R.drawable.microphone4),
                getResources().getDrawable(R.drawable.microphone5)

        };
    }

    /**
     * Maps levels in pairs, 0-1 to the first drawable up to 8-9 to the fifth; every higher or
     * negative value also falls to the fifth.
     */
    private void updateDisplay(double d) {
        switch ((int) d) {
            case 0:
            case 1: {
                img.setImageResource(R.drawable.microphone1);
            }
            break;
            case 2:
            case 3: {
                img.setImageResource(R.drawable.microphone2);

            }
            break;
            case 4:
            case 5: {
                img.setImageResource(R.drawable.microphone3);

            }
            break;
            case 6:
            case 7: {
                img.setImageResource(R.drawable.microphone4);
            }
            break;
            case 8:
            case 9: {
                img.setImageResource(R.drawable.microphone5);

            }
            break;
            case 10:
            case 11: {
                img.setImageResource(R.drawable.microphone5);

            }
            break;
            default: {
                img.setImageResource(R.drawable.microphone5);
            }
            break;

        }
    }


    /**
     * frameAnimation is never assigned in this class, so this and showCancel do nothing while it
     * is unset.
     */
    public void showRecording() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    public void showCancel() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    /**
     * Hides the cancel panel and microphone, leaving only the prompt text and the time label.
     */
    public void colse() {
        cenlce_voice.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        micro_text.setVisibility(View.VISIBLE);
        microphone_time.setVisibility(View.VISIBLE);
    }

    public void re() {
        cenlce_voice.setVisibility(View.GONE);
        micro_all.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        micro_text.setVisibility(View.VISIBLE);
        microphone_time.setVisibility(View.GONE);


    }

    public TextView text() {
        return microphone_time;
    }

    /**
     * Hides every child, including micro_all, which of these methods only re shows again.
     */
    public void del() {
        cenlce_voice.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        micro_text.setVisibility(View.GONE);
        microphone_time.setVisibility(View.GONE);
        micro_all.setVisibility(View.GONE);


    }

    public void showHua() {
        cenlce_voice.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);
        micro_text.setVisibility(View.GONE);
        microphone_time.setVisibility(View.GONE);
    }
}
