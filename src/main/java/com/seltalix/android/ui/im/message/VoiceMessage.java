package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.seltalix.android.ui.im.util.MediaUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";

    private long duration;

    private int width = 0;
    private ImageView startView;
    private int voice_start;
    private int voice_stop;
    private boolean isVoiceClicked = false;
    private boolean isMyPlay = false;
    private int playPostion = 0;
    private ImageView progressView;
    private int voiceWidth = 0;
    private int sate = 0;
    private int lastAlpha = 0;
    private static String frontUidu = "初始化";   //前一个的身份
    ImageView voiceIcon;
    /**
     * 创建语音消息
     **/
    public VoiceMessage(long time, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();  // 创建语音消息
        elem.setPath(path);  // 设置音频路径
        elem.setDuration(time);  // 设置音频时间
        message.addElement(elem);
    }

    public VoiceMessage(long time, byte[] datas) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();  // 创建语音消息
        elem.setData(datas);
        elem.setDuration(time);  // 设置音频时间
        message.addElement(elem);
    }

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, Context mContext) {
        final Context     context = mContext;
        final Activity activity = (Activity) mContext;
        final int DimeasionH = DisplayUtil.dip2px(mContext, 45);
        clearView(viewHolder);

        LogUtils.i("刷新语音信息", "刷新了");
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        viewHolder.cover.setVisibility(View.GONE);
        viewHolder.coverLeft.setVisibility(View.GONE);
        viewHolder.rightMessage.setBackgroundResource(R.drawable.chatto_bg_normals);
        viewHolder.leftMessage.setBackgroundResource(R.drawable.chatfrom_bg_normals);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) viewHolder.rightMessage.getLayoutParams();
        lp2.setMargins(0, 0, 0, 0);
        viewHolder.rightMessage.setLayoutParams(lp2);
        int padding = DisplayUtil.dip2px(mContext, 15);
        viewHolder.rightMessage.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) viewHolder.leftMessage.getLayoutParams();
        lp3.setMargins(0, 0, 0, 0);
        lp3.height = DimeasionH;
        viewHolder.leftMessage.setLayoutParams(lp3);
        viewHolder.leftMessage.setPadding(padding, 0, padding, 0);
        voiceIcon = new ImageView(MyApplication.mContext);
        voiceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int MAX = (int) (outMetrics.widthPixels*0.30f);    // 总宽度
        int MIN = (int) (outMetrics.widthPixels*0.15f);
        float times=((TIMSoundElem)message.getElement(0)).getDuration();

        LogUtils.i("刷新语音信息","刷新了1111");
            // 宽度随语音时长按比例增加
            float dMax = (float) MAX / 60;
            float dmin = MIN;
       final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (dmin + dMax * times), DimeasionH);
        layout.setLayoutParams(params);
        viewHolder.yuyin_left.setVisibility(View.VISIBLE);
        viewHolder.yuyin_right.setVisibility(View.VISIBLE);
        duration = ((TIMSoundElem) message.getElement(0)).getDuration();
        Log.e("duration",duration+"");
        if(duration>60){
            viewHolder.yuyin_left.setText("60''");
        }else{
            viewHolder.yuyin_left.setText(((TIMSoundElem) message.getElement(0)).getDuration() + "''");
        }
        if(duration >60){
            viewHolder.yuyin_right.setText("60''");
        }else{
            viewHolder.yuyin_right.setText(((TIMSoundElem) message.getElement(0)).getDuration() + "''");
        }

        if (duration <= 10) {
            width = DisplayUtil.dip2px(context, 99);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_99 : R.drawable.voice_left_99);
        } else if (duration <= 20) {
            width = DisplayUtil.dip2px(context, 130);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_130 : R.drawable.voice_left_130);
        } else if (duration <= 30) {
            width = DisplayUtil.dip2px(context, 161);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_161 : R.drawable.voice_left_161);
        } else {
            width = DisplayUtil.dip2px(context, 192);
            voiceIcon.setBackgroundResource(message.isSelf() ? R.drawable.voice_right_192 : R.drawable.voice_left_192);
        }
        LinearLayout.LayoutParams lpbt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpbt.gravity = Gravity.CENTER_VERTICAL;
        startView = new ImageView(mContext);
        LinearLayout.LayoutParams lpbs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpbs.gravity = Gravity.CENTER_VERTICAL;
        lpbs.bottomMargin = 5;
        startView.setLayoutParams(lpbs);
        if (message.isSelf()) {
            voice_start = R.drawable.voice_start;
            voice_stop = R.drawable.voice_stop;
        } else {
            voice_start = R.drawable.voice_left_start;
            voice_stop = R.drawable.voice_left_stop;
        }
        if (isMyPlay) {
            startView.setBackgroundResource(voice_stop);
        } else {
            startView.setBackgroundResource(voice_start);
        }
        layout.addView(startView);
        int mar = DisplayUtil.dip2px(mContext, 5);
        RelativeLayout.LayoutParams lpvoiceiv = new RelativeLayout.LayoutParams(width - (2 * mar) - 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpvoiceiv.addRule(RelativeLayout.CENTER_VERTICAL);
        voiceIcon.setPadding(mar, 0, mar, 0);
        final RelativeLayout layout1 = new RelativeLayout(mContext);
        layout1.setLayoutParams(lpbt);
        layout1.setPadding(4, 0, 4, 0);

        LogUtils.i("刷新语音信息","刷新了22222");

        if (message.isSelf()) {
            progressView = new ImageView(mContext);

            voiceIcon.setLayoutParams(lpvoiceiv);
            layout.setGravity(Gravity.RIGHT);

            progressView.setBackgroundResource(R.drawable.voice_progress_right);

            int width = (int) ((playPostion) * 1.0f * voiceWidth / duration / 1000);
            RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(width, DimeasionH);
            progressView.setLayoutParams(progressLp);
            layout1.addView(progressView);
        } else {
            progressView = new ImageView(mContext);
            voiceIcon.setLayoutParams(lpvoiceiv);
            progressView.setBackgroundResource(R.drawable.voice_progress_left);
            int width = (int) ((playPostion) * 1.0f * voiceWidth / duration / 1000);
            RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(width, DimeasionH);
            progressView.setLayoutParams(progressLp);
            layout1.addView(progressView);

        }
        layout1.addView(voiceIcon);
        layout.addView(layout1);
        if (layout1.getWidth() > (MAX / 2) && (layout1.getWidth() > width * 1.2)) {
            LinearLayout.LayoutParams paramsV = ((LinearLayout.LayoutParams) layout1.getLayoutParams());
            paramsV.setMargins(MAX - width - startView.getWidth() - 10, 0, 0, 0);


        }

        clearView(viewHolder);
        getBubbleView(viewHolder).addView(layout);
        final TIMSoundElem elems = (TIMSoundElem) message.getElement(0);  // 获取音频消息元素

        LogUtils.i("刷新语音信息",frontUidu);
        if (ChatActivity.isPlay && frontUidu.equals(elems.getUuid())) {
            LogUtils.i("刷新语音信息",frontUidu + "    |  " + elems.getUuid());
             Handler handler1 = new Handler();

            handler1.post(new Runnable() {

                @Override
                public void run() {

                }

            });
        } else {
            LogUtils.i("刷新语音信息",frontUidu + "    |  " + elems.getUuid());
             Handler handler1 = new Handler();
            handler1.post(new Runnable() {

                @Override
                public void run() {

                }

            });
        }
        if (!(boolean)SPUtils.getFromChatApp(SPDBService.getUserId(context) + elems.getUuid()+"voiceRed",false)) {
            viewHolder.chat_is_read.setVisibility(View.VISIBLE);
        }else{
            viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        }
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if(ChatActivity.isVoce){
                    LogUtils.i("是正在播放的语音", "调用");
                    if (!isVoiceClicked) {
                        MediaUtil.getInstance().complate();
                        isVoiceClicked = true;
                    }
                    if ((ChatActivity.isPlay) || (MediaUtil.getInstance().getPlayer().isPlaying())) {
                        ChatActivity.isPlay = false;
                        isMyPlay = false;
                        MediaUtil.getInstance().stop();
                        startView.setBackgroundResource(voice_start);

                    } else {
                        ChatActivity.isPlay = true;
                        isMyPlay = true;
                        SPUtils.saveToApp("voice_li",  "1");
                        SPUtils.saveToAppChat(SPDBService.getUserId(context) + elems.getUuid()+"voiceRed",true);
                        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
                        playAudio(context);
                        frontUidu = elems.getUuid();
                        startView.setBackgroundResource(voice_stop);
                    }
                }
            }
        });
        showStatus(viewHolder);
    }

    private void setVoicePostion() {

        // 播放期间定时刷新进度条
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isMyPlay) {
                    playPostion = MediaUtil.getInstance().getCurrentPosition();

                    RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

                    int width = (int) (MediaUtil.getInstance().getCurrentPosition() * 1.0f * voiceIcon.getWidth() / duration / 1000);
                    if(progressLp.width<width){
                        progressLp.width=width;
                    }
                    voiceWidth = voiceIcon.getWidth();
                    Log.e("currentPostion ", MediaUtil.getInstance().getCurrentPosition()+"");
                    Log.e("width ", width+"");
                    Log.e(" progressLp.width ", progressLp.width+"");
                    Log.e(" voiceIcon.width ", voiceIcon.getWidth()+"");
                    progressView.setLayoutParams(progressLp);
                    int Alpha = 10;
                    if (progressLp.width <= 10) {
                        Alpha = progressLp.width;
                    } else if (progressLp.width + 10 >= voiceWidth) {
                        Alpha = voiceWidth - progressLp.width;
                    }
                    if (Alpha < lastAlpha) {
                        Alpha = lastAlpha;
                    }
                    Log.e("alpha", Alpha+"");
                    progressView.setAlpha(Alpha * 0.1f);
                    lastAlpha = Alpha;
                    setVoicePostion();
                } else {
                    if (playPostion / 1000 >= duration) {
                        playPostion = 0;
                        RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                        progressLp.width =0;
                        progressView.setLayoutParams(progressLp);
                    }

                }
            }
        }, 10);
    }

    private void playAudio(final Context context) {
        ((TIMSoundElem) message.getElement(0)).getSound(new TIMValueCallBack<byte[]>() {//获取语音信息
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(byte[] data) {
                try {
                    final ChatActivity  chatActivity = new ChatActivity();
                    chatActivity.setCode(true);
                    File amrAudioFile = FileUtils.getTempFile(FileUtils.FileType.AUDIO);
                    if (amrAudioFile != null) {
                        FileOutputStream fos = new FileOutputStream(amrAudioFile);
                        fos.write(data);
                        fos.close();
                        FileInputStream fis = new FileInputStream(amrAudioFile);
                        MediaUtil.getInstance().play(fis,playPostion);
                        ChatActivity.isPlay = true;
                        setVoicePostion();
                        LogUtils.i("距离感应", "调用voice start");
                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {

                            @Override
                            public void onStop() {
                                LogUtils.i("距离感应", "调用voice STop");
                                startView.setBackgroundResource(voice_start);
                                ChatActivity.isPlay = false;
                                isMyPlay = false;
                                if (ChatActivity.localWakeLock != null) {
                                    ChatActivity.localWakeLock.setReferenceCounted(false);
                                    ChatActivity.localWakeLock.acquire();
                                }
                                SPUtils.saveToApp("voice_li",  "2");
                                chatActivity.setCode(false);
                            }

                            @Override
                            public void onCompletion() {
                                ChatActivity.isPlay = false;
                                isMyPlay = false;
                                isVoiceClicked = false;
                                startView.setBackgroundResource(voice_start);
                                SPUtils.saveToApp("voice_li",  "2");
                                chatActivity.setCode(false);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                                        progressLp.width =0;
                                        progressView.setLayoutParams(progressLp);
                                        playPostion = 0;
                                    }
                                }, 20);

                            }
                        });

                    } else {
                        ChatActivity.isPlay = false;
                    }
                } catch (IOException e) {
                    LogUtils.i("距离感应", "IOException");
                    ChatActivity.isPlay = false;
                }


            }
        });
    }


    @Override
    public void myDelete() {
        super.myDelete();
        if (isMyPlay) {
            MediaUtil.getInstance().stop();
        }
    }

    @Override
    public String getSummary() {

        return "[语音]";
    }

    @Override
    public void save(Context context) {

    }

}
