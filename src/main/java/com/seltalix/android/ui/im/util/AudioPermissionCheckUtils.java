/*
 * Probes microphone access by opening an AudioRecord with the static settings, starting it and
 * reading one 1024-byte chunk; the result is true only if that read returns data. The settings are
 * public mutable statics, so changing them affects every later probe, and bufferSizeInBytes is
 * recomputed on each call.
 */
package com.seltalix.android.ui.im.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioPermissionCheckUtils {
    private static final String TAG = "AudioPermissionCheckUtils";

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //录音频率,可以为8000hz或者11025hz等，不同的频率会导致录制的音频失真
    public static int sampleRateInHz = 44100;
    //录音声道，单声道和双声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //录制编码格式
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //录音缓存区大小
    public static int bufferSizeInBytes = 0;

    public static boolean checkAudioPermission(Context context) {
        bufferSizeInBytes = 0;
        // The device's minimum buffer size for 44100 Hz, stereo, 16-bit PCM is used as the
        // recorder's buffer size.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        byte[] audiodata = new byte[1024];
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Any state other than recording or stopped means the recorder is unusable.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING &&
                audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release();
            return false;
        } else {
            // A stopped state means recording never started, so access is treated as denied.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                return false;
            }

            // The read fills at most the 1024-byte array. A count above zero proves that audio
            // actually flowed.
            int read = audioRecord.read(audiodata, 0, audiodata.length);
            if (read != AudioRecord.ERROR_INVALID_OPERATION && read > 0) {
                audioRecord.stop();
                audioRecord.release();//释放资源
                return true;
            } else {
                // Release runs on every exit path so the native recorder is never left open.
                audioRecord.release();
                return false;
            }
        }
    }
}
