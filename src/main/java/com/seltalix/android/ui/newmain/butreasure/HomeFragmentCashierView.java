/*
 * Shows a vertically scrolling ticker of payment orders using two stacked rows that take turns.
 * Every three seconds one row slides up out of view while the other slides up into place, and the
 * two rows hold consecutive list entries. setList must be called before startScroll, because
 * startScroll reads the first entry and the runnable walks the list by index. The runnable,
 * startScroll and stopScroll share the list, the read position, the isShow flag that picks which
 * row leaves, and hasPostRunnable, which keeps only one repeating callback queued. A later
 * startScroll shows entry 0 in row one and queues the cycle again without resetting the read
 * position.
 */
package com.seltalix.android.ui.newmain.butreasure;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.newmain.butreasure.bean.OrderBeans;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeFragmentCashierView extends LinearLayout {

    private RelativeLayout rootview, rootview1;
    private TextView txt_pay_money1, txt_time1, txt_name1, saoma;
    private XCRoundImageView img_customer_head1;
    private TextView txt_pay_money2, txt_time2, txt_name2, saoma1;
    private XCRoundImageView img_customer_head2;
    private List<OrderBeans> list;

    /**
     * Translation endpoints in pixels for the two rows, recomputed on every tick from isShow; only
     * the runnable uses them.
     */
    private int startY1, endY1, startY2, endY2;
    /**
     * Flipped at the start of each tick: true means row one moves up and out while row two enters,
     * and false means the reverse.
     */
    private boolean isShow = false;
    /**
     * Index of the entry the outgoing row shows on the next tick; each tick consumes one entry and
     * puts the following one in the incoming row.
     */
    private int position = 0;
    private int offsetY = 100;
    /**
     * Guards startScroll so repeated calls do not queue a second runnable, which would advance the
     * ticker twice per period.
     */
    private boolean hasPostRunnable = false;
    private Handler handler;
    private Runnable runnable;

    public HomeFragmentCashierView(Context context) {
        this(context, null);
    }

    public HomeFragmentCashierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFragmentCashierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_cashier, this);

        // Distance each row travels, 70dp converted to pixels for the device; it replaces the
        // field's default before any animation runs.
        offsetY = DisplayUtil.dip2px(context, 70);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                isShow = !isShow;
                // The last index holds the copy of the head added by setList, so the wrap is
                // seamless: [A,B,C] is stored as [A,B,C,A], and ticks show A to B, B to C, C to A,
                // then position 3 resets to 0 and the next tick shows A to B again.
                if (position == list.size() - 1) {
                    position = 0;
                }

                // Outgoing row one gets entry p and incoming row two gets p+1; the reset above
                // keeps p+1 within the last index.
                if (isShow) {//位移1动画上  位移2动画显示
                    int p = position++;
                    txt_pay_money1.setText("¥" + list.get(p).orderAmount);
                    txt_time1.setText(list.get(p).getPaymentTime());
                    txt_name1.setText(list.get(p).getNickname());
                    saoma.setText(list.get(p).paymentType);
                    ImageLoader.getInstance().displayImage(list.get(p).avatarUrl, img_customer_head1, ConfigUtils.options_yj);
                    txt_pay_money2.setText("¥" + list.get(position).orderAmount);
                    txt_time2.setText(list.get(position).getPaymentTime());
                    txt_name2.setText(list.get(position).getNickname());
                    saoma1.setText(list.get(position).paymentType);

                    ImageLoader.getInstance().displayImage(list.get(position).avatarUrl, img_customer_head2, ConfigUtils.options_yj);

                } else { //位移1动画下   //位移2动画隐藏
                    // Same pairing with the rows swapped, since row two is now the one on screen
                    // that leaves.
                    int p = position++;
                    txt_pay_money2.setText("¥" + list.get(p).orderAmount);
                    txt_time2.setText(list.get(p).getPaymentTime());
                    txt_name2.setText(list.get(p).getNickname());
                    saoma1.setText(list.get(p).paymentType);

                    ImageLoader.getInstance().displayImage(list.get(p).avatarUrl, img_customer_head2, ConfigUtils.options_yj);


                    txt_pay_money1.setText("¥" + list.get(position).orderAmount);
                    txt_time1.setText(list.get(position).getPaymentTime());
                    txt_name1.setText(list.get(position).getNickname());
                    saoma.setText(list.get(position).paymentType);
                    ImageLoader.getInstance().displayImage(list.get(position).avatarUrl, img_customer_head1, ConfigUtils.options_yj);

                }

                // When isShow is true, row one moves from 0 to -offsetY and row two from offsetY
                // to 0; otherwise row one rises from offsetY to 0 and row two leaves to -offsetY,
                // so the visible row always exits upward.
                startY1 = isShow ? 0 : offsetY;//上一次的位置
                endY1 = isShow ? -offsetY : 0;//动画后的位置

                ObjectAnimator.ofFloat(rootview, "translationY", startY1, endY1)
                        .setDuration(300).start();


                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;

                ObjectAnimator.ofFloat(rootview1, "translationY", startY2, endY2)
                        .setDuration(300).start();


                // Reposts itself every 3000 ms until stopScroll removes it, so each 300 ms
                // animation ends long before the next tick.
                handler.postDelayed(this, 3000);
            }
        };

        rootview = (RelativeLayout) view.findViewById(R.id.rootview);
        rootview1 = (RelativeLayout) view.findViewById(R.id.rootview1);
        //第一行
        txt_pay_money1 = (TextView) view.findViewById(R.id.txt_pay_money1);
        txt_time1 = (TextView) view.findViewById(R.id.txt_time1);
        txt_name1 = (TextView) view.findViewById(R.id.txt_name1);
        img_customer_head1 = (XCRoundImageView) view.findViewById(R.id.img_customer_head1);
        saoma = (TextView) view.findViewById(R.id.saoma);

        //第二行
        txt_pay_money2 = (TextView) view.findViewById(R.id.txt_pay_money2);
        txt_time2 = (TextView) view.findViewById(R.id.txt_time2);
        txt_name2 = (TextView) view.findViewById(R.id.txt_name2);
        img_customer_head2 = (XCRoundImageView) view.findViewById(R.id.img_customer_head2);
        saoma1 = (TextView) view.findViewById(R.id.saoma1);

    }


    public List<OrderBeans> getList() {
        return list;
    }

    /**
     * Changes the passed list: when it has more than one entry, its first entry is appended again
     * so the wrap in the runnable lands on a matching entry. A one-entry list is left as is and
     * never scrolls.
     */
    public void setList(List<OrderBeans> list) {
        this.list = list;
        if (list.size() > 1)
            list.add(list.get(0));//尾部加一个头部数据
    }

    /**
     * Needs a non-empty list from setList; row one shows entry 0 here, and the loop is queued only
     * for lists longer than one.
     */
    public void startScroll() {

        //第一行
        txt_pay_money1.setText("¥" + list.get(0).orderAmount);
        txt_time1.setText(list.get(0).getPaymentTime());
        txt_name1.setText(list.get(0).getNickname());
        saoma.setText(list.get(0).paymentType);
        ImageLoader.getInstance().displayImage(list.get(0).avatarUrl, img_customer_head1, ConfigUtils.options_yj);

        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);//延时发出循环
            }
        } else {
            hasPostRunnable = false;
        }
    }

    /**
     * Removes any pending tick and clears the guard so the next startScroll can post again; rows
     * keep their current text and offsets.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }


}
