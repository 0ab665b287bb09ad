/*
 * Builds a form row with a left label, a right-hand EditText and a right arrow, set up from
 * CommonHorizontalView XML attributes. In editable mode the field accepts typing, and tapping the
 * label hides the keyboard. In read-only mode the field cannot take focus, and taps on the label,
 * field or arrow go to an OnRightSideClickListener while the row is enabled. The Done and Undo
 * states each hold a message and a color: setRightMsgStatus stores them, setStatus applies one to
 * the field, and setRightMsg also becomes the Undo text.
 */
package com.seltalix.android.ui.newmain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.BankCardTextWatcher;

public class CommonHorizontalView extends LinearLayout {

    /**
     * Used for resource lookups in setRightMsg(int) and by hideSoft, which acts only when it is an
     * Activity.
     */
    private Context context;
    private LinearLayout layout;
    private TextView tvLeftMsg;
    private EditText tvRightMsg;
    private String rightHint = "请编辑";
    private ImageView ivRightArrow;

    //如果设置此属性为true, 中间文本框可输入
    private boolean isEditable;

    //设置左边的文本
    private String leftText;

    //设置左边的文本大小
    private float leftMsgSize;

    //设置右边的文本大小
    private float rightMsgSize;
    //左边文本的字体颜色
    private int leftMsgColor;

    //中间文本框的字体颜色
    private int rightMsgColor;

    /**
     * Chooses the right field's input setup in initView; it is -1 when the attribute is absent,
     * and that leaves the layout's own input type.
     */
    private int rhtInputType = 0;
    //右边默认的文本
    private String rightText;
    /**
     * 0 shows the right field; any other value makes it INVISIBLE, so it keeps its space in the
     * row.
     */
    private int rightType = 0;
    /**
     * Text and colors for the Done and Undo states, which setStatus writes into the right field.
     */
    private String doneMsg;
    private String undoMsg;
    private int doneColor;
    private int undoColor;


