/*
 * Shows the share-profit tab, whose activation and cash-out buttons look different in each of six
 * states. Each tap on the total text passes the next changeStatu value to changeUi. changeUi first
 * sets every affected view back to visible, clickable and orange. It then hides or greys what the
 * chosen state leaves out, so the result never depends on the previous state. onClick opens a
 * prompt dialog for the activation button and opens the result screen for the cash-out button.
 */
package com.seltalix.android.ui.newmain.cashout;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.noober.background.drawable.DrawableCreator;

public class ShareProfitFragment extends Fragment implements View.OnClickListener {
    TextView tv_detailed, tv_cause, tv_attention, tv_hint_1, tv_all, tv_total, tv_record;
    Button btn_ti, btn_activation;
    LinearLayout ll_hint, ll_normal;
    View v_line;

    /**
     * The state the next tap renders, always within 0 to 5.
     */
    private int changeStatu = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_profit, container, false);
        ll_normal = rootView.findViewById(R.id.ll_normal);
        tv_detailed = rootView.findViewById(R.id.tv_detailed);
        btn_ti = rootView.findViewById(R.id.btn_ti);
        btn_activation = rootView.findViewById(R.id.btn_activation);
        tv_total = rootView.findViewById(R.id.tv_total);
        tv_cause = rootView.findViewById(R.id.tv_cause);
        tv_record = rootView.findViewById(R.id.tv_record);
        tv_hint_1 = rootView.findViewById(R.id.tv_hint_1);
        v_line = rootView.findViewById(R.id.v_line);
        ll_hint = rootView.findViewById(R.id.ll_hint);
        tv_all = rootView.findViewById(R.id.tv_all);
        tv_attention = rootView.findViewById(R.id.tv_attention);

        tv_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current value is shown before the counter moves. The first tap shows state
                // 0, and after state 5 the counter wraps, since 6 % 6 = 0.
                changeUi(changeStatu);
                changeStatu++;
                changeStatu = changeStatu % 6;
            }
        });
        tv_detailed.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        btn_ti.setOnClickListener(this);
        btn_activation.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        tv_detailed.setOnClickListener(this);
        tv_detailed.setOnClickListener(this);
        tv_detailed.setOnClickListener(this);

        return rootView;
    }

    /**
     * Sets the whole tab for one state from 0 to 5. Values outside that range get only the
     * baseline layout with everything visible and active.
     */
    void changeUi(int changeStatu) {
        Toast.makeText(getContext(), "" + changeStatu, Toast.LENGTH_SHORT);
        // Builds a solid orange background from the DrawableCreator library, used as the default
        // for both buttons.
        Drawable orange = new DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FF7600"))
                .build();
        btn_activation.setBackground(orange);
        btn_ti.setBackground(orange);
        btn_ti.setText("提现");

        // Baseline reset: every view that a state may hide is made visible again before the switch
        // applies its own changes.
        tv_detailed.setVisibility(View.VISIBLE);
        ll_hint.setVisibility(View.VISIBLE);
        tv_hint_1.setVisibility(View.VISIBLE);
        tv_attention.setVisibility(View.VISIBLE);
        tv_cause.setVisibility(View.VISIBLE);
        ll_normal.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        btn_activation.setVisibility(View.VISIBLE);
        // Clickability has to be restored here because states 1, 2 and 5 turn it off, and that
        // setting would otherwise carry into later states.
        btn_ti.setClickable(true);
        btn_activation.setClickable(true);

        switch (changeStatu) {
            // State 0 hides the cause text and the ll_normal block and labels the activation
            // button.
            case 0:
                tv_cause.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                btn_activation.setText("激活收益账户");
                break;
            // States 1 and 2 grey out the activation button, make it unclickable and hide the
            // attention text and divider. State 2 also hides tv_detailed.
            case 1:
                tv_cause.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                tv_attention.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                btn_activation.setText("收益账户激活中");
                Drawable gray = new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#CCCCCC"))
                        .build();
                btn_activation.setBackground(gray);
                btn_activation.setClickable(false);
                break;
            case 2:
                tv_cause.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                tv_attention.setVisibility(View.GONE);
                tv_detailed.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                btn_activation.setText("收益账户更换中");
                gray = new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#CCCCCC"))
                        .build();
                btn_activation.setBackground(gray);
                btn_activation.setClickable(false);
                break;
            // State 3 keeps the cause text visible and gives the activation button a new label.
            // The button stays orange and clickable.
            case 3:
                ll_normal.setVisibility(View.GONE);
                btn_activation.setText("重新激活");
                btn_activation.setClickable(true);
                break;
            // States 4 and 5 hide the hint block and the activation button, leaving only the
            // cash-out button. State 5 greys that button out, relabels it and makes it
            // unclickable.
            case 4:
                ll_hint.setVisibility(View.GONE);
                btn_activation.setVisibility(View.GONE);
                btn_ti.setText("提现");
                break;
            case 5:
                ll_hint.setVisibility(View.GONE);
                btn_activation.setVisibility(View.GONE);
                gray = new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#CCCCCC"))
                        .build();
                btn_ti.setBackground(gray);
                btn_ti.setText("未到提现时间");
                btn_ti.setClickable(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activation:
                // A prompt with only a right-hand button label; all three menu callbacks are
                // empty.
                DialogUtil.showPromptDialog(getActivity(), "温馨提示", "今日已完成1次提现申请，详情查看提现记录！", null, "确认", null, new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }
                });
                break;
            case R.id.btn_ti:
                // The cash-out button opens the result screen without passing it any data.
                startActivity(new Intent(getActivity(), CashOutResultActivity.class));
                break;
        }
    }

}
