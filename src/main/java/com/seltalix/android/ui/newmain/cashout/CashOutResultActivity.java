/*
 * Shows a cash-out result screen whose appearance cycles through three states, one each time the
 * status icon is tapped. The statue field decides which state the next tap shows. State 0 is
 * success, 1 is in progress with ll_ing visible, and 2 is failure with the cause text visible. The
 * remaining detail text views are only looked up here.
 */
package com.seltalix.android.ui.newmain.cashout;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;

public class CashOutResultActivity extends MyActivity implements View.OnClickListener {

    TextView tv_result, tv_cause, tv_type, tv_sum, tv_time, tv_timeEnd, tv_number;
    ImageView iv_status;
    LinearLayout ll_ing;
    /**
     * Index of the state the next tap will show, kept within 0 to 2. It starts at 0, so the first
     * tap shows success.
     */
    private int statue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_result);

        topInfoSet("提现", "", null);

        ll_ing = findViewById(R.id.ll_ing);
        iv_status = findViewById(R.id.iv_status);
        tv_result = findViewById(R.id.tv_result);
        tv_cause = findViewById(R.id.tv_cause);
        tv_type = findViewById(R.id.tv_type);
        tv_sum = findViewById(R.id.tv_sum);
        tv_time = findViewById(R.id.tv_time);
        tv_timeEnd = findViewById(R.id.tv_timeEnd);
        tv_number = findViewById(R.id.tv_number);

        iv_status.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_status:
                changeResultStatu();
                break;
        }
    }

    private void changeResultStatu() {
        // Each case sets the icon, the visibility of ll_ing and tv_cause, and the result text
        // together, so nothing is left over from the previous state.
        switch (statue) {
            case 0:
                iv_status.setImageResource(R.drawable.icon_case_success);
                ll_ing.setVisibility(View.GONE);
                tv_result.setText("提现成功");
                tv_cause.setVisibility(View.GONE);
                break;
            case 1:
                iv_status.setImageResource(R.drawable.icon_case_wait);
                ll_ing.setVisibility(View.VISIBLE);
                tv_cause.setVisibility(View.GONE);
                tv_result.setText("提现中，请耐心等待!");
                break;
            case 2:
                iv_status.setImageResource(R.drawable.icon_case_fail);
                ll_ing.setVisibility(View.GONE);
                tv_cause.setVisibility(View.VISIBLE);
                tv_result.setText("提现失败");
                break;
        }
        // Advances and wraps: 0 goes to 1, 1 to 2, and 2 to 3 and then 0. Taps therefore repeat
        // success, in progress, failure.
        statue++;
        statue = statue % 3;
    }
}
