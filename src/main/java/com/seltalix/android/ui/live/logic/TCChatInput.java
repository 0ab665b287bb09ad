/*
 * A RelativeLayout that inflates a chat input dialog with a text field and confirm controls, and
 * passes checked text to a registered OnTextSendListener. Clicks on the confirm button and on the
 * confirm area run the same checks in the same order. A global mute flag on TCLivePlayerActivity
 * blocks sending unless zhuType is 1. Blank text or text over 50 characters shows a prompt dialog
 * instead of sending, and otherwise the trimmed text goes to the listener with the danmu flag. A
 * layout listener on the dialog view forces the soft keyboard open whenever nothing covers the
 * bottom of the window. The context must be an Activity, because it is cast for window and dialog
 * work.
 */
package com.seltalix.android.ui.live.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.ui.live.ui.TCLivePlayerActivity;

public class TCChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private EditText messageTextView;
    private TextView confirmBtn;
    private Context context;
    private RelativeLayout rlDlg;
    private LinearLayout rldlgview;
    private InputMethodManager imm;
    private LinearLayout mBarrageArea;
    private LinearLayout mConfirmArea;

    private OnTextSendListener mOnTextSendListener;
    /**
     * Gap in pixels between the root view height and the bottom of the visible window frame,
     * recorded on every layout change of the dialog view.
     */
    private int mLastDiff = 0;
    /**
     * Forwarded with each sent message as the listener's danmuOpen argument.
     */
    private boolean mDanmuOpen = false;


    public TCChatInput(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls in initView can only succeed after this line.
        LayoutInflater.from(context).inflate(R.layout.dialog_input_text, this);
        initView();
    }


    private void initView() {
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        messageTextView.setOnClickListener(this);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        confirmBtn.setOnClickListener(this);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mBarrageArea = (LinearLayout) findViewById(R.id.barrage_area);
        mBarrageArea.setOnClickListener(this);
        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(this);
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(this);
        rldlgview = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        rldlgview.setOnClickListener(this);//防止点击穿透

        // IME Send returns false so default handling continues. Done, or an action id equal to
        // KEYCODE_ENTER, is consumed and only hides the keyboard, and only when the field has
        // text; it never sends.
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {
                if (arg1 == EditorInfo.IME_ACTION_SEND) {
                    return false;
                } else if (arg1 == EditorInfo.IME_ACTION_DONE || arg1 == KeyEvent.KEYCODE_ENTER) {
                    if (messageTextView.getText().length() > 0) {
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        messageTextView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test",  "onKey " + event.getCharacters());
                return false;
            }
        });


        // On each layout pass, compares the root view height with the bottom of the visible frame.
        // A difference of 0 means nothing covers the bottom, so the keyboard is forced open.
        // Example: root 1920 and frame bottom 1920 give 0 and show input; frame bottom 1100 gives
        // 820 and leaves the keyboard alone.
        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                // Throws ClassCastException if the view was built with a non-Activity context.
                Activity activity = (Activity) context;
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                int temp = screenHeight - r.bottom;
                if (temp == 0) {
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                }
                mLastDiff = temp;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Dispatches on the clicked view's id, so several views share this one listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confrim_btn) {
            // While isGag is set, only zhuType 1 may send. Anyone else gets the prompt and a
            // hidden keyboard, and the typed text stays in the field.
            if (TCLivePlayerActivity.isGag && TCLivePlayerActivity.zhuType != 1) {
                showView("全体禁言中");
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            } else {
                String textMsg = messageTextView.getText().toString().trim();
                // Whitespace-only input trims to empty, so it is rejected here and the next check
                // skips sending.
                if (TextUtils.isEmpty(messageTextView.getText().toString().trim())) {
                    showView("不能发送空白消息");
                    messageTextView.setText("");
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(textMsg)) {
                    // The 50-character limit is checked on the untrimmed text, so surrounding
                    // spaces count. Example: 48 letters plus 3 trailing spaces is 51 and is
                    // rejected, though the trimmed message would be 48.
                    if (messageTextView.getText().toString().length() > 50) {
                        showView("字数已超限");
                        messageTextView.setText("");
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    } else {
                        // The listener must already be set through setmOnTextSendListener, or this
                        // throws NullPointerException. It receives the trimmed text, not the raw
                        // field.
                        mOnTextSendListener.onTextSend(textMsg, mDanmuOpen);
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        messageTextView.setText("");
                    }
                }
                // Runs after every non-muted attempt, so the field is empty whichever branch was
                // taken.
                messageTextView.setText(null);
            }
        }

        if (id == R.id.rl_inputdlg_view) {//点击空白处,隐藏键盘
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }

        if (id == R.id.rl_inputdlg_view) {//点击空白处,隐藏键盘
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        // Same rules as the confirm button, so the whole confirm area acts as the send control.
        if (id == R.id.confirm_area) {
            if (TCLivePlayerActivity.isGag && TCLivePlayerActivity.zhuType != 1) {
                showView("全体禁言中");
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            } else {
                String textMsg = messageTextView.getText().toString().trim();
                if (TextUtils.isEmpty(messageTextView.getText().toString().trim())) {
                    showView("不能发送空白消息");
                    messageTextView.setText("");
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(textMsg)) {
                    if (messageTextView.getText().toString().length() > 50) {
                        showView("字数已超限");
                        messageTextView.setText("");
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    } else {
                        mOnTextSendListener.onTextSend(textMsg, mDanmuOpen);
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        messageTextView.setText("");
                    }
                }
                messageTextView.setText(null);
            }
        }

    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    /**
     * Receives each accepted message along with the current danmu flag.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }

    /**
     * Shows a single-button prompt whose message is the given text. All menu callbacks are empty,
     * so the dialog only informs and closes.
     */
    private void showView(String title) {
        DialogUtil.showPromptDialog((Activity) context, null, title, null, null, "确定", new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {

            }

            @Override
            public void onRightMenuClick() {

            }

            @Override
            public void onCenterMenuClick() {

            }
        }, "");
    }
}
