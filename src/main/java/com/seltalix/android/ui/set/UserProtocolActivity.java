/*
 * Shows a settings screen with two rows that each open ShopWebViewActivity on a different
 * HttpConstant address, plus a back control that closes the screen. onCreate inflates the layout
 * and registers the activity itself as the one click listener for all three views, so onClick
 * tells them apart by view id.
 */
package com.seltalix.android.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

public class UserProtocolActivity extends MyActivity implements View.OnClickListener{
    private RelativeLayout sheng_ming,user_xieyi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_proto);
        sheng_ming = (RelativeLayout) findViewById(R.id.sheng_ming);
        user_xieyi = (RelativeLayout) findViewById(R.id.user_xieyi);
        sheng_ming.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        ((TextView)findViewById(R.id.back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("i生活协议");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sheng_ming:
                System.out.println("隐私协议地址是:"+ HttpConstant.privacy);
                // The sheng_ming row opens the privacy address; the user_xieyi row below opens the
                // protocols address through the same helper.
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, HttpConstant.privacy);
                break;
            case R.id.user_xieyi:
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, HttpConstant.protocols);
                break;
            case R.id.back:
                // overridePendingTransition has to come right after finish so that closing uses
                // in_from_left/out_to_right instead of the system's default exit animation.
                this.finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                break;
        }
    }
}
