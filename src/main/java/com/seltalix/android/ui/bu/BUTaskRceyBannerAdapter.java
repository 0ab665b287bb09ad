/*
 * Shows a row of banner images loaded with Universal Image Loader and opens a target screen when
 * one is tapped. onBindViewHolder switches the image's scale type as loading progresses. It also
 * installs a click handler that routes on the banner's pointType and pointUrl. Every tap needs a
 * stored login token; without one the login screen opens instead.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BUTaskRceyBannerAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    private AbstractCallback callback;
    private String clickTaskId;
    private Context context;
    private List<BannerInfo> list = null;
    private String userMobile;

    public class MyViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        private RelativeLayout all_lay;
        private ImageView icon_list_task;
        public View itemView;
        public View group_store_line;
        private ImageView tanhao;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.icon_list_task = (ImageView) itemView.findViewById(R.id.icon_list_task);
            this.all_lay= (RelativeLayout)itemView.findViewById(R.id.all_lay);
        }
    }

    /**
     * A null tasklist is replaced by an empty list, so getItemCount returns 0 instead of throwing.
     * The mobile number is read once here, and the adapter registers with the BusProvider bus
     * instance.
     */
    public BUTaskRceyBannerAdapter(Context context, List<BannerInfo> tasklist) {
        this.context = context;
        this.list = tasklist;
        if (tasklist == null) {
            this.list = new ArrayList();
        }
       this.userMobile = SPDBService.getMoblie(context);
        BusProvider.getBusInstance().register(this);
    }

    /**
     * Inflates detached, with no parent, through the application context; RecyclerView attaches
     * the view itself.
     */
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new MyViewHolder(LayoutInflater.from(MyApplication.mContext).inflate(
                R.layout.bu_task_adapter_rey_bananer_layout, null));
    }

    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        final BannerInfo entity = this.list.get(position);
        // Loader options come from ConfigUtils.options_pb, and the listener changes only the scale
        // type and the tag.
        ImageLoader.getInstance().displayImage(entity.bannerImg, myHolder.icon_list_task, ConfigUtils.options_pb, new ImageLoadingListener() {
            // CENTER keeps the loading or failure image at its own size in the middle of the slot.
            public void onLoadingStarted(String s, View view) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
            }

            // FIT_XY stretches the finished bitmap to fill the whole slot regardless of aspect
            // ratio, and the tag records which address this view now shows.
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                myHolder.icon_list_task.setTag(entity.bannerImg);
            }

            public void onLoadingCancelled(String s, View view) {
            }
        });

        myHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routes by pointType: "1" opens pointUrl in ShopWebViewActivity, "3" opens
                // ShopDetailActivity with pointUrl as merchantId, and "4" passes pointUrl to
                // GroupGameDetailsActivity.navToChat. An empty pointUrl or any other pointType
                // makes the tap do nothing. A "1" with an empty pointUrl also ends in nothing,
                // since the later branches don't match "1".
                if (TextUtils.isEmpty(SPDBService.getLoginToken(BUTaskRceyBannerAdapter.this.context))) {
                    ToolUtlis.startActivity(BUTaskRceyBannerAdapter.this.context, LoginCodeActivity.class);
                } else if ("1".equals(entity.pointType) && !TextUtils.isEmpty(entity.pointUrl)) {
                    ShopWebViewActivity.toMyActivity(BUTaskRceyBannerAdapter.this.context, entity.pointUrl);
                } else if ("3".equals(entity.pointType)) {
                    if (!TextUtils.isEmpty(entity.pointUrl)) {
                        Intent intent = new Intent(BUTaskRceyBannerAdapter.this.context, ShopDetailActivity.class);
                        intent.putExtra("merchantId", entity.pointUrl);
                        BUTaskRceyBannerAdapter.this.context.startActivity(intent);
                    }
                } else if ("4".equals(entity.pointType)) {
                    if (!TextUtils.isEmpty(entity.pointUrl)) {
                        GroupGameDetailsActivity.navToChat(BUTaskRceyBannerAdapter.this.context, entity.pointUrl);
                    }
                }
            }
        });
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    /**
     * Never null, because the constructor substitutes an empty list.
     */
    public int getItemCount() {
        return this.list.size();
    }


}
