/*
 * Binds recommended image-text items into a RecyclerView and can show one external ad view at
 * position 2. setAdView inserts an empty placeholder bean at index 2 so the item count includes
 * the ad slot. onBindViewHolder shows the ad container for that position while AdView is set, and
 * removeAdView drops the placeholder again. Tapping an item reports the click, completes a task,
 * and opens a web page, either directly or after getDetail checks whether the link is for goods or
 * a ticket.
 */
package com.seltalix.android.ui.newmain.xing;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.thirdAD.AdInterfaceAdapter;
import com.seltalix.android.thirdAD.BUTaskUtils;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XingCollegeAdapter extends RecyclerView.Adapter implements AdInterfaceAdapter {
    /**
     * The constructor swaps null for an empty list; setList stores its argument as given.
     */
    private List<RecommendBean.ImgTestsBean> list;
    private Context context;

    public void setList(List<RecommendBean.ImgTestsBean> list){
        this.list = list;
    }

    public XingCollegeAdapter(Context context, List<RecommendBean.ImgTestsBean> list) {
        this.context = context;
        this.list = list;
        if(this.list==null)this.list=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xing_college, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KLog.d("----------position" + position);
        final MyViewHolder viewHolder = ((MyViewHolder) holder);
        // Position 2 is the ad slot while AdView is set, so the placeholder bean setAdView put
        // there is never bound as an item.
        if (AdView != null && position == 2) {
            viewHolder.ll_parent.setVisibility(View.GONE);
            viewHolder.adview.setVisibility(View.VISIBLE);
            if (viewHolder.adview != null) {
                final View adContent = AdView;
                // A view can have only one parent, so the ad is moved here from any other
                // container; a holder that already holds it keeps it.
                if (adContent != null && adContent.getParent() != viewHolder.adview) {
                    if (adContent.getParent() != null) {
                        ((ViewGroup) adContent.getParent()).removeView(adContent);
                    }

                    viewHolder.ll_parent.setVisibility(View.GONE);
                    viewHolder.adview.setVisibility(View.VISIBLE);
                    viewHolder.adview.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewHolder.adview.addView(adContent, layoutParams);

                    // The ad container is sized to screen width minus 16dp, with height width /
                    // 1.78; for a 1080px screen where 16dp is 48px that gives 1032 by 579.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.adview.getLayoutParams();
                    params.width = DisplayUtils.getScreenWidthPixels((Activity) context) - DisplayUtils.dp2px((Activity) context, 16);
                    params.height = (int) (params.width / 1.78);
                    viewHolder.adview.setLayoutParams(params);


                }
            }
        } else {
            // A recycled holder may last have shown the ad, so both containers are switched back
            // here.
            viewHolder.ll_parent.setVisibility(View.VISIBLE);
            viewHolder.adview.setVisibility(View.GONE);


            final RecommendBean.ImgTestsBean commsBean = list.get(position);

            // The image is screen width minus 16dp wide and 130dp tall, loaded center-cropped with
            // corners rounded by GlideRoundTransform at radius 5.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.iv_f.getLayoutParams();
            params.width = DisplayUtils.getScreenWidthPixels((Activity) context) - DisplayUtils.dp2px(context, 16);
            params.height = DisplayUtils.dp2px(context, 130);
            viewHolder.iv_f.setLayoutParams(params);
            Glide.with(context).load(commsBean.getContextImageUrl()).transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).into(viewHolder.iv_f);

            viewHolder.tv_name.setText(commsBean.getContextText());
            viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击数据上报
                    addRecommendImgeTextClickLog(commsBean.getImageTextId());

                    BUTaskUtils.completeTask(context, 3, "", "");

                    // Jump type 1 resolves the link through getDetail before opening a page, type
                    // 2 opens the link directly, and other values open nothing after the report.
                    if ("1".equals(commsBean.getJumpTypeId())){
                        getDetail(commsBean.getLinkUrl());
                    }else if ("2".equals(commsBean.getJumpTypeId())){
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, commsBean.getLinkUrl(), "");
                    }
                }
            });
        }
    }

    /**
     * 推荐弹出图文详情点击数据上报
     *
     * @param id
     */
    private void addRecommendImgeTextClickLog(int id) {
        Log.e("TextClickLog:  ", id+"");
        HashMap<String, String> map = new HashMap<>();
        map.put("imageTextId", id + "");
        // The click report's reply body is ignored.
        OkGoUtil.okGoGet(Urls.IMG_LOG, context, map, true, false, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the ad placeholder while one sits in list.
        return list.size();
    }

    private View AdView;

    @Override
    public void setAdView(View adView) {
        // The ad is kept only when at least two items exist, so index 2 is a valid insert point:
        // with 2 items the placeholder becomes the last entry, with 1 item the view is dropped.
        // This method does not notify, so refreshAdview is needed to redraw.
        if(list.size()>=2){
            this.AdView = adView;
            list.add(2, new RecommendBean.ImgTestsBean());
        }


    }

    @Override
    public void refreshAdview() {
        this.notifyDataSetChanged();

    }

    @Override
    public void removeAdView() {
        // Removes the entry at index 2, where setAdView put the placeholder, then clears AdView so
        // position 2 binds as a normal item again.
        if (AdView != null) {
            list.remove(2);
            this.notifyDataSetChanged();
            AdView = null;
        }
    }

    /**
     * Each row holds both layouts, the item in ll_parent and the ad in adview, and binding toggles
     * which one is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_parent;
        public ImageView iv_f;
        public TextView tv_name;
        public View itemView;
        public RelativeLayout adview;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            adview = (RelativeLayout) view.findViewById(R.id.adview);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            iv_f = (ImageView) view.findViewById(R.id.iv_f);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * 根据条目获取系统推荐人的推荐类型，是 1 实物 2 代金券
     */
    private void getDetail(String id){
        // The item's link value is sent as the id; on success patternType 1 opens the goods detail
        // page under Urls.ILIFE and any other value opens the ticket detail page, both with the id
        // appended, while a failed reply shows a toast.
        HashMap<String, String> mapParm = new HashMap<>();
        mapParm.put("id", id);
        OkGoUtil.okGoGet(Urls.DE_TYPE, context, mapParm, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:" + response.body().getData().patternType);
                    if ("1".equals(response.body().getData().patternType)) {
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    } else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                } else {
                    ToastUtils.TextToast(context, "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }
}
