/*
 * Shows BU-exchange goods as RecyclerView grid cards with a rounded cover, the BU price, the name
 * and a bar of remaining stock. Clicks from roles "2" or "-2" log an analytics event and open a
 * goods or ticket detail web page. Any other role gets a prompt whose right button opens the
 * membership page. The role is read at click time, not when the adapter is built.
 */
package com.seltalix.android.ui.newmain.bumian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

//bu换优惠
public class BuCheckGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecommendBean.CommsBean> dataList;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public BuCheckGridAdapter(Context context, List<RecommendBean.CommsBean> dataList) {
        this.context = context;
        // A null list becomes an empty one so getItemCount and onBindViewHolder can use it
        // directly.
        this.dataList = dataList != null ? dataList : new ArrayList<RecommendBean.CommsBean>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bu_check_gird_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final RecommendBean.CommsBean commsBean = dataList.get(position);
        // Center-crop runs before the 5-unit rounded-corner transform, so the corners are rounded
        // on the cropped image; goods_default_img covers both loading and failure.
        Glide.with(context).load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img).into(myHolder.img);

        // The label is the minimum BU deduction divided by 100, followed by "BU".
        myHolder.name_title.setText(commsBean.getBuDeductNumMin() / 100 + "BU");
        myHolder.index_icons_text.setText(commsBean.getCommName());
        // The listener is replaced on each bind, so the captured commsBean matches the current
        // card.
        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other roles stop here at the dialog, so no analytics event is sent for them.
                if (!"2".equals(SPDBService.getRoleIdype()) && !"-2".equals(SPDBService.getRoleIdype())) {
                    nonmemberNeedToShowDialog();
                } else {
                    //判断是内容还是商品
                    String gotoUrl = "";
                    Log.e("itemclick", commsBean.toString());
                    BaiduAndPiwik.startPage(context,"click_bu_free_exchange_goods");
                    // Pattern 2 opens goods detail and pattern 3 opens ticket detail by commId;
                    // any other pattern passes an empty URL.
                    if (commsBean.getContentPattern() == 2) {//--2，商品详情
                        gotoUrl = Urls.ILIFE + "/#/goods_detail" + "/" + commsBean.getCommId();
                    } else if (commsBean.getContentPattern() == 3) {//--3，代金券内容详情
                        gotoUrl = Urls.ILIFE + "/#/ticket_detail" + "/" + commsBean.getCommId();
                    }
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, gotoUrl, "");
                }

            }
        });

        // The cast makes the ratio floating point. For example, 200 in stock with 50 sold gives
        // 0.75, the bar shows 150 of 200 and the text reads "剩余75%", with the percentage truncated
        // by the int cast. With zero stock and zero sales the ratio is NaN, and the text shows 0%.
        double shengyu = 1.0 - (double)commsBean.getSaleNum() / commsBean.getAllStockNum();
        myHolder.pr1.setMax(commsBean.getAllStockNum());//总数
        myHolder.pr1.setProgress(commsBean.getAllStockNum()-commsBean.getSaleNum());//剩余
        myHolder.shengyu.setText("剩余" + (int)(shengyu * 100) + "%");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 非会员点击需要提示
     */
    private void nonmemberNeedToShowDialog() {
        // The left and center buttons do nothing; the right button opens the membership page using
        // the adapter's context.
        DialogUtil.showPromptDialog(context,  "提示",
                "该特权仅对活力会员开放", "放弃特权", null, "开通活力会员", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                    }
                },"");
    }

    /**
     * Holds the child views of a card, looked up once when the card is inflated.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public RelativeLayout rel_img;
        public ImageView img;
        public TextView index_icons_text;
        public TextView name_title;
        public LinearLayout ll_parent;
        public ProgressBar pr1;
        public TextView shengyu;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rel_img = (RelativeLayout) itemView.findViewById(R.id.rel_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            index_icons_text = (TextView) itemView.findViewById(R.id.index_icons_text);
            name_title = (TextView) itemView.findViewById(R.id.name_title);
            pr1 = (ProgressBar) itemView.findViewById(R.id.pr1);
            shengyu = (TextView) itemView.findViewById(R.id.shengyu);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);

        }
    }

}
