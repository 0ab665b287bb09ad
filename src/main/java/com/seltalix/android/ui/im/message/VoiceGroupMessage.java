package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.im.Message;
import com.seltalix.android.ui.im.util.MediaUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceGroupMessage extends Message {

    private static final String TAG = "VoiceMessage";
    ImageView voiceIcon;
    private ImageView startView, progressView;
    private int width = 0;
    private boolean isVoiceClicked = false;//是否已点击过
    private int voice_start, voice_stop;
    private long duration;
    private boolean isMyPlay = false;//判断是否是自己在播放
    private int playPostion = 0;//用于记忆播放的位置
    private int voiceWidth = 0;//语音图标的宽度
    private int sate = 0;
    private int lastAlpha = 0;//上一次Alpha的值
    private static String frontUidu = "初始化";

    public VoiceGroupMessage(long duration, String path) {

        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    public VoiceGroupMessage(long duration, byte[] data) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    public VoiceGroupMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        final Activity activity= (Activity) context;
        final int maxWidth = DisplayUtil.dip2px(context, 45);
        clearView(viewHolder);
        LogUtils.i("刷新语音信息", "刷新了");
        //设置内容与背景

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        //设置是否显示其它布局
        viewHolder.cover.setVisibility(View.GONE);
        viewHolder.coverLeft.setVisibility(View.GONE);

        //设置内容与背景
        viewHolder.rightMessage.setBackgroundResource(R.drawable.chatto_bg_normals);
        viewHolder.leftMessage.setBackgroundResource(R.drawable.chatfrom_bg_normals);

        LayoutParams params = (LayoutParams) viewHolder.rightMessage.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        viewHolder.rightMessage.setLayoutParams(params);

        int val = DisplayUtil.dip2px(context, 15);
        viewHolder.rightMessage.setPadding(val, 0, val, 0);

        params = (LayoutParams) viewHolder.leftMessage.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.height = maxWidth;

        viewHolder.leftMessage.setLayoutParams(params);

        val = DisplayUtil.dip2px(context, 15);
        viewHolder.leftMessage.setPadding(val, 0, val, 0);

        voiceIcon = new ImageView(MyApplication.mContext);
        voiceIcon.setScaleType(ScaleType.FIT_XY);

        //设置语音图片icon显示的长度范围
        //获取屏幕信息
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //设置最大最小宽度
        int maxWidthV = (int) (dm.widthPixels * 0.3f);
        int minWidthV = (int) (dm.widthPixels * 0.15f);
        float seconds = ((TIMSoundElem) message.getElement(0)).getDuration();
        LogUtils.i("刷新语音信息", "刷新了1111");
        //设置显示音频时长的相对布局
        android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
            (int) (minWidthV + (maxWidthV / 60f) * seconds), maxWidth);

        layout.setLayoutParams(linearParams);

        viewHolder.yuyin_left.setVisibility(View.VISIBLE);
        viewHolder.yuyin_right.setVisibility(View.VISIBLE);
        /**
         * 更新语音时长视图
         */
        duration = ((TIMSoundElem) message.getElement(0)).getDuration();
        Log.e("duration", duration + "");
        // Labels cap the shown length at 60 seconds while the raw duration still drives the icon
        // width and progress math below.
        if (duration > 60) {
            viewHolder.yuyin_left.setText("60''");
        } else {
            viewHolder.yuyin_left.setText(((TIMSoundElem) message.getElement(0)).getDuration() + "''");
        }
        if (duration > 60) {
            viewHolder.yuyin_right.setText("60''");

        } else {
            viewHolder.yuyin_right.setText(((TIMSoundElem) message.getElement(0)).getDuration() + "''");
        }
        // Duration is bucketed into four fixed icon widths and matching drawables; the dip value
        // must stay in step with the drawable suffix.
        if (duration <= 10) {
            this.width = DisplayUtil.dip2px(context, 99);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_99 : R.drawable.voice_left_99);
        } else if (duration <= 20) {
            this.width = DisplayUtil.dip2px(context, 130);

            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_130 : R.drawable.voice_left_130);
        } else if (duration <= 30) {
            this.width = DisplayUtil.dip2px(context, 161);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_161 : R.drawable.voice_left_161);
        } else {
            this.width = DisplayUtil.dip2px(context, 192);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_192 : R.drawable.voice_left_192);
        }
        //设置左右icon对齐排布
        android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params1.gravity = Gravity.CENTER_VERTICAL;
        startView = new ImageView(context);
        android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.bottomMargin = 5;
        startView.setLayoutParams(params2);

        if (message.isSelf()) {
            voice_start = R.drawable.voice_start;
            voice_stop = R.drawable.voice_stop;

        } else {

            voice_start = R.drawable.voice_left_start;
            voice_stop = R.drawable.voice_left_stop;
        }

        // isMyPlay survives re-binding of this message object, so a row redrawn during playback
        // shows the stop icon again.
        if (isMyPlay) {
            startView.setBackgroundResource(voice_stop);
        } else {
            startView.setBackgroundResource(voice_start);
        }
        layout.addView(startView);

        /**
         * 设置语音图标布局与背景
         */
        int spVal = DisplayUtil.dip2px(context, 5);

        // The icon is narrowed by twice its side padding plus 5 px so it fits inside the bucket
        // width.
        LayoutParams params4 = new LayoutParams(width - spVal * 2 - 5, LayoutParams.WRAP_CONTENT);

        params4.addRule(RelativeLayout
            .CENTER_VERTICAL);

        voiceIcon.setPadding(spVal, 0, spVal, 0);

        RelativeLayout mRelativeLayout = new RelativeLayout(context);
        mRelativeLayout.setLayoutParams(params1);
        mRelativeLayout.setPadding(4, 0, 4, 0);
        LogUtils.i("刷新语音信息", "刷新了2222");

        /**
         * 进度条
         */
        progressView = new ImageView(context);

        if (message.isSelf()) {

            voiceIcon.setLayoutParams(params4);
            layout.setGravity(Gravity.RIGHT);
            progressView.setBackgroundResource(R.drawable.voice_progress_right);


        } else {
            voiceIcon.setLayoutParams(params4);
            progressView.setBackgroundResource(R.drawable.voice_progress_left);

        }
        // The fill width is derived from the saved position in milliseconds, the last measured
        // icon width and the duration in seconds, so a re-bound row keeps its progress: 3000 ms
        // into a 6 s clip on a 300 px icon gives 3000*300/6/1000 = 150 px. A zero duration divides
        // by zero in float and the int cast yields 0 or a clamped value.
        int progressWidth = (int) ((playPostion * 1f * voiceWidth / duration) / 1000f);
        LayoutParams relayoutPame = new LayoutParams(progressWidth, maxWidth);
        progressView.setLayoutParams(relayoutPame);
        mRelativeLayout.addView(progressView);  //进度条布局
        mRelativeLayout.addView(voiceIcon);//录音布局

        layout.addView(mRelativeLayout);
        int relativeLayoutWight = mRelativeLayout.getWidth();


        // getWidth() is read before the layout is attached and measured, so on a fresh view it
        // returns 0 and this margin branch only runs for a view that already has a measured width.
        if (relativeLayoutWight > maxWidthV / 2 && relativeLayoutWight > width * 1.2) {
            android.widget.LinearLayout.LayoutParams paramOne = (android.widget.LinearLayout.LayoutParams) mRelativeLayout
                .getLayoutParams();
            paramOne.setMargins(maxWidthV - width - startView.getWidth() - 10, 0, 0, 0);
        }

        clearView(viewHolder);
        getBubbleView(viewHolder).addView(layout);
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        LogUtils.i("刷新语音信息", frontUidu);

        // Both branches only post an empty runnable; the check against frontUidu compares this
        // element with the last voice started from any row, because frontUidu is static and shared
        // by every instance.
        if (ChatGroupActivity.isPlay && frontUidu.equals(elem.getUuid())) {
            LogUtils.i("刷新语音信息", frontUidu + "    |  " + elem.getUuid());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });

        } else {
            LogUtils.i("刷新语音信息", frontUidu + "    |  " + elem.getUuid());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        /**
         * 注意需要以用户ID为唯一区分启用红点
         */
        if (!(boolean) SPUtils.getFromChatApp((SPDBService.getUserId(context) + elem.getUuid() + "voiceRed"), false)) {
            viewHolder.chat_is_read.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        }
        getBubbleView(viewHolder).setOnClickListener(new OnClickListener() {

            @Override
            synchronized public void onClick(View v) {
                if (ChatGroupActivity.isGroupVoce) {

                    LogUtils.i("是正在播放的语音", "调用");
                    // The first click on this message stops whatever another row is playing;
                    // isVoiceClicked is only reset on completion, so later clicks skip this step
                    // until the clip finishes.
                    if (!isVoiceClicked) {
                        /*如果点击了就先停止播放其他的语音再播放当前语音
                         */

                        MediaUtil.getInstance().complate();
                        isVoiceClicked = true;

                    }
                    //正在播放则停止，否则开始播放
                    if (ChatGroupActivity.isPlay || MediaUtil.getInstance().getPlayer().isPlaying()) {
                        ChatGroupActivity.isPlay = false;
                        isMyPlay = false;
                        MediaUtil.getInstance().stop();
                        startView.setBackgroundResource(voice_start);

                    } else {
                        ChatGroupActivity.isPlay = true;
                        isMyPlay = true;
                        SPUtils.saveToApp("voice_li", "1");

                        /**
                         * 保证红点只消失一次
                         */
                        SPUtils.saveToAppChat((SPDBService.getUserId(context) + elem.getUuid() + "voiceRed"), true);
                        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
                        playAudio(context);
                        // Recorded after playAudio is requested, which fetches the sound
                        // asynchronously, so frontUidu may name this clip before audio actually
                        // starts.
                        frontUidu = elem.getUuid();
                        startView.setBackgroundResource(voice_stop);
                    }
                }
            }
        });
        showStatus(viewHolder);
    }

    /**
     * 循环控制进度条
     */

    private void setVoicePostion() {
        // Polls every 10 ms and re-posts itself only while isMyPlay is true, so clearing the flag
        // ends the loop.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isMyPlay) {
                    playPostion = MediaUtil.getInstance().getCurrentPosition();
                    LayoutParams progressLp = (LayoutParams) progressView.getLayoutParams();
                    //按播放进度计算进度条宽度
                    int width = (int) (((MediaUtil.getInstance().getCurrentPosition() * 1f) * voiceIcon
                        .getWidth()
                        / duration) / 1000f);
                    // The bar only grows; a smaller computed width, such as from a position
                    // briefly reported lower, is ignored.
                    if (progressLp.width < width)
                        progressLp.width = width;
                    voiceWidth = voiceIcon.getWidth();
                    Log.e("currentPostion ", MediaUtil.getInstance().getCurrentPosition() + "");
                    Log.e("width ", width + "");
                    Log.e(" progressLp.width ", progressLp.width + "");
                    Log.e(" voiceIcon.width ", voiceIcon.getWidth() + "");

                    progressView.setLayoutParams(progressLp);
                    //创建一个数值Alpha的变量 控制背景的透明度
                    int alpha = progressLp.width <= 10 ? progressLp.width : (progressLp.width + 10 >= voiceWidth ?
                        voiceWidth - progressLp.width : 10);
                    //判断些次是否有增加
                    if (alpha < lastAlpha)
                        alpha = lastAlpha;
                    //重新启动一次得到最新的数据
                    Log.e("alpha", alpha + "");
                    progressView.setAlpha(alpha * 0.1f);
                    lastAlpha = alpha;
                    setVoicePostion();
                } else {
                    // playPostion is milliseconds and duration seconds, so the bar resets only
                    // when the last sampled position reached the full length.
                    if ((playPostion / 1000) >= duration) {
                        playPostion = 0;
                        LayoutParams progressLp = (LayoutParams) progressView.getLayoutParams();
                        progressLp.width = 0;
                        progressView.setLayoutParams(progressLp);
                    }
                }
            }
        }, 10);
    }

    private void playAudio(final Context context) {
        ((TIMSoundElem) message.getElement(0)).getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // A new activity object is created here only to carry the code flag; onStop
                    // and onCompletion set it back to false on this same object.
                    final ChatActivity chatActivity = new ChatActivity();
                    chatActivity.setCode(true);
                    // Sound bytes are written to a temp audio file and replayed from a stream,
                    // starting from playPostion so a stopped clip resumes where it left off.
                    File voiceFile = FileUtils.getTempFile(FileUtils.FileType.AUDIO);
                    if (voiceFile != null) {
                        FileOutputStream fos = new FileOutputStream(voiceFile);
                        fos.write(bytes);
                        fos.close();
                        FileInputStream fis = new FileInputStream(voiceFile);
                        MediaUtil.getInstance().play(fis, playPostion);

                        ChatGroupActivity.isPlay = true;

                        setVoicePostion();
                        LogUtils.i("距离感应", "调用voice start");
                        // The listener is replaced on the shared player each play, so only the
                        // most recently started message receives stop and completion events.
                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {

                            @Override
                            public void onStop() {
                                LogUtils.i("距离感应", "调用voice STop");
                                startView.setBackgroundResource(voice_start);
                                ChatGroupActivity.isPlay = false;
                                isMyPlay = false;
                                // The wake lock is switched to non-counted before acquiring, so
                                // repeated stops do not stack acquisitions.
                                if (ChatGroupActivity.localWakeLock1 != null) {
                                    ChatGroupActivity.localWakeLock1.setReferenceCounted(false);
                                    ChatGroupActivity.localWakeLock1.acquire();
                                }
                                SPUtils.saveToApp("voice_li", "2");

                                chatActivity.setCode(false);

                            }

                            @Override
                            public void onCompletion() {
                                ChatGroupActivity.isPlay = false;
                                isMyPlay = false;
                                isVoiceClicked = false;
                                startView.setBackgroundResource(voice_start);
                                SPUtils.saveToApp("voice_li", "2");

                                chatActivity.setCode(false);

                                //延迟将进度条归零
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        LayoutParams progressLp = (LayoutParams) progressView.getLayoutParams();
                                        progressLp.width = 0;
                                        progressView.setLayoutParams(progressLp);
                                        playPostion = 0;
                                    }
                                }, 20);
                            }
                        });

                    } else {
                        // With no temp file, the shared flag is cleared but isMyPlay and the stop
                        // icon set by the click stay as they were.
                        ChatGroupActivity.isPlay = false;
                    }
                } catch (IOException e) {
                    LogUtils.i("距离感应", "IOException");
                    ChatGroupActivity.isPlay = false;
                }

            }
        });
    }

    @Override
    public void save(Context context) {

    }

    @Override
    public void myDelete() {
        super.myDelete();
        // Only stops the shared player when this message started it, so deleting another row
        // leaves current playback running.
        if (isMyPlay) {
            MediaUtil.getInstance().stop();
        }
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
