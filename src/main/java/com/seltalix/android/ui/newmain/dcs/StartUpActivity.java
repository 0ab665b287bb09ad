/*
 * Draws a growth-plan screen whose four stage markers and three progress bars reflect a single
 * count. setProgressBar splits the count at 5000, 30000 and 80000. Each passed stage turns its
 * marker to shop_quan_lan and fills its bar with that stage's whole span, while the current
 * stage's bar gets the remainder. The count lives in status, starts at 45000 and grows by 1000 on
 * each tap of lingxing, and each tap redraws through setProgressBar. setPos1 places the label
 * pr1_text1 along the screen width according to pr1's progress.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.BaseActivity;

public class StartUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView back, title;    //返回键 和title

    private XCRoundImageView logo;//头像
    private TextView name;//名字
    private TextView type;//职位
    private TextView lingxing;//领星

    private ImageView p_image1;
    private ImageView p_image2;
    private ImageView p_image3;
    private ImageView p_image4;

    private TextView pr1_text1;
    private TextView pr1_text2;
    private TextView pr1_text3;

    private ProgressBar pr1;//进度条1
    private ProgressBar pr2;//进度条2
    private ProgressBar pr3;//进度条3


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.start_up_activity);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("成长计划");

        logo = (XCRoundImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        lingxing = (TextView) findViewById(R.id.lingxing);
        lingxing.setOnClickListener(this);

        p_image1 = (ImageView) findViewById(R.id.p_image1);
        p_image2 = (ImageView) findViewById(R.id.p_image2);
        p_image3 = (ImageView) findViewById(R.id.p_image3);
        p_image4 = (ImageView) findViewById(R.id.p_image4);

        pr1_text1 = (TextView) findViewById(R.id.pr1_text1);
        pr1_text2 = (TextView) findViewById(R.id.pr1_text2);
        pr1_text3 = (TextView) findViewById(R.id.pr1_text3);
        pr1 = (ProgressBar) findViewById(R.id.pr1);
        pr2 = (ProgressBar) findViewById(R.id.pr2);
        pr3 = (ProgressBar) findViewById(R.id.pr3);

        // Overwritten by the setProgressBar call below; with status at 45000, that call sets pr1
        // to 5000.
        pr1.setProgress(40);
        setProgressBar(status);
    }

    /**
     * Field initialisers run during construction, so init already sees 45000.
     */
    int status = 45000;//进度条

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lingxing:
                // No upper limit is applied. Once status reaches 80000, every marker uses
                // shop_quan_lan and the bars stop changing.
                status += 1000;
                System.out.println("增加的值是:" + status);
                setProgressBar(status);
                break;
            default:
                break;
        }
    }

    /**
     * Worked example for 45000: it falls in the 30000–80000 stage, so markers 1–3 use
     * shop_quan_lan, pr1 gets 5000, pr2 25000 and pr3 45000 − 30000 = 15000. The bars' maximums
     * come from the layout, so how full each looks depends on it.
     */
    private void setProgressBar(int fensCount) {

        if (fensCount < 5000) {
            p_image1.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image2.setBackgroundResource(R.drawable.shop_quan_hui);
            p_image3.setBackgroundResource(R.drawable.shop_quan_hui);
            p_image4.setBackgroundResource(R.drawable.shop_quan_hui);
            pr1.setProgress(fensCount);
            pr2.setProgress(0);
            pr3.setProgress(0);
        } else if (fensCount >= 5000 && fensCount < 30000) {
            p_image1.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image2.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image3.setBackgroundResource(R.drawable.shop_quan_hui);
            p_image4.setBackgroundResource(R.drawable.shop_quan_hui);
            pr1.setProgress(5000);
            pr2.setProgress(fensCount - 5000);
            pr3.setProgress(0);
        } else if (fensCount >= 30000 && fensCount < 80000) {
            p_image1.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image2.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image3.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image4.setBackgroundResource(R.drawable.shop_quan_hui);
            pr1.setProgress(5000);
            pr2.setProgress(25000);
            pr3.setProgress(fensCount - 30000);
        } else if (fensCount >= 80000) {
            p_image1.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image2.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image3.setBackgroundResource(R.drawable.shop_quan_lan);
            p_image4.setBackgroundResource(R.drawable.shop_quan_lan);
            pr1.setProgress(5000);
            pr2.setProgress(25000);
            pr3.setProgress(75000);
        }
    }

    /**
     * Treats pr1's progress as a percentage of the screen width and moves the label near that
     * point without leaving the screen. It reads pr1_text1's width, which is 0 until the label has
     * been laid out.
     */
    public void setPos1() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pr1_text1.getLayoutParams();
        int curProgress = pr1.getProgress();
        int textWidth = pr1_text1.getWidth();
        // curProgress * screenWidth / 100 is integer arithmetic done before conversion. Example:
        // progress 40 on a 1080-pixel screen gives 432.
        double progressWidth = curProgress * screenWidth / 100;
        double marginLeft = progressWidth + textWidth * 0.3;
        // Continuing the example with a 100-pixel label: 432 + 30 = 462 fits, and 432 is not below
        // 70, so the left margin becomes 432 − 70 = 362. Past the right edge the label is pinned
        // 1.1 label widths from it; too close to the left it starts at 0.
        if (marginLeft > screenWidth) {
            lp.leftMargin = (int) (screenWidth - textWidth * 1.1);
        } else if (progressWidth < textWidth * 0.7) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = (int) (progressWidth - textWidth * 0.7);
        }
        pr1_text1.setLayoutParams(lp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void setPosWay1() {
        System.out.println("获取的值是:" + pr1.getProgress());
        pr1_text1.setText(pr1.getProgress() + "");
        pr1_text1.post(new Runnable() {
            @Override
            public void run() {
                setPos1();
            }
        });
    }
}
