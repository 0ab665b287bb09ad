/*
 * Binds live-room rows to list items and lets the user book a reminder for rooms that haven't
 * started. It works on the same list object the activity fills, so the activity's appends appear
 * after it notifies the adapter. Each row shows the title and cover image, plus either a view
 * count for status "2" or a start time with a reminder button. Tapping the reminder button posts a
 * booking, reports start and end through the callback, and marks the row as booked on success.
 */
package com.seltalix.android.ui.live.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.live.model.LiveListBean;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * @类 说 明：窝现场适配器
 */
public class LiveListAdapter extends BaseAdapter {
    private List<LiveListBean> list;
    private Activity context;
    /**
     * One set of image options serves all rows. The same placeholder drawable is used while
     * loading, for an empty URL and on failure, and images are cached in memory and on disc,
     * stretched exactly, decoded as RGB_565 and faded in over 20 ms.
     */
    private DisplayImageOptions opt;
    private AbstractCallback callback;
    /**
     * Read once at construction and sent as the reserve id in each reminder request.
     */
    private String userid;

    public LiveListAdapter(Activity context, List<LiveListBean> list, AbstractCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        opt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_item_bg).showImageForEmptyUri(R.drawable.live_item_bg)
                .showImageOnFail(R.drawable.live_item_bg).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(20)).build();
        userid = SPDBService.getUserId(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids change when rows shift.
        return index;
    }

    class Holder {
        ImageView imageView, playstatus, warnset;
        LinearLayout root;
        TextView title, time, permission, warnsetText;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        LiveListBean bean = list.get(index);
        Holder holder;
        // Row views are recycled. Views are looked up once when a row is inflated, kept in a
        // Holder on the tag, and reused after that.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_live_layout, parent, false);
            holder.imageView = (ImageView) view.findViewById(R.id.item_live_image);
            holder.root = (LinearLayout) view.findViewById(R.id.rootlayout);
            holder.time = (TextView) view.findViewById(R.id.item_live_time);
            holder.title = (TextView) view.findViewById(R.id.item_live_title);
            holder.playstatus = (ImageView) view.findViewById(R.id.item_live_status);
            holder.warnset = (ImageView) view.findViewById(R.id.item_live_warn);
            holder.permission = (TextView) view.findViewById(R.id.item_live_permission);
            holder.warnsetText = (TextView) view.findViewById(R.id.item_live_set);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.title.setText(bean.livename);
        ImageLoader.getInstance().displayImage(bean.getImgurl(), holder.imageView, opt);
        // A started row hides both reminder controls. An earlier binding of a recycled view may
        // have left them visible, so they are hidden again here.
        if ("2".equals(bean.status)) {
            holder.time.setText("观看人次：" + bean.viewcount);
            holder.playstatus.setBackgroundResource(R.drawable.live_item_state1);
            holder.warnset.setVisibility(View.GONE);
            holder.warnsetText.setVisibility(View.GONE);
        } else {
            holder.warnset.setVisibility(View.VISIBLE);
            holder.warnsetText.setVisibility(View.VISIBLE);
            holder.time.setText("开始时间：" + bean.planstarttime);
            holder.playstatus.setBackgroundResource(R.drawable.live_item_state2);
            // reserveState 0 means no reminder is booked yet. The row position is stored on the
            // button's tag so the shared click listener knows which row to book.
            if (bean.reserveState == 0) {
                holder.warnset.setImageResource(R.drawable.live_item_notice2);
                holder.warnset.setTag(index);
                holder.warnset.setOnClickListener(clickListener);
                holder.warnsetText.setText("提醒我");
            } else {
                holder.warnset.setImageResource(R.drawable.live_item_notice1);
                // The listener is cleared for booked rows. Otherwise a recycled view would keep
                // the listener from an earlier, unbooked row.
                holder.warnset.setOnClickListener(null);
                holder.warnsetText.setText("已设置");
            }
        }
        holder.permission.setText(bean.getPermission());
        return view;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_live_warn) {
                // The position is read back from the tag set in getView.
                doLiveWarn(Integer.parseInt(view.getTag().toString()));
            }
        }
    };

    /**
     * Calls callback 1 before posting and callback 0 in both outcomes, which lets the activity
     * show and hide its loading dialog. The booking covers the room id, the room name and the user
     * id.
     */
    private void doLiveWarn(final int index) {
        try {
            if (callback != null)
                callback.callback(1);
            JSONObject json = new JSONObject();
            LiveListBean bean = list.get(index);
            json.put("roomid", bean.roomid);
            json.put("livename", bean.livename);
            json.put("reserveid", userid);
            HttpRequset.postToken(HttpConstant.HTTP_URL_LIVEAPPOINTMENT, json.toString(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                            callback.callback(0);
                            try {
                                String data = new String(arg2);
                                JSONObject json = new JSONObject(data);
                                if ("1".equals(json.getString("result"))) {
                                    ToastUtils.TextToast(context, "已设置提醒", 1);
                                    // On result "1" the row is marked as booked and the list is
                                    // redrawn. getView then shows the booked icon and text and
                                    // removes the click listener, so the same room can't be booked
                                    // twice from this row.
                                    list.get(index).reserveState = 1;
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtils.TextToast(context, "设置提醒失败", 1);
                                }
                            } catch (Exception e) {
                                ToastUtils.TextToast(context, "设置提醒失败", 1);
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                            callback.callback(0);
                            ToastUtils.TextToast(context, "网络异常，设置提醒失败", 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