    public CommonHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CommonHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonHorizontalView(Context context) {
        // Passes null attributes, so every attribute falls back to its default.
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.white);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommonHorizontalView);


        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so it can be configured first; it is added as the only child
        // at the end of initView.
        View view = inflater.inflate(R.layout.common_horizontal_view, this, false);


        ivRightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        tvRightMsg = (EditText) view.findViewById(R.id.right_text);
        tvLeftMsg = (TextView) view.findViewById(R.id.left_text);

        leftMsgColor = arr.getColor(1, context.getResources().getColor(R.color.black_text_color));
        rightMsgColor = arr.getColor(6, context.getResources().getColor(R.color.gray_text_color));
        isEditable = arr.getBoolean(0, false);
        // The default is 14sp converted to pixels, and setTextSize below is given the value in
        // pixels.
        float defaultMsgSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        leftMsgSize = arr.getDimension(2, defaultMsgSize);
        rightMsgSize = arr.getDimension(5, defaultMsgSize);
        rhtInputType = arr.getInt(4, -1);
        leftText = arr.getString(3);
        rightText = arr.getString(8);
        rightHint = arr.getString(7);
        rightType = arr.getInt(9, 0);

        tvRightMsg.setTextColor(rightMsgColor);
        tvRightMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightMsgSize);
        tvRightMsg.setHint(rightHint);


        if (rightType == 0) {
            tvRightMsg.setVisibility(View.VISIBLE);
        } else {
            tvRightMsg.setVisibility(View.INVISIBLE);
        }


        // Values 0 and 1 set plain text and number input, and 2 leaves the inflated input type.
        // Values 3 and 4 use number input with a 23- or 27-character cap and attach
        // BankCardTextWatcher; setFilters replaces any existing filters.
        if (rhtInputType == 0) {
            tvRightMsg.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (rhtInputType == 1) {
            tvRightMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (rhtInputType == 2) {

        } else if (rhtInputType == 3) {
            tvRightMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvRightMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
            BankCardTextWatcher.bind(tvRightMsg,100);
        } else if (rhtInputType == 4) {
            tvRightMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvRightMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(27)});
            BankCardTextWatcher.

                    bind(tvRightMsg,100);
        }

        // A missing or empty attribute keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(rightText)) {
            tvRightMsg.setText(rightText);
        }


        tvLeftMsg.setTextColor(leftMsgColor);
        tvLeftMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftMsgSize);
        tvLeftMsg.setText(leftText);

        // undoMsg has no value yet during construction, so this block always runs. Both states
        // start with the XML right text and color, and setStatus called before any
        // setRightMsgStatus shows that text.
        if (TextUtils.isEmpty(undoMsg)) {
            undoMsg = rightText;
            doneMsg = undoMsg;
            doneColor = rightMsgColor;
            undoColor = doneColor;
        }

        // Editable rows let a tap on the label dismiss the keyboard. Read-only rows send taps on
        // the label, field and arrow to the right-side listener while the row is enabled.
        if (isEditable) {
            setEditable();
            tvLeftMsg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoft();
                }
            });
        } else {
            setEditUnable();
            tvLeftMsg.setOnClickListener(new MyClickListener());
            tvRightMsg.setOnClickListener(new MyClickListener());
            ivRightArrow.setOnClickListener(new MyClickListener());
        }

        if (arr != null) {
            arr.recycle();
        }
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    public void setLeftMsg(String msg) {
        tvLeftMsg.setText(msg);
    }

    public void setLeftMsg(int msg) {
        tvLeftMsg.setText(msg);
    }

    /**
     * Also becomes the Undo text, so a later setStatus(Undo) restores it; undoColor is left
     * unchanged.
     */
    public void setRightMsg(String msg) {
        tvRightMsg.setText(msg);
        this.undoMsg = msg;
    }

    /**
     * Resolves the resource so undoMsg holds the text rather than an id.
     */
    public void setRightMsg(int msg) {
        tvRightMsg.setText(msg);
        this.undoMsg = context.getResources().getString(msg);
    }

    public String getRightText(){
        return tvRightMsg.getText().toString();
    }

    /**
     * Only stores the message and color; nothing on screen changes until setStatus is called with
     * the same code.
     */
    public void setRightMsgStatus(StatusCode code, String msg, int color) {
        switch (code) {
            case Done: {
                doneMsg = msg;
                doneColor = color;
            }
            break;
            case Undo: {
                undoMsg = msg;
                undoColor = color;
            }
            break;
        }
    }

    //设置成可以编辑的
    public void setEditable() {
        // Focusable in touch mode lets a tap place the cursor. clearFocus keeps the field from
        // holding focus right after the switch, and the hint is applied again.
        tvRightMsg.setFocusableInTouchMode(true);
        tvRightMsg.setFocusable(true);
        tvRightMsg.clearFocus();
        tvRightMsg.setHint(rightHint);

    }

    //设置成不可以编辑的
    public void setEditUnable() {
        // Once the field cannot take focus, a tap runs its click listener instead of focusing it
        // and opening the keyboard.
        tvRightMsg.setFocusableInTouchMode(false);
        tvRightMsg.setFocusable(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the row also stops MyClickListener from reporting taps, because it checks
        // isEnabled on the row.
        super.setEnabled(enabled);
        if (enabled) {
            tvRightMsg.setEnabled(true);
        } else {
            tvRightMsg.setEnabled(false);
        }
    }


    /**
     * Writes the stored message and color into the field; both states share the values seeded in
     * initView until they are changed.
     */
    public void setStatus(StatusCode code) {
        switch (code) {
            case Done: {
                tvRightMsg.setText(doneMsg);
                tvRightMsg.setTextColor(doneColor);
            }
            break;
            case Undo: {
                tvRightMsg.setText(undoMsg);
                tvRightMsg.setTextColor(undoColor);
            }
            break;
        }
    }

    public enum StatusCode {
        Done,
        Undo
    }


    class MyClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Passes the row itself through getView, so one listener shared by several rows can
            // tell which row was tapped.
            if (rightSideClickListener != null && isEnabled()) {
                rightSideClickListener.onRightClick(getView());
            }
        }
    }

    private OnRightSideClickListener rightSideClickListener;

    public void setOnRightSideClickListener(OnRightSideClickListener listener) {
        this.rightSideClickListener = listener;
    }

    public interface OnRightSideClickListener {

        void onRightClick(View view);
    }

    public View getView() {
        return this;
    }

    public void hideRightArrow() {

        ivRightArrow.setVisibility(View.GONE);
    }

    public void setRightInputType() {
        // Replaces the key listener so only ASCII letters and digits are accepted, e.g. typing
        // "a-1 b" keeps "a1b". getInputType reports plain text so a full keyboard is shown.
        tvRightMsg.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }
        });
    }

    public void hideSoft() {
        // Does nothing unless the context is an Activity. The decor view's token covers the whole
        // window, so the keyboard closes whichever field holds focus.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
