/*
 * Queues texts and speaks them one at a time through the iFlytek speech synthesizer. One shared
 * instance is created on the first getIntacts call, which also configures the synthesizer using
 * that call's context. play appends a text to speechTextList and starts the head text if nothing
 * is speaking. The listener's onCompleted then removes the head and starts the next, so the first
 * element is the text being spoken or about to be.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class XfSpeechUtils {
    private static XfSpeechUtils xfSpeechUtils;
    private SpeechSynthesizer mTts;
    /**
     * Pending texts in speaking order. Index 0 is the current text and is removed only in
     * onCompleted.
     */
    private List<String> speechTextList = new ArrayList<>();

    public static synchronized XfSpeechUtils getIntacts(Context context) {
        // Later calls ignore their context argument; only the first call's context reaches init.
        if (xfSpeechUtils == null) {
            xfSpeechUtils = new XfSpeechUtils();
            xfSpeechUtils.init(context);
        }
        return xfSpeechUtils;
    }

    private void init(Context context) {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(context, null);
        // 清空参数
        mTts.setParameter("params", null);

        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan");


        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");

        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");

        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置audio_format参数
        mTts.setParameter("audio_format", "wav");

        // 设置合成音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    public synchronized void play(String text) {
        speechTextList.add(text);
        startSpeech();
    }

    // 开始播放
    private void startSpeech() {
        // When the synthesizer is already speaking, the new text just waits in the list, and
        // onCompleted starts it later.
        if (!mTts.isSpeaking()) {
            mTts.startSpeaking(speechTextList.get(0), mTtsListener);
        }
    }

    /**
     * This field initializer runs while the instance is being constructed, before init is called,
     * so the listener exists before any startSpeaking call.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        public void onSpeakBegin() {

        }


        public void onSpeakPaused() {
        }

        public void onSpeakResumed() {
        }


        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }


        // A failed text is removed as a spoken one is, so the queue goes on to the next text.
        public void onCompleted(SpeechError error) {
            // 播放结束后移除该文本，继续播放队列中的下一条
            // The list is touched here outside the synchronized play(), so both can run on
            // different threads.
            speechTextList.remove(0);
            // Speaking stops when the list empties, and the next play call starts it again through
            // startSpeech.
            if (speechTextList.size() > 0) {
                startSpeech();
            }
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }
    };
}
