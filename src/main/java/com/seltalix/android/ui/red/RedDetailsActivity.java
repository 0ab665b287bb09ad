/*
 * Shows one red packet's details from string extras put on the launching Intent, and lets the user
 * go back, open a help page, or jump to the order that used the packet. onCreate reads every extra
 * first, then binds the views, then picks the header text and which sections are visible from the
 * status extra. It then fills every text field, visible or not. onClick only acts on views that
 * onCreate registered, and the order jump reads the order number that onCreate stored.
 */
package com.seltalix.android.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.order.OrderDetailedActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

public class RedDetailsActivity extends MyActivity implements View.OnClickListener {
    private ImageView rd_de_back;
    private RelativeLayout red_money_lay;
    private TextView red_money_type;
    private TextView red_name;
    private TextView red_money;
    private TextView red_start_time;
    private TextView red_end_time;
    private TextView red_user_shop_name;
    private TextView red_user_no;
    private TextView red_user_time;
    private TextView red_use_money;
    /**
     * Raw values from the launching Intent; each is null when the caller did not supply that
     * extra.
     */
    private String red_money_type_string;
    private String red_name_string;
    private String red_money_string;
    private String red_start_time_string;
    private String red_end_time_string;
    private String red_user_shop_name_string;
    private String red_user_no_string;
    private String red_user_time_string;
    private RelativeLayout shuoming_lay;
    private LinearLayout red_uer_lay;
    private View red_money_line;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_detail_lay);

        intent = getIntent();
        red_money_type_string = intent.getStringExtra("red_money_type_string");
        red_name_string = intent.getStringExtra("red_name_string");
        red_money_string = intent.getStringExtra("red_money_string");
        red_start_time_string = intent.getStringExtra("red_start_time_string");
        red_end_time_string = intent.getStringExtra("red_end_time_string");
        red_user_shop_name_string = intent.getStringExtra("red_user_shop_name_string");
        red_user_no_string = intent.getStringExtra("red_user_no_string");
        red_user_time_string = intent.getStringExtra("red_user_time_string");

        rd_de_back = findViewById(R.id.rd_de_back);
        rd_de_back.setOnClickListener(this);
        red_money_type = findViewById(R.id.red_money_type);
        red_name = findViewById(R.id.red_name);
        red_money_lay = findViewById(R.id.red_money_lay);
        red_money_lay.setOnClickListener(this);
        red_money_line = findViewById(R.id.red_money_line);
        red_money = findViewById(R.id.red_money);
        red_start_time = findViewById(R.id.red_start_time);
        red_end_time = findViewById(R.id.red_end_time);
        shuoming_lay = findViewById(R.id.shuoming_lay);
        shuoming_lay.setOnClickListener(this);

        red_uer_lay = findViewById(R.id.red_uer_lay);
        red_uer_lay.setOnClickListener(this);

        red_user_shop_name = findViewById(R.id.red_user_shop_name);
        red_user_no = findViewById(R.id.red_user_no);
        red_user_time = findViewById(R.id.red_user_time);
        red_use_money = findViewById(R.id.red_use_money);

        //设置数据（0:未使用 1:已使用 2:已过期）
        if ("0".equals(red_money_type_string)) {
            // For status "0" the header shows the amount itself, e.g. "5" reads "5元", while the
            // amount row, its divider and the usage section are hidden.
            red_money_type.setText(red_money_string + "元");
            red_money_lay.setVisibility(View.GONE);
            red_money_line.setVisibility(View.GONE);
            red_uer_lay.setVisibility(View.GONE);
        } else if ("1".equals(red_money_type_string)) {
            red_money_type.setText("红包已经使用");
            red_money_lay.setVisibility(View.VISIBLE);
            red_money_line.setVisibility(View.VISIBLE);
            red_uer_lay.setVisibility(View.VISIBLE);
        } else if ("2".equals(red_money_type_string)) {
            red_money_type.setText("红包已经过期");
            // An expired packet keeps the amount row but hides the usage section, so its click
            // case in onClick cannot be reached.
            red_money_lay.setVisibility(View.VISIBLE);
            red_money_line.setVisibility(View.VISIBLE);
            red_uer_lay.setVisibility(View.GONE);
        }

        // These fields are filled for every status, even hidden ones; with an amount of "5" the
        // amount row reads "¥5" and the deducted line "-¥5".
        red_name.setText(red_name_string);
        red_money.setText("¥" + red_money_string);
        red_start_time.setText(red_start_time_string);
        red_end_time.setText(red_end_time_string);
        red_user_shop_name.setText(red_user_shop_name_string);
        red_user_no.setText("订单 " + red_user_no_string + "下单使用");
        red_user_time.setText(red_user_time_string);
        red_use_money.setText("-¥" + red_money_string);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Registered views without a case fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.rd_de_back:

                backLast();
                break;

            case R.id.shuoming_lay:

                ToolUtlis.startActivityAnim(RedDetailsActivity.this, ShopWebViewActivity.class, "https://static.app.example/html/hb_sm.html");
                break;

            case R.id.red_uer_lay:
                // Reachable only for status "1", the one case where the usage section is visible;
                // the raw order number goes on under the key orderNum.
                Intent intent = new Intent(RedDetailsActivity.this, OrderDetailedActivity.class);
                intent.putExtra("orderNum", red_user_no_string);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
