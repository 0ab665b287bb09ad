/*
 * Feeds a grid or list of up to four time-limited activity banners. Each cell shows a BannerInfo
 * image loaded with Glide and sized from the screen width, and a tap sends the user somewhere
 * chosen by the banner's pointType. Because getCount caps the count at four, getView and getItem
 * only ever see positions 0 to 3 of a longer list. A tap with no stored login token opens
 * LoginCodeActivity instead of any target.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时活动
 */
public class FirstFragmentHotActivitiesAdapter extends BaseAdapter {
    /**
     * Context used for inflation, for Glide and for starting activities, and held for as long as
     * the adapter lives.
     */
    private Context context;
    private List<BannerInfo> dataList;

    public FirstFragmentHotActivitiesAdapter(Context context, List<BannerInfo> list) {
        this.context = context;
        // A null list becomes an empty one so getCount never dereferences null. A non-null list is
        // kept by reference, so the caller's later changes appear on the next refresh.
        dataList = list == null ? new ArrayList<BannerInfo>() : list;

    }

    /**
     * Reports at most four rows whatever the list size: six banners report 4, three report 3, an
     * empty list reports 0.
     */
    @Override
    public int getCount() {
        //取前面四个
        if (dataList.size() > 4) {
            return 4;
        } else {
            return dataList.size();

        }
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // Only a fresh row is inflated and its views looked up. A recycled row reuses the MyHolder
        // stored in its tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bu_task_adapter_rey_bananer_layout, null);
            myHolder.icon_list_task = (ImageView) convertView.findViewById(R.id.icon_list_task);

            myHolder.all_lay = (RelativeLayout) convertView.findViewById(R.id.all_grid_lay);
            // 把viewholder的标签通过setTag()方法存储在View中缓存起来，达到一次inflater使用多次。
            convertView.setTag(myHolder);

        } else {
            // 通过getTag()取出Holder相关数据
            myHolder = (MyHolder) convertView.getTag();
        }

       final  BannerInfo iconsInfo = dataList.get(position);
        // The image's layout params are changed in place on every bind, so a recycled view is
        // resized again from the current screen width.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) myHolder.icon_list_task.getLayoutParams();
        int Screenwidth = ScreenUtils.getScreenDispaly(context)[0];
        //计算过程
        /**
         * 15*2  两侧边距
         * 7    间距
         * 85:44  宽高比
         */
        linearParams.width = (int) ((Screenwidth - DisplayUtil.dip2px(context, 15) *2 + DisplayUtil.dip2px(context, 7) )*0.5);
        // Height keeps an 85:44 ratio using integer division: a width of 510 px gives 510*44/85 =
        // 264 px.
        linearParams.height = linearParams.width*44/85;
        myHolder.icon_list_task.setLayoutParams(linearParams);

        // The same default drawable is shown while loading and again if the load fails.
        Glide.with(context).load(iconsInfo.bannerImg).placeholder(R.drawable.activity_default)
                .error(R.drawable.activity_default).into(myHolder.icon_list_task);
        // A new listener is set on every bind, replacing the one from the view's previous
        // position. It captures this row's iconsInfo.
        myHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The token is read when the user taps, not at bind time, so logging in after the
                 // list is drawn works without a rebind.
                 final String token = SPDBService.getLoginToken(context);
                if (TextUtils.isEmpty(token)) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);

                } else {

                    // pointType "1" with a non-empty pointUrl opens that URL in
                    // ShopWebViewActivity. "3" passes pointUrl as the merchantId extra to
                    // ShopDetailActivity, and "4" passes it to GroupGameDetailsActivity.navToChat.
                    // Any other type, or an empty pointUrl, does nothing.
                    if ("1".equals(iconsInfo.pointType) && !TextUtils.isEmpty(iconsInfo.pointUrl)) {
                        //跳转h5
                        ShopWebViewActivity.toMyActivity(context, iconsInfo.pointUrl, true);
                    } else if ("3".equals(iconsInfo.pointType)) {
                        // 跳转商家
                        if (!TextUtils.isEmpty(iconsInfo.pointUrl)) {
                            Intent intent = new Intent(context, ShopDetailActivity.class);
                            intent.putExtra("merchantId", iconsInfo.pointUrl);
                            context.startActivity(intent);
                        }
                    } else if ("4".equals(iconsInfo.pointType)) {
                        //跳转商圈
                        if (!TextUtils.isEmpty(iconsInfo.pointUrl)) {
                            GroupGameDetailsActivity.navToChat(context, iconsInfo.pointUrl);
                        }
                    }

                }

            }
        });

        return convertView;
    }


    /**
     * Per-row cache of looked-up views, stored as the convertView tag.
     */
    public class MyHolder {
        private ImageView icon_list_task;
        private RelativeLayout all_lay;
    }


}
