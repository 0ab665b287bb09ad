/*
 * Binds a list of live-stream entries to rows of item_live_layout, reusing each row's child views
 * through a Holder stored in the view tag. Each row shows the title and a cover image loaded by
 * ImageLoader with one set of display options. A status badge and time line are chosen from
 * liveState, and a viewing-permission label from watchType. doLiveWarn posts a reminder
 * reservation for one entry with the stored user id. It reports progress through the callback and,
 * when the server accepts, marks that entry reserved and redraws the list.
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
import android.widget.Toast;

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

public class LiveListPhpAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Held by reference, so changes the caller makes to this list appear in getCount and getView
     * after notifyDataSetChanged.
     */
    private List<LiveListBean> list;

    /**
     * Built once in the constructor and shared by every row's image load.
     */
    private DisplayImageOptions opt;

    /**
     * Receives 1 when a reminder request starts and 0 once it succeeds or fails.
     */
    private AbstractCallback callback;

    /**
     * Read once at construction and sent as reserveid in reminder requests.
     */
    private String userid;

    public LiveListPhpAdapter(Activity context, List<LiveListBean> list, AbstractCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        // live_item_bg is shown while loading, for an empty URI and on failure. RGB_565 uses 2
        // bytes per pixel instead of ARGB_8888's 4, and EXACTLY_STRETCHED scales to the target
        // view's size.
        this.opt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_item_bg)
                .showImageForEmptyUri(R.drawable.live_item_bg).showImageOnFail(R.drawable.live_item_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(20)).build();
        userid = SPDBService.getUserId(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // position must be inside the list bounds, or get throws before any view work.
        LiveListBean dto = list.get(position);
        // Child lookups run only for newly inflated rows; recycled rows take the Holder saved in
        // their tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_layout, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_live_image);
            holder.root = (LinearLayout) convertView.findViewById(R.id.rootlayout);
            holder.time = (TextView) convertView.findViewById(R.id.item_live_time);
            holder.title = (TextView) convertView.findViewById(R.id.item_live_title);
            holder.playstatus = (ImageView) convertView.findViewById(R.id.item_live_status);
            holder.warnset = (ImageView) convertView.findViewById(R.id.item_live_warn);
            holder.permission = (TextView) convertView.findViewById(R.id.item_live_permission);
            holder.warnsetText = (TextView) convertView.findViewById(R.id.item_live_set);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        holder.title.setText(dto.liveName);

        ImageLoader.getInstance().displayImage(dto.imgUrl
                ,
                holder.imageView,
                opt);

        // Appending "" turns liveState into a string whatever its type. State 2 hides the time and
        // reminder controls, state 1 shows the start time, and any other value leaves the badge
        // and visibility from the row's previous binding.
        if ("2".equals(dto.liveState + "")) {
            // 正在播放
            holder.playstatus.setBackgroundResource(R.drawable.live_item_state1);
            holder.warnset.setVisibility(View.GONE);
            holder.warnsetText.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        }
        else if ("1".equals(dto.liveState + "")) {
            holder.time.setVisibility(View.VISIBLE);
            holder.warnset.setVisibility(View.GONE);
            holder.warnsetText.setVisibility(View.GONE);

            holder.time.setText("直播时间：" + dto.beginTimPre);

            holder.playstatus.setBackgroundResource(R.drawable.live_item_state2);

        }

        // String.equals on the literal handles a null watchType, which falls through to the
        // all-users label.
        if ("1".equals(dto.watchType)) {
            // 密码观看
            holder.permission.setText("密码观看");
        } else if ("2".equals(dto.watchType)) {
            // 权限观看
            holder.permission.setText("权限观看");
        } else {
            holder.permission.setText("所有用户观看");
        }

        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_live_warn:
                    break;
            }
        }
    };

    /**
     * For example, position 3 sends that entry's roomid and livename with userid as reserveid. A
     * result of "1" sets reserveState to 1 and refreshes the list, while any other result, or JSON
     * that cannot be parsed, shows a failure toast.
     */
    private void doLiveWarn(final int position) {
        try {
            if ( null != callback ) {
                callback.callback(1);
            }
            // Failures while building the JSON, including an out-of-range position, are caught at
            // the end and only printed.
            final JSONObject json = new JSONObject();
            LiveListBean liveListBean = list.get(position);
            json.put("roomid", liveListBean.roomid);
            json.put("livename", liveListBean.livename);
            json.put("reserveid", userid);

            HttpRequset.postToken(HttpConstant.HTTP_URL_LIVEAPPOINTMENT, json.toString(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    callback.callback(0);
                    try {
                        String str = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(str);
                        String result = jsonObject.getString("result");
                        if ("1".equals(result)) {
                            ToastUtils.TextToast(context, "已设置提醒", Toast.LENGTH_LONG);
                            list.get(position).reserveState = 1;
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.TextToast(context, "设置提醒失败", Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        ToastUtils.TextToast(context, "设置提醒失败", Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network failure also resets the callback to 0 before the toast.
                    callback.callback(0);
                    ToastUtils.TextToast(context, "网络异常，设置提醒失败", Toast.LENGTH_LONG);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLiveWarnPhp(final int position) {

    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    class Holder {
        LinearLayout root;
        ImageView imageView;
        TextView time;
        TextView title;
        ImageView playstatus;
        ImageView warnset;
        TextView permission;
        TextView warnsetText;
    }

}
