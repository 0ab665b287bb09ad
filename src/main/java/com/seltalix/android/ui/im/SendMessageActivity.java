/*
 * Runs a one-to-one chat screen on the Tencent IM SDK. It sends typed text, or a voice clip
 * recorded while a button is held, to the account typed into the id field. It also shows cached
 * and incoming messages and clears the local history of a fixed account. onCreate installs the
 * layout, binds the views, loads up to ten cached messages and registers the activity as a message
 * listener until onDestroy. Each shown message adds views to mes_layout: a sender label plus
 * either the text or a voice icon that fetches, saves and plays the sound when tapped. Live text
 * goes through getString, which can also draw face elements as emoticon images.
 */
package com.seltalix.android.ui.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.util.MediaUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener, TIMMessageListener {
    /**
     * Records while the sound button is held; its elapsed time and file path are read after
     * stopRecording to build the voice message.
     */
    private RecorderUtil mRecorder = new RecorderUtil();
    private EditText editid, editContent;
    private TextView message;
    private Button send, del, sound;
    private LinearLayout name_me, mes_layout;
    private String peer;
    /**
     * Shared by sendMes, sendSound and getBMsg; each one replaces it with a fresh C2C conversation
     * before using it.
     */
    private TIMConversation conversation;
    private String senderStr;
    private String contentStr;
    /**
     * Holds the activity itself so the SDK callbacks can build TextViews and ImageViews and read
     * colour resources.
     */
    private Context context;
    /**
     * Written only by the sound button's touch listener and read by updateVoiceView to choose
     * between starting and stopping a recording.
     */
    private boolean isHoldVoiceBtn;

    private static int pushNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before inint, since findViewById returns views only from the
        // installed layout, and inint must run before getBMsg because its callback writes into
        // mes_layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        context = this;
        inint();
        getBMsg();
        // Paired with the removal in onDestroy so that the SDK stops delivering messages to this
        // activity once it is gone.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * Looks up every view that the other methods use and wires up clicks for send and del. The
     * sound button uses a touch listener instead, so that holding and releasing can start and stop
     * a recording.
     */
    private void inint() {
        editContent = (EditText) this.findViewById(R.id.editContent);
        editid = (EditText) this.findViewById(R.id.editid);
        message = (TextView) this.findViewById(R.id.message);
        name_me = (LinearLayout) this.findViewById(R.id.name_me);
        mes_layout = (LinearLayout) this.findViewById(R.id.mes_layout);
        send = (Button) this.findViewById(R.id.send);
        sound = (Button) this.findViewById(R.id.sound);
        del = (Button) this.findViewById(R.id.del);
        send.setOnClickListener(this);
        del.setOnClickListener(this);
        sound.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                // Only press and release change state; other actions such as move leave the
                // recording running.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        break;
                    default:
                        break;
                }

                // Returning true consumes the press, so this view keeps getting the rest of the
                // gesture, including the ACTION_UP that ends the recording.
                return true;
            }
        });
    }






    /**
     * Pressing sets the label to "release to end" and starts recording. Releasing restores "hold
     * to talk", stops the recorder and at once sends the clip with the recorder's time interval
     * and file path.
     */
    private void updateVoiceView(){
        if(isHoldVoiceBtn){
            sound.setText("松开结束");
            mRecorder.startRecording();
        }else{
            sound.setText("按住说话");
            mRecorder.stopRecording();
            sendSound(mRecorder.getTimeInterval(),mRecorder.getFilePath());
        }
    }



    /***
     * 发送文本信息
     */
    private void sendMes() {
        // peer must already hold the id field's text; onClick sets it just before calling here.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer); //会话类型为单聊
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(editContent.getText().toString());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d("TAG", "addElement failed");
            return;
        }
        // The result arrives later through the callback, which shows a toast with the SDK's error
        // code and description on failure.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Toast.makeText(SendMessageActivity.this, "发送失败错误码是:" + code + "错误原因是:" + desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Toast.makeText(SendMessageActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * 发送音频信息
     */
    private void sendSound(long time, String filePath) {
        // The peer is read from the id field before each voice send.
        peer = editid.getText().toString();
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer); //会话类型为单聊
        TIMMessage msg = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(time);
        // Unlike the text path, an element that fails to attach is dropped with no log or toast.
        if (msg.addElement(elem) != 0) {
            return;
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Toast.makeText(SendMessageActivity.this, "发送语音失败错误码是:" + code + "错误原因是:" + desc, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Toast.makeText(SendMessageActivity.this, "发送语音成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 读取本地
     */
    private void getBMsg() {
        // The cached history always comes from this fixed account, whatever is typed in the id
        // field.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "sample_account_a");
        // Asks for at most ten cached messages, with no anchor message given.
        conversation.getLocalMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(SendMessageActivity.this, "获取本地缓存消息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<TIMMessage> msg) {
                // The layout is shown only once the cache read succeeds, so a failed read leaves
                // it in its earlier visibility.
                mes_layout.setVisibility(View.VISIBLE);
                Toast.makeText(SendMessageActivity.this, "获取本地缓存消息成功", Toast.LENGTH_SHORT).show();

                // Each text element adds two views: a 14sp sender label and an 18sp body. Each
                // sound element adds a label and a voice icon. Other element types add nothing.
                // Own messages are white and others are red.
                for (TIMMessage timMessage : msg) {
                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                        TIMElem elem = timMessage.getElement(i);
                        if (timMessage.getElement(i).getType() == TIMElemType.Text) {
                            //文本消息
                            TIMTextElem textElem = (TIMTextElem) elem;
                            String text = textElem.getText();
                            TextView tv_name = new TextView(context);
                            tv_name.setTextSize(14);
                            tv_name.setTextColor(context.getResources().getColor(timMessage.isSelf() ? R.color.white : R.color.red));
                            tv_name.setText(timMessage.getSender() + ":");
                            TextView tv_msg = new TextView(context);
                            tv_msg.setTextSize(18);
                            tv_msg.setTextColor(context.getResources().getColor(timMessage.isSelf() ? R.color.white : R.color.red));
                            tv_msg.setText(textElem.getText());
                            mes_layout.addView(tv_name);
                            mes_layout.addView(tv_msg);
                        } else if (timMessage.getElement(i).getType() == TIMElemType.Sound) {
                            //语音消息
                            TextView tv_name = new TextView(context);
                            tv_name.setTextSize(14);
                            tv_name.setTextColor(context.getResources().getColor(timMessage.isSelf() ? R.color.white : R.color.red));
                            tv_name.setText(timMessage.getSender() + ":");
                            final ImageView voiceIcon = new ImageView(context);
                            voiceIcon.setBackgroundResource(R.drawable.right_voice);
                            // The icon is 14 by 18 dp converted to pixels for the screen density,
                            // so at a density of 2.0 it is 28 by 36 px. The 10 left margin set
                            // below is given directly in pixels.
                            LinearLayout.LayoutParams vi = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()));
                            vi.setMargins(10, 0, 0, 0);
                            voiceIcon.setLayoutParams(vi);
                            mes_layout.addView(tv_name);
                            mes_layout.addView(voiceIcon);
                            voiceIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The icon's background is the right_voice drawable, cast to
                                    // an AnimationDrawable so that it can animate while the clip
                                    // plays.
                                    final AnimationDrawable frameAnimation = (AnimationDrawable) voiceIcon.getBackground();
                                    TIMSoundElem e = (TIMSoundElem) elem;
                                    final long duration = e.getDuration();  // 获得语音时长
                                    // The sound bytes arrive through the callback. They are
                                    // written to a temp audio file, and that file is then reopened
                                    // as a stream for MediaUtil to play.
                                    e.getSound(new TIMValueCallBack<byte[]>() {
                                        @Override
                                        public void onError(int code, String e) {
                                            Toast.makeText(SendMessageActivity.this, "读取语音失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess(byte[] msg) {
                                            try {
                                                File outputFile = FileUtils.getTempFile(FileUtils.FileType.AUDIO);
                                                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                                                fileOutputStream.write(msg);
                                                fileOutputStream.close();
                                                FileInputStream in = new FileInputStream(outputFile);
                                                MediaUtil.getInstance().play(in, 0);
                                                // The animation starts right after play is called.
                                                // The listener then stops it and resets it to frame
                                                // 0 when playback stops or completes.
                                                frameAnimation.start();
                                                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                                    public void onStop() {
                                                        frameAnimation.stop();
                                                        frameAnimation.selectDrawable(0);
                                                    }

                                                    public void onCompletion() {
                                                        onStop();
                                                    }
                                                });
                                            } catch (IOException e) {

                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * 清除本地消息
     */
    private void delMsg() {
        // Deletes the conversation and its stored messages for the same fixed account that getBMsg
        // reads. Views already added to mes_layout stay on screen.
        boolean bDelSucc = TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, "sample_account_a");
        if (bDelSucc)
            Toast.makeText(SendMessageActivity.this, "清空成功", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(SendMessageActivity.this, "清空失败", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id. The sound button never reaches here because it
        // only has a touch listener.
        switch (v.getId()) {
            case R.id.send: {
                // Sets peer from the id field before sendMes, which reads peer to pick the
                // conversation.
                peer = editid.getText().toString();
                System.out.println("账户是:" + editid.getText().toString() + "dd" + peer);
                sendMes();
                break;
            }
            case R.id.del: {
                delMsg();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called by the SDK with a batch of new messages. Every element of every message is checked
     * separately, in order.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        mes_layout.setVisibility(View.VISIBLE);
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
        /*判断是否是表情消息，默认不是*/
                List<TIMElem> elems = new ArrayList<TIMElem>();
                elems.add(msg.getElement(i));
                SpannableStringBuilder sp = SendMessageActivity.getString(elems, context);
                TIMElem elem = msg.getElement(i);
                if (msg.getElement(i).getType() == TIMElemType.Text) {
                    //文本消息
                    TIMTextElem textElem = (TIMTextElem) elem;
                    String text = textElem.getText();
                    // senderStr and contentStr are overwritten by every text element, so after a
                    // batch they hold the sender and text of the last one.
                    senderStr = msg.getSender();
                    contentStr = textElem.getText();
                    TextView tv_name = new TextView(context);
                    tv_name.setTextSize(14);
                    // Live messages from others are green here, while cached ones in getBMsg are
                    // red, so the two sources can be told apart on screen.
                    tv_name.setTextColor(context.getResources().getColor(msg.isSelf() ? R.color.white : R.color.green));
                    tv_name.setText(msg.getSender() + ":");
                    TextView tv_msg = new TextView(context);
                    tv_msg.setTextSize(18);
                    tv_msg.setTextColor(context.getResources().getColor(msg.isSelf() ? R.color.white : R.color.green));
                    tv_msg.setText(sp);
                    mes_layout.addView(tv_name);
                    mes_layout.addView(tv_msg);
                    // The views are appended to mes_layout, which stays inside the view tree that
                    // setContentView in onCreate installed.
                } else if (msg.getElement(i).getType() == TIMElemType.Image) {
                    //图片消息

                } else if (msg.getElement(i).getType() == TIMElemType.Sound) {
                    //语音消息
                    TextView tv_name = new TextView(context);
                    tv_name.setTextSize(14);
                    tv_name.setTextColor(context.getResources().getColor(msg.isSelf() ? R.color.white : R.color.green));
                    tv_name.setText(msg.getSender() + ":");
                    final ImageView voiceIcon = new ImageView(context);
                    voiceIcon.setBackgroundResource(R.drawable.right_voice);
                    // Same sizing as in getBMsg: 14 by 18 dp scaled by display density, with a 10
                    // px left margin.
                    LinearLayout.LayoutParams vi = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()));
                    vi.setMargins(10, 0, 0, 0);
                    voiceIcon.setLayoutParams(vi);
                    mes_layout.addView(tv_name);
                    mes_layout.addView(voiceIcon);
                    voiceIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AnimationDrawable frameAnimation = (AnimationDrawable) voiceIcon.getBackground();
                            TIMSoundElem e = (TIMSoundElem) elem;
                            final long duration = e.getDuration();  // 获得语音时长
                            // As in getBMsg, the bytes are saved to a temp audio file and played
                            // from there, and the icon animates until MediaUtil reports a stop or
                            // completion.
                            e.getSound(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onError(int code, String e) {
                                    Toast.makeText(SendMessageActivity.this, "读取语音失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(byte[] msg) {
                                    try {
                                        File outputFile = FileUtils.getTempFile(FileUtils.FileType.AUDIO);
                                        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                                        fileOutputStream.write(msg);
                                        fileOutputStream.close();
                                        FileInputStream in = new FileInputStream(outputFile);
                                        MediaUtil.getInstance().play(in, 0);
                                        frameAnimation.start();
                                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                            public void onStop() {
                                                frameAnimation.stop();
                                                frameAnimation.selectDrawable(0);
                                            }

                                            public void onCompletion() {
                                                onStop();
                                            }
                                        });
                                    } catch (IOException e) {

                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
        // Returns false for every batch, whatever elements it held.
        return false;
    }


    @Override
    public void init() {

    }

    @Override
    public void listener() {

    }

    /**
     * This builds one styled string from the elements in list order. Text elements are appended as
     * is, face elements add their index drawn as the emoticon image, and every other type adds
     * nothing. An empty list returns an empty builder.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            // Only Text and Face elements add anything; the switch is on the element's type, so
            // the casts below match the branch taken.
            switch (elems.get(i).getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elems.get(i);
                    sb.append(textElem.getText());
                    break;

                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
                    int start = sb.length();
                    try {
                        // The face index is zero-padded to two digits, so index 5 opens
                        // "emoticon/05.png" and index 12 opens "emoticon/12.png".
                        InputStream is = context.getAssets().open(String.format("emoticon/%02d.png", faceElem.getIndex()));
                        if (is == null) {
                            break;
                        }
                        Bitmap imap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = imap.getWidth();
                        int height = imap.getHeight();
                        // Scales the decoded image by two on each axis, so a 32 by 32 emoticon
                        // becomes 64 by 64 before it goes into the span.
                        matrix.postScale(2, 2);// 设置bitmap参数 主要是这里图片太小
                        Bitmap imap2 = Bitmap.createBitmap(imap, 0, 0, width, height, matrix, true);
                        ImageSpan imageSpan = new ImageSpan(context, imap2, ImageSpan.ALIGN_BASELINE);
                        // The face index is appended as a marker at the position recorded in
                        // start, and the image span is drawn over that marker.
                        sb.append(String.valueOf(faceElem.getIndex()));//放相应标记
                        // The span covers exactly the digits of the index: index 5 adds one
                        // character, from start to start+1, and index 12 adds two. Exclusive flags
                        // keep text appended later out of the span.
                        sb.setSpan(imageSpan, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException e) {

                    }


                    // If the asset fails to open or decode, the face adds no marker and no image,
                    // and the loop goes on with the next element.
                    break;

                default:
                    break;

            }
        }
        return sb;
    }


}
