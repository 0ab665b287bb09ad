/*
 * Records one microphone clip at a time into a single fixed cache file. startRecording and
 * stopRecording must be called in pairs; stopRecording computes the whole seconds between them. A
 * failed start leaves recorder null, which turns stopRecording and getAmplitude into no-ops, and
 * every new clip overwrites the previous file.
 */
package com.seltalix.android.ui.im;

import android.media.MediaRecorder;
import android.util.Log;

import com.seltalix.android.appservice.MyApplication;

import java.io.File;

/**
 * Records one voice clip (AMR) to the app's cache and measures how long it ran.
 */
public class RecorderUtil {
    private static final String TAG = "RecorderUtil";
    /**
     * Resolved when the instance is created, so MyApplication.mContext must be set before any
     * RecorderUtil is constructed.
     */
    private final String filePath = new File(MyApplication.mContext.getCacheDir(), "voice_record.amr").getPath();
    private MediaRecorder recorder;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder accepts these calls only in this order: source, format, encoder, file,
            // prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            // The clock starts only once start has returned.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "record error:" + e);
            // Dropping the recorder marks that no recording is running.
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) return;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stop comes very soon after start; it is logged and the recorder is still released.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop error:" + e);
        }
        recorder.release();
        recorder = null;
        // Integer division truncates, so 2999 ms gives 2 and anything under a second gives 0.
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    /** Length of the last clip in seconds. */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns 0 when nothing is recording; otherwise it returns the peak since the last call.
     */
    public int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
