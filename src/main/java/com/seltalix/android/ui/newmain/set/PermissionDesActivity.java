/*
 * Shows an explanation page for one of four permission kinds, chosen by the int "type" extra that
 * start puts into the launching intent. onCreate reads that extra once and fills the title, header
 * image, question and answer from the matching pair of string fields. Taps on the back view close
 * the page, the settings link passes this activity to ExitUtils.toSelfSetting, and the statement
 * link opens ShopWebViewActivity with HttpConstant.privacy.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

public class PermissionDesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView top_img;
    private TextView question_1, answer_1;
    /**
     * Selects the page shown: 0 location, 1 camera, 2 album, and any other value contacts; it is
     * assigned only in onCreate.
     */
    private int type;
    /**
     * Each question and answer pair is copied into question_1 and answer_1 by the matching branch
     * in onCreate, so editing a pair here changes that page directly.
     */
    private String location_q = "为什么需要获取我的位置信息？", location_a = "我们访问您的位置信息，根据您的位置信息为您提供更契合您去修的页面展示和产品服务，向您推荐精准的内容（如向您推送附近的优惠票券）。";
    private String camera_q = "为什么需要获取我的相机？", camera_a = "我们访问您的相机是为了使您可以使用摄像头进行拍摄，用于登录、购物、设置头像以及特定场景下经您授权的人脸识别等您明确知悉的场景。";
    private String file_q = "为什么需要获取我的相册？", file_a = "我们访问您的相册可以帮助您实现您手机中的图片或视频的取用和上传，便于您进行更换头像、与客服沟通反馈时描述具体问题等。";
    private String contacts_q = "为什么需要获取我的通讯录？", contacts_a = "我们访问您的通讯录是为了方便您在购物时更加便利的取用您的联系人信息，无需重复填写（如BU兑换充值时）。";

    /**
     * Static entry point; the type travels under the key "type", which onCreate must read with the
     * same key.
     */
    public static void start(Context context, int type) {
        Intent i = new Intent(context, PermissionDesActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_des);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        // Defaults to 0 when the extra is absent, so an intent without it shows the location page.
        this.type = getIntent().getIntExtra("type", 0);
        KLog.d("--------type-" + type);
        question_1 = (TextView) findViewById(R.id.question_1);
        answer_1 = (TextView) findViewById(R.id.answer_1);
        top_img = (ImageView) findViewById(R.id.top_img);
        findViewById(R.id.txt_goto_set).setOnClickListener(this);
        findViewById(R.id.sheng_ming).setOnClickListener(this);
        // Each branch fills the same four views; the final else catches every value other than 0,
        // 1 and 2, so type 3 from PermissionSetActivity and any unexpected number both land on the
        // contacts page.
        if (type == 0) {
            ((TextView) findViewById(R.id.title)).setText("位置权限");
            top_img.setBackground(getResources().getDrawable(R.drawable.location_des));
            question_1.setText(location_q);
            answer_1.setText(location_a);
        } else if (type == 1) {
            ((TextView) findViewById(R.id.title)).setText("相机权限");
            top_img.setBackground(getResources().getDrawable(R.drawable.camera_des));
            question_1.setText(camera_q);
            answer_1.setText(camera_a);
        } else if (type == 2) {
            ((TextView) findViewById(R.id.title)).setText("相册权限");
            top_img.setBackground(getResources().getDrawable(R.drawable.file_des));
            question_1.setText(file_q);
            answer_1.setText(file_a);
        } else {
            ((TextView) findViewById(R.id.title)).setText("通讯录权限");
            top_img.setBackground(getResources().getDrawable(R.drawable.contacts_des));
            question_1.setText(contacts_q);
            answer_1.setText(contacts_a);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setPermissionStatus();
    }

    private void setPermissionStatus() {
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here fall through the switch with no action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_goto_set:
                // This activity is not finished before the call, so it stays beneath whatever
                // ExitUtils.toSelfSetting opens.
                ExitUtils.toSelfSetting(this);
                break;
            case R.id.sheng_ming:
                // Opens ShopWebViewActivity through ToolUtlis.startActivityAnim, passing
                // HttpConstant.privacy as the extra argument.
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, HttpConstant.privacy);
                break;


        }
    }
}
