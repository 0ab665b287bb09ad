/*
 * Plays a downloaded or local video in a dialog. The dialog has a SurfaceView, a seek bar, elapsed
 * and total time labels, a play/pause toggle and an exit button. show() stores the video element
 * and path in static fields before the dialog exists, and onCreateView reads them. With no element
 * the file is prepared at once. Otherwise Bimp.tempLoadingVideo, keyed by path, decides between
 * starting a download and waiting on a worker thread for one already under way. Playback starts in
 * onPrepared, and MyRunable then refreshes progress on the handler until onDestroy sets exit and
 * releases the player.
 */
package com.seltalix.android.ui.im;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.tencent.TIMCallBack;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.io.IOException;

public class VideoPlayFragment extends DialogFragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    /**
     * Shared by every instance and overwritten by each show() call, so only the most recent path
     * is read by onCreateView.
     */
    private static String path;
    private SurfaceView videoSurface;
    StatusLinearLayout layout;
    MediaPlayer player;
    TextView tvProgressNow, tvProgressTotal;
    ImageView ivExit, pase;
    SeekBar seekBar;
    /**
     * Duration in milliseconds from the prepared player; it is the divisor of the progress
     * percentage and the multiplier of the seek position.
     */
    int totoltime;
    /**
     * Created without a looper argument, so it binds to the looper of the thread constructing the
     * fragment, and posts from worker threads run there.
     */
    private Handler handler = new Handler();

    public static VideoPlayFragment newInstance() {
        VideoPlayFragment f1 = new VideoPlayFragment();
        f1.setStyle(DialogFragment.STYLE_NORMAL, R.style.maskDialog);
        return f1;
    }

    /**
     * Both statics must be assigned before the dialog is shown, because onCreateView reads them
     * when the view is built.
     */
    public static void show(FragmentManager fragmentManager, TIMVideoElem timVideoElem, String str) {
        elem = timVideoElem;
        path = str;
        VideoPlayFragment dialog1 = newInstance();
        dialog1.show(fragmentManager, "VideoPlayFragment");
    }

    int screenW, screenH;
    /**
     * Null means the path already points to a playable file and no download is needed.
     */
    private static TIMVideoElem elem;
    /**
     * Set in onDestroy; the download callback and both worker threads check it to stop touching
     * the player after the dialog is gone.
     */
    private boolean exit = false;
    private boolean resumeOnStart = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exit = false;
        screenW = ScreenUtils.getScreenDispaly(getActivity())[0];
        screenH = ScreenUtils.getScreenDispaly(getActivity())[1];

        View view = inflater.inflate(R.layout.activity_video, container, false);
        ivExit = view.findViewById(R.id.video_exit);
        layout = view.findViewById(R.id.parentlayout);
        videoSurface = (SurfaceView) view.findViewById(R.id.video);
        seekBar = view.findViewById(R.id.timeline);
        pase = view.findViewById(R.id.video_pause);
        tvProgressNow = view.findViewById(R.id.now_progress);
        tvProgressTotal = view.findViewById(R.id.total_progress);

        SurfaceHolder videoHolder = videoSurface.getHolder();
        // Registering here lets surfaceCreated attach the player to the surface once it exists.
        videoHolder.addCallback(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setLooping(false);
        // Playback does not loop, so on completion the button returns to the start icon and the
        // next tap calls start() again.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                pase.setBackgroundResource(R.drawable.voice_start);
            }
        });
        if (elem == null) {//直接加载
            LogUtils.i("videoActivity", "不需要加载");
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                dismiss();
                return view;
            }
            // The status stays on loading until onPrepared switches it to normal.
            layout.setStatus(NetStatus.LOADING);
            totoltime = player.getDuration();
            tvProgressTotal.setText(TimeUtils.millisToStr1(totoltime));
            handler.postDelayed(myRunable, 100);
        } else {//需要加载
            LogUtils.i("videoActivity", "需要加载");
            // A missing entry or true means no download of this path is in flight, so a new one is
            // started; false means another dialog is still downloading it.
            if (Bimp.tempLoadingVideo.get(path) == null || Bimp.tempLoadingVideo.get(path)) {//已加载或没有
                // Marking the path false before requesting makes any other open of the same path
                // take the waiting branch instead of downloading twice.
                Bimp.tempLoadingVideo.put(path, false);
                layout.setStatus(NetStatus.LOADING);
                elem.getVideoInfo().getVideo(path, new TIMCallBack() {//获取视频
                    @Override
                    public void onError(int i, final String s) {
                        LogUtils.i("videoActivity11", s);
                        // The entry is set to true on error, so a later open of the same path
                        // retries the download rather than taking the waiting branch.
                        Bimp.tempLoadingVideo.put(path, true);
                        layout.setStatus(NetStatus.NO_NET);
                    }

                    @Override
                    public void onSuccess() {
                        // The entry is set back to true before the exit check, so threads waiting
                        // on this path are released even if this dialog has already closed.
                        Bimp.tempLoadingVideo.put(path, true);
                        // After onDestroy the player has been released, so preparing it here would
                        // act on a released player.
                        if (exit) {
                            LogUtils.i("v1ideoActivity", "已经退出");
                            return;
                        }
                        LogUtils.i("v1ideoActivity", "成功并开始播放");
                        try {
                            player.setDataSource(path);
                            player.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dismiss();
                            return;
                        }
                        totoltime = player.getDuration();
                        LogUtils.i("totalTime===", "" + totoltime);
                        tvProgressTotal.setText(TimeUtils.millisToStr1(totoltime));
                        handler.postDelayed(myRunable, 100);
                    }
                });
            } else {//后台加载中
                layout.setStatus(NetStatus.LOADING);
                new Thread() {
                    @Override
                    public void run() {
                        // Polls the shared map with no sleep until the download's callback flips
                        // the entry to true or this dialog exits.
                        while (!Bimp.tempLoadingVideo.get(path) && !exit) {
                            LogUtils.i("videoActivity", "还在加载");
                        }
                        if (exit) {
                            LogUtils.i("videoActivity", "退出");
                            return;
                        }
                        LogUtils.i("videoActivity", "后续加载完成");

                        try {
                            player.setDataSource(path);
                            player.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dismiss();
                            return;
                        }
                        totoltime = player.getDuration();
                        LogUtils.i("totalTime===", "" + totoltime);
                        // Runs on the worker thread, so the view update is posted to the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvProgressTotal.setText(TimeUtils.millisToStr1(totoltime));
                            }
                        });
                        // Posting from the worker thread is allowed; the progress runnable still
                        // runs on the handler's looper.
                        handler.postDelayed(myRunable, 100);
                    }
                }.start();
            }
            // Spins until the file appears on disk. It only logs and also stops once the dialog
            // exits.
            new Thread() {
                @Override
                public void run() {
                    File file = new File(path);
                    while (!file.exists() && !exit) {
                        LogUtils.i("v1ideoActivity", "不存在");
                    }
                    LogUtils.i("v1ideoActivity", "已经创建完成");
                }
            }.start();
        }

        // The bar's progress is a percentage of totoltime: releasing at 40 on a 90000 ms video
        // seeks to 40 * 90000 / 100 = 36000 ms.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing while the thumb is dragged stops the progress runnable's updates from
                // fighting the user's drag with the playing position.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("PROGESS=", "" + seekBar.getProgress());
                int time = seekBar.getProgress();
                player.seekTo(time * totoltime / 100);
                player.start();
            }
        });
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The icon shows the action the next tap performs: the start icon while paused, the stop
        // icon while playing.
        pase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    pase.setBackgroundResource(R.drawable.voice_start);
                    player.pause();
                } else {
                    pase.setBackgroundResource(R.drawable.voice_stop);
                    player.start();
                }

            }
        });
        return view;
    }

    /**
     * Pauses playback here and resumes it in onStart. The player is released in onDestroy, after
     * the progress runnable is removed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null && player.isPlaying()) {
            player.pause();
            resumeOnStart = true;
        }
    }

    /**
     * Resumes only when onStop paused an actively playing video, not one the user had paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (resumeOnStart) {
            resumeOnStart = false;
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting exit first makes the spinning worker threads and a late download callback return
        // instead of using the player.
        exit = true;
        if (myRunable != null) {
            // The runnable is removed before release so no queued update calls getCurrentPosition
            // on a released player.
            handler.removeCallbacks(myRunable);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @SuppressWarnings("NullableProblems")
    public void surfaceCreated(SurfaceHolder arg0) {
        // The surface handed to the callback becomes the player's display; without it audio plays
        // with no picture.
        player.setDisplay(arg0);

    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.i("videoActivity11=", "prepared");
        layout.setStatus(NetStatus.NORMAL);
        player.start();
    }

    @SuppressWarnings("NullableProblems")
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {


    }

    @SuppressWarnings("NullableProblems")
    public void surfaceDestroyed(SurfaceHolder arg0) {


    }

    /**
     * Initialised at construction, so it already exists when onCreateView posts it even though it
     * is declared further down.
     */
    MyRunable myRunable = new MyRunable();

    // Refreshes the progress text and seek bar every 100 ms
    class MyRunable implements Runnable {
        /**
         * Example: at position 15000 ms of a 60000 ms video the labels show the elapsed time and
         * the bar is set to 15000 * 100 / 60000 = 25.
         */
        public void run() {

            tvProgressNow.setText(TimeUtils.millisToStr1(player.getCurrentPosition()));
            seekBar.setProgress(player.getCurrentPosition() * 100 / totoltime);

            // Reschedules itself every 100 ms; only removeCallbacks in onDestroy ends the loop.
            handler.postDelayed(this, 100);
        }
    }
}
