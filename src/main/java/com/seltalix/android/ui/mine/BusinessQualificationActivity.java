/*
 * Shows two qualification image cards and opens one full screen when it is tapped. start packs a
 * type code and two image URLs into the Intent, and init reads them back, sizes both cards to a
 * 16:9 box and then fills them. Type 0 shows two bundled drawables and hides the water overlays,
 * while any other type loads the two URLs with ImageLoader. Each card's click passes its URL, the
 * same type and a card index (0 or 1) to BusinessQualificationDeailActivity, which can use that
 * index to pick its own drawable.
 */
package com.seltalix.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.ui.BaseActivity;
import com.socks.library.KLog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BusinessQualificationActivity extends BaseActivity {
    private RelativeLayout rel1, rel2;
    private ImageView img1, img2,water1,water2;
    private String url1, url2;
    private int type;

    /**
     * The extra keys "type", "url1" and "url2" must match the ones init reads; if "type" is
     * absent, init falls back to 0.
     */
    public static void start(Context context, int type, String url1, String url2) {
        Intent starter = new Intent(context, BusinessQualificationActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url1", url1);
        starter.putExtra("url2", url2);
        context.startActivity(starter);
    }


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_business_qualification);
        type = getIntent().getIntExtra("type", 0);
        url1 = getIntent().getStringExtra("url1");
        url2 = getIntent().getStringExtra("url2");
        KLog.d("------资质地址" + url1 + "   " + url2);
        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        water2=(ImageView)findViewById(R.id.water2);
        water1=(ImageView)findViewById(R.id.water1);
        // Both cards are made visible first, so only the two checks below can hide one. With type
        // 1, an empty or null URL hides its card. With type 0 or any other type, both cards stay
        // shown even when their URLs are missing.
        rel1.setVisibility(View.VISIBLE);
        rel2.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url1) && type == 1) {
            rel1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(url2) && type == 1) {
            rel2.setVisibility(View.GONE);
        }

        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("-------dianji");
                // The trailing 0 marks the first card; when type is not 1, the detail screen shows
                // zhizhao_image for this index.
                BusinessQualificationDeailActivity.start(BusinessQualificationActivity.this, url1, type, 0);
            }
        });
        rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("-------dianji2");
                // Index 1 marks the second card; when type is not 1, the detail screen shows
                // icp_image for it.
                BusinessQualificationDeailActivity.start(BusinessQualificationActivity.this, url2, type, 1);
            }
        });
        // The cast holds only while the card's parent is a LinearLayout. Width is element 0 of
        // ScreenUtils.getScreenDispaly minus twice activity_vertical_margin, and height is
        // width*9/16 with integer division. For example, 1080 minus 2×16 gives a width of 1048 and
        // a height of 9432/16 = 589.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rel1.getLayoutParams();
        params1.width = (int) (ScreenUtils.getScreenDispaly(this)[0] - getResources().getDimension(R.dimen.activity_vertical_margin) * 2);
        params1.height = params1.width * 9 / 16;
        rel1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rel2.getLayoutParams();
        params2.width = (int) (ScreenUtils.getScreenDispaly(this)[0] - getResources().getDimension(R.dimen.activity_vertical_margin) * 2);
        params2.height = params2.width * 9 / 16;
        rel2.setLayoutParams(params2);
        // Type 0 ignores both URLs entirely; in the other branch, water1 and water2 keep whatever
        // visibility the layout gives them.
        if(type==0){
            img1.setBackground(getResources().getDrawable(R.drawable.zhizhao_image));
            img2.setBackground(getResources().getDrawable(R.drawable.icp_image));
            water1.setVisibility(View.GONE);
            water2.setVisibility(View.GONE);
        }else{
            // Scale type follows the load state. CENTER leaves whatever ConfigUtils.options_zizhi
            // shows unscaled, both while loading and after a failure. CENTER_CROP then fills the
            // 16:9 card with the loaded bitmap and crops any overflow.
            ImageLoader.getInstance().displayImage(url1, img1, ConfigUtils.options_zizhi, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // The second card uses the same scale-type rules as the first, applied to url2 and
            // img2.
            ImageLoader.getInstance().displayImage(url2, img2, ConfigUtils.options_zizhi, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        // In the title bar, the left button finishes this screen and the right button does
        // nothing.
        topInfoSet("商家资质", "", new TopClickLisenter() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }
}
