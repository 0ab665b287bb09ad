/*
 * Menu screen with two entries, the collection list and the recently viewed list, plus a back
 * control. onCreate registers this activity as the click listener of all three views, and onClick
 * picks the action by view id.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.assets.MyCollectionActivity;
import com.seltalix.android.ui.assets.RecentlyViewedActivity;

public class MyFootActivity extends MyActivity implements View.OnClickListener {

    private RelativeLayout my_love_lay;
    private RelativeLayout see_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot);
        TextView back_btn = (TextView) findViewById(R.id.back);
        back_btn.setOnClickListener(this);

        my_love_lay = (RelativeLayout) findViewById(R.id.my_love_lay);
        my_love_lay.setOnClickListener(this);

        see_lay = (RelativeLayout) findViewById(R.id.see_lay);
        see_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                // backLast() is inherited from MyActivity.
                backLast();
                break;
            case R.id.my_love_lay:
                // Both entries open their screen through ToolUtlis.startActivity without passing
                // any extras.
                ToolUtlis.startActivity(this, MyCollectionActivity.class);
                break;
            case R.id.see_lay:
                ToolUtlis.startActivity(this, RecentlyViewedActivity.class);
                break;
        }
    }
}
