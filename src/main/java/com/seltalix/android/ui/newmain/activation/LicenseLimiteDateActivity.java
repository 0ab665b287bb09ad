/*
 * Lets the user pick a validity period, either long-term or a fixed date, and returns it as the
 * 'date' extra with RESULT_OK. Two CheckedTextViews act as a radio pair through switchStatus,
 * which sets status and shows the date row only for a fixed date. The date row opens a popup
 * DatePicker whose confirm button writes the picked date into date and onto the row. The top-right
 * button returns a fixed far-future value for long-term or the picked date, and stays open with a
 * toast when no date has been picked.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.widget.CommonHorizontalView;

import java.util.Calendar;
import java.util.Date;

public class LicenseLimiteDateActivity extends BaseActivity{
    private CheckedTextView ctvLimitLong;
    private CheckedTextView ctvLimitFix;
    private CommonHorizontalView chvLimitDate;
    /**
     * 0 means long-term and 1 means a fixed date; init calls switchStatus(1), so a fixed date is
     * the default.
     */
    private int status = 0;
    /**
     * Committed date in year-month-day form; it stays empty until the popup's confirm button is
     * pressed.
     */
    private String date="";
    /**
     * Date the picker currently shows; it is copied into date only on confirm, so cancelling keeps
     * the earlier choice.
     */
    private String tempDate = "";
    PopupWindow popupWindow;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_license_limit);
        ctvLimitLong = (CheckedTextView) findViewById(R.id.limit_long);
        ctvLimitFix = (CheckedTextView) findViewById(R.id.limit_fix);
        chvLimitDate = (CommonHorizontalView) findViewById(R.id.limit_date);

        switchStatus(1);

    }

    @Override
    public void listener() {
        super.listener();
        // The title is read from the 'titile' extra exactly as spelled, and falls back to the
        // default when absent.
        String title = getIntent().getStringExtra("titile");
        if (TextUtils.isEmpty(title))
            title = "有效期选择";
        topInfoSet(title, "确定", new BaseActivity.TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Long-term always sends the constant 2099-12-31 regardless of any picked date,
                // and a fixed date with nothing picked shows a toast and keeps the screen open.
                if (status == 0) {
                    date = "2099-12-31";
                } else {
                    if (TextUtils.isEmpty(date)) {
                        Toast.makeText(LicenseLimiteDateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("date", date);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        chvLimitDate.setOnRightSideClickListener(new CommonHorizontalView.OnRightSideClickListener() {
            @Override
            public void onRightClick(View view) {
                showDatePick();
            }
        });

        ctvLimitLong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so tapping the already-checked
                // option keeps it checked, and only tapping the other option switches.
                if (ctvLimitLong.isChecked()) {
                    ctvLimitLong.setChecked(true);
                } else {
                    switchStatus(0);
                }
            }
        });
        ctvLimitFix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ctvLimitFix.isChecked()) {
                    ctvLimitFix.setChecked(true);
                } else {
                    switchStatus(1);
                }
            }
        });
    }
    /**
     * A position other than 0 or 1 only stores status and leaves the views as they are.
     */
    private void switchStatus(int position) {
        status = position;
        switch (position) {
            case 0:
                ctvLimitLong.setChecked(true);
                ctvLimitFix.setChecked(false);
                chvLimitDate.setVisibility(View.GONE);
                break;
            case 1:
                ctvLimitLong.setChecked(false);
                ctvLimitFix.setChecked(true);
                chvLimitDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void showDatePick() {
        DialogUtil.showPopupWindow(this, R.layout.date_picker_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View view, Object dialog) {
                popupWindow = (PopupWindow) dialog;
                DatePicker picker = (DatePicker) view.findViewById(R.id.datePicker);
                TextView ensure = (TextView) view.findViewById(R.id.ensure);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                // The picker starts from the committed date when TimeUtils.formatTimeShort returns
                // a Date for it, and from today otherwise.
                Calendar c = Calendar.getInstance();
                if (date != null) {
                    Date d = TimeUtils.formatTimeShort(date);
                    if (d != null)
                        c.setTime(d);
                }
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // tempDate is seeded with the starting date so that confirming without moving the
                // picker still commits it; months are zero-padded but days are not, so month index
                // 2 and day 5 give '-03-5'.
                if ((mMonth + 1) < 10)
                    tempDate = mYear + "-0" + (mMonth + 1) + "-" + mDay;
                else
                    tempDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
                picker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if ((monthOfYear + 1) < 10)
                            tempDate = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
                        else
                            tempDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button copies tempDate into date and shows it on the row;
                        // cancel just dismisses the popup.
                        date = tempDate;
                        chvLimitDate.setRightMsg(date);
                        popupWindow.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });

    }

}
