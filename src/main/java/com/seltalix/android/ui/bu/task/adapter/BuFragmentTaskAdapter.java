/*
 * Backs a list of BU tasks: getView binds each NewBUTaskEntity to a recycled row and picks which
 * status control to show from its isFinished code. Taps go through doClick, which either sends the
 * user to login or hands the task's button type and value to BUSkipPageUtil. When that navigation
 * reports a start, the task's behavior code is remembered; the next onResume posts it to the
 * taskInfo endpoint and publishes the returned task on the Otto bus as a "taskChange" event, which
 * signTaskChange on this same adapter receives. The constructor registers the adapter on the bus,
 * so onDestory must be called to unregister it.
 */
package com.seltalix.android.ui.bu.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.bu.BUAjaxParams;
import com.seltalix.android.ui.bu.BUSkipPageUtil;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.bu.entity.NewBUTaskEntity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuFragmentTaskAdapter extends BaseAdapter {
    private Context context;
    private List<NewBUTaskEntity> list;
    Animation ani_bufragment_ok;
    Animation ani_bu_fragment_getbu;
    Animation ani_bu_fragment_getbu_2;
    Animation ani_bu_fragment_bt_bg;
    Animation ani_bu_fragment_get;
    private String userMobile;


    ViewHolder clickViewHolder;
    /**
     * Behavior code of the last task whose button started navigation; doClick sets it, and
     * onResume reads and clears it. It is null or empty when no refresh is pending.
     */
    private String clickTaskId;

    /**
     * Optional listener; doClick calls it with 1 only when BUSkipPageUtil.skip returns 1, and
     * skips it while null.
     */
    private AbstractCallback callback;

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the given list by reference, not as a copy, and replaces null with an empty list so
     * getCount and addList never see null. It does not call notifyDataSetChanged, so the caller
     * must.
     */
    public void setList(List<NewBUTaskEntity> list) {
        if (list != null)
            this.list = list;
        else this.list = new ArrayList<>();
    }

    /**
     * Appends into the stored list itself, so a list passed to setList or the constructor is
     * changed too. That list must be mutable, and a null argument makes addAll throw
     * NullPointerException.
     */
    public void addList(List<NewBUTaskEntity> list) {
        this.list.addAll(list);
    }

    public BuFragmentTaskAdapter(Context context, List<NewBUTaskEntity> list) {
        this.context = context;
        this.list = list;
        // The plain assignment above is overwritten here; setList is what turns a null argument
        // into an empty list.
        setList(list);
        // The mobile number is read once here, so onResume keeps sending this value even if the
        // stored one changes later.
        userMobile = SPDBService.getMoblie(context);
        // Registration lets signTaskChange receive events, including the one onResume posts; every
        // constructed adapter needs a matching onDestory call.
        BusProvider.getBusInstance().register(this);
    }

    public void onDestory() {
        BusProvider.getBusInstance().unregister(this);
    }

    public void onResume() {
        // Runs only after doClick recorded a task whose navigation started, so returning from that
        // page triggers at most one refresh per click.
        if (!TextUtils.isEmpty(clickTaskId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("behaviorId", clickTaskId);
            params.put("userMobile", userMobile);
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/taskInfo", BUAjaxParams
                    .getSignParams(params), new AjaxCallBack<BUResult<NewBUTaskEntity>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(BUResult<NewBUTaskEntity> data) {
                    super.onSuccess(data);
                    // The refreshed task is sent with action "taskChange", the action
                    // signTaskChange checks for.
                    BusSignTaskEvent event = new BusSignTaskEvent(1, "taskChange", data.getData());
                    BusProvider.getBusInstance().post(event);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
            // Cleared right after the request is queued, not when it answers, so a failed request
            // is not retried on a later resume.
            clickTaskId = null;
        }
    }




    @Subscribe
    public void signTaskChange(final BusSignTaskEvent event) {
        try {
            // Only events with action "taskChange" whose payload is a NewBUTaskEntity pass; any
            // other event is ignored. Exceptions are printed here rather than thrown back into the
            // bus.
            if (list != null && event != null && "taskChange".equals(event.getAction())
                    && event.getOther() instanceof NewBUTaskEntity) {
                NewBUTaskEntity entity = (NewBUTaskEntity) event.getOther();
                for (NewBUTaskEntity task : list) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Relies on list never being null, which setList guarantees.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_bu_fragment_task, null);
            viewHolder.task_name = (TextView) convertView.findViewById(R.id.task_name);
            viewHolder.task_bu_value = (TextView) convertView.findViewById(R.id.task_bu_value);
            viewHolder.task_des = (TextView) convertView.findViewById(R.id.task_des);

            viewHolder.dong_bg = (ImageView) convertView.findViewById(R.id.dong_bg);
            viewHolder.get_bu = (TextView) convertView.findViewById(R.id.get_bu);
            viewHolder.status_not_getbu = (TextView) convertView.findViewById(R.id.status_not_getbu);
            viewHolder.status_complete = (TextView) convertView.findViewById(R.id.status_complete);
            viewHolder.status_not_do = (TextView) convertView
                    .findViewById(R.id.status_not_do);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the visibility settings of its previous task, so every status
        // control is hidden first and only the one matching this task is shown. An isFinished
        // value outside 0 to 3 leaves all of them hidden.
        viewHolder.status_not_do.setVisibility(View.INVISIBLE);
        viewHolder.get_bu.setVisibility(View.INVISIBLE);
        viewHolder.status_not_getbu.setVisibility(View.INVISIBLE);
        viewHolder.dong_bg.setVisibility(View.INVISIBLE);
        viewHolder.status_complete.setVisibility(View.INVISIBLE);
        final NewBUTaskEntity entity = list.get(position);
        int flag = entity.getIsFinished();
        switch (flag) {
            // Code 3 shows the same button as code 0, but its tap only opens the login screen when
            // no login token is stored and does nothing otherwise.
            case 3:
                viewHolder.status_not_do.setVisibility(View.VISIBLE);
                viewHolder.status_not_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                            ToolUtlis.startActivity(context, LoginCodeActivity.class);
                        }
                    }
                });
                break;
            // Code 0 shows the button enabled and clickable, with taps going to doClick.
            case 0:
                viewHolder.status_not_do.setVisibility(View.VISIBLE);
                viewHolder.status_not_do.setEnabled(true);
                viewHolder.status_not_do.setClickable(true);
                viewHolder.status_not_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doClick(entity);
                    }
                });
                break;
            // Code 1 reuses the completion label with the in-progress text and colour, and it
            // stays clickable through doClick.
            case 1:
                viewHolder.status_complete.setVisibility(View.VISIBLE);
                viewHolder.status_complete.setText("进行中");
                viewHolder.status_complete.setTextColor(context.getResources().getColor(R.color.task_doing));
                viewHolder.status_complete.setClickable(true);
                viewHolder.status_complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doClick(entity);
                    }
                });
                break;
            // Code 2 marks the reward as claimed; setClickable(false) stops taps even if a
            // recycled view still holds the listener set under code 1.
            case 2:
                viewHolder.status_complete.setVisibility(View.VISIBLE);
                viewHolder.status_complete.setText("已领取");
                viewHolder.status_complete.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
                viewHolder.status_complete.setClickable(false);
                break;
        }
        // Names longer than seven characters are cut to their first seven plus an ellipsis; for
        // example, a ten-character name shows as seven characters followed by "...", ten
        // characters in all.
        if (list.get(position).getTaskName().length() > 7) {
            viewHolder.task_name.setText(
                    list.get(position).getTaskName().substring(0, 7) + "...");
        } else {
            viewHolder.task_name.setText(
                    list.get(position).getTaskName());
        }
        viewHolder.task_bu_value.setText(
                list.get(position).getTaskBu());
        viewHolder.task_des.setText(
                list.get(position).getTaskRemark());
        // The reward label gets the same BU value as task_bu_value.
        viewHolder.get_bu.setText(list.get(position).getTaskBu());
        return convertView;
    }

    /**
     * Without a login token, a tap only opens the login screen. With a token, a task whose button
     * value is empty is dropped silently, before any navigation or analytics.
     */
    private void doClick(NewBUTaskEntity entity) {
        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
            ToolUtlis.startActivity(context, LoginCodeActivity.class);
        } else {
            if (TextUtils.isEmpty(entity.getBtnValue()))
                return;
            // The adapter's context must be an Activity here, because it is cast for
            // BUSkipPageUtil.
            int startFlag = new BUSkipPageUtil((Activity) context)
                    .skip(entity.getBtnType(), entity.getBtnValue(), entity);
            // A skip result of 1 also notifies the callback. Any non-zero result records the task
            // for the next onResume refresh, and 0 records nothing. The analytics event fires
            // whatever the result.
            if (startFlag == 1) {
                if (callback != null)
                    callback.callback(1);
            }
            if (startFlag != 0)
                clickTaskId = entity.getBehaviorCode();
            BaiduAndPiwik.onEvent(context, "去完成");
        }
    }

    private void openAnim(final ViewHolder viewHolder) {
        //播放领取音乐
        final MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.red_nuisc);
        mediaPlayer.start();
        ani_bu_fragment_bt_bg = AnimationUtils.loadAnimation(context, R.anim.ani_bu_fragment_bt_bg);
        ani_bu_fragment_get = AnimationUtils.loadAnimation(context, R.anim.ani_bu_fragment_get);
        ani_bu_fragment_getbu = AnimationUtils.loadAnimation(context, R.anim.ani_bu_fragment_getbu);
        ani_bu_fragment_getbu_2 = AnimationUtils.loadAnimation(context, R.anim.ani_bu_fragment_getbu_2);
        ani_bufragment_ok = AnimationUtils.loadAnimation(context, R.anim.ani_bufragment_ok);
        ani_bu_fragment_getbu.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_bu_fragment_getbu_2.setInterpolator(new LinearInterpolator());
        ani_bufragment_ok.setInterpolator(new LinearInterpolator());
        viewHolder.dong_bg.startAnimation(ani_bu_fragment_bt_bg);
        viewHolder.status_not_getbu.startAnimation(ani_bu_fragment_get);
        ani_bu_fragment_bt_bg.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.dong_bg.setVisibility(View.GONE);
                viewHolder.status_not_getbu.setVisibility(View.GONE);
                viewHolder.get_bu.setVisibility(View.VISIBLE);
                viewHolder.get_bu.startAnimation(ani_bu_fragment_getbu);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ani_bu_fragment_getbu.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.get_bu.startAnimation(ani_bu_fragment_getbu_2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ani_bu_fragment_getbu_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.get_bu.setVisibility(View.GONE);
                viewHolder.status_complete.startAnimation(ani_bufragment_ok);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Holds the views found once when a row is inflated; it is stored as the row's tag so recycled
     * rows skip findViewById.
     */
    protected class ViewHolder {
        protected TextView task_name;
        protected TextView task_bu_value;
        protected TextView task_des;
        private ImageView dong_bg;
        private TextView get_bu;
        private TextView status_not_getbu;
        private TextView status_complete;
        private TextView status_not_do;
    }
}
