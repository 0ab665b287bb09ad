/*
 * Shows the "about" settings screen, where each row opens another page. The three document rows
 * each pass a fixed web address to ShopWebViewActivity through ToolUtlis.startActivityAnim. The
 * qualification row opens BusinessQualificationActivity instead, and the back button finishes the
 * screen. onCreate registers the activity itself as the click listener for every one of these
 * views, and onClick routes each tap by view id.
 */
package com.seltalix.android.ui.newmain.set;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.mine.BusinessQualificationActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

/**
 * 关于爱生活
 */
public class AboutActivity extends MyActivity implements View.OnClickListener{

    private RelativeLayout user_xieyi;
    private RelativeLayout huiyuan_lay;
    private RelativeLayout sheng_ming;
    private RelativeLayout rel_zizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, because the lookups below search
        // this layout.
        setContentView(R.layout.about_new_activity);

        ((TextView)findViewById(R.id.back)).setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText("关于i生活");

        user_xieyi= (RelativeLayout) findViewById(R.id.user_xieyi);
        huiyuan_lay= (RelativeLayout) findViewById(R.id.huiyuan_lay);
        sheng_ming= (RelativeLayout) findViewById(R.id.sheng_ming);
        rel_zizhi= (RelativeLayout) findViewById(R.id.rel_zizhi);

        user_xieyi.setOnClickListener(this);
        huiyuan_lay.setOnClickListener(this);
        sheng_ming.setOnClickListener(this);
        rel_zizhi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Ids not matched here fall to default and do nothing. The only views registered are the
        // back button and the four rows, so every registered tap has a case.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.user_xieyi:
                ToolUtlis.startActivityAnim(this,ShopWebViewActivity.class,"https://static.appvendor.example/html/app/user_protocols/user_protocols.html");
                break;
            case R.id.huiyuan_lay:
                ToolUtlis.startActivityAnim(this,ShopWebViewActivity.class,"https://static.appvendor.example/html/app/user_protocols/vip_protocols.html");
                break;
            case R.id.sheng_ming:
                ToolUtlis.startActivityAnim(this,ShopWebViewActivity.class,"https://static.appvendor.example/ilive/ilife_protocols/Ilive-agreement-yinsi.html");
                break;
            case R.id.rel_zizhi:
                // Opens the qualification screen with 0 and two empty strings as its arguments.
                BusinessQualificationActivity.start(this, 0, "", "");
                break;
                default:
                    break;
        }

    }
}
