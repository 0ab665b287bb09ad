/*
 * Shows the failure page for BU account activation. Callers open it through start(), which passes
 * a count string as an extra. onCreate formats that count into one of two HTML string resources,
 * chosen by whether it is exactly "0", and builds a paragraph from another resource in which a
 * fixed character range is coloured and opens the system settings when tapped. The back control
 * and the submit button both just close the screen.
 */
package com.seltalix.android.ui.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;

/**
 * 认证失败界面
 */
public class OnePassFailedActivity extends MyActivity {

    /**
     * 已经认证人数
     */
    private TextView txt_onepass_num;
    private TextView txt_content;

    private String count;

    /**
     * The count travels as a String, so callers must format the number before passing it in.
     */
    public static void start(Context context, String count) {
        Intent intent = new Intent(context, OnePassFailedActivity.class);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onepass_verify_failed);

        TextView back_btn = findViewById(R.id.back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tiltTv = findViewById(R.id.title);
        tiltTv.setText("BU账户激活");

        count = getIntent().getStringExtra("count");
        txt_onepass_num = findViewById(R.id.txt_onepass_num);
        // Only the exact string "0" picks the failed-count text. A null count goes to the other
        // branch, and "" + count turns it into the text "null".
        if ("0".equals(count)) {
            txt_onepass_num.setText(Html.fromHtml(String.format(getResources().getString(R.string.onepass_num_failed), "" + count)));
        } else {
            txt_onepass_num.setText(Html.fromHtml(String.format(getResources().getString(R.string.onepass_num), "" + count)));
        }
        txt_content = findViewById(R.id.txt_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getResources().getString(R.string.onpass_verify_failed));

        // 点击文字跳转到系统设置
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007AFE"));
                // Underlining is turned off, so the link shows only as blue text.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }

        }, 68, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(spannableString);

        // Adds a plain colour span over the same 68–70 range as the clickable span, so those
        // characters are blue even without the click styling.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFE")), 68, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文本可点击
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after both spans are in place, so the shown text carries the colour span as
        // well.
        txt_content.setText(spannableString);
        txt_content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds nothing beyond the superclass's onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
