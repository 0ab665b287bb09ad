/*
 * Feeds task rows to a list widget, drawing each row's title, condition, detail and a
 * state-dependent action button, and keeps those rows in step with the server. A claim button
 * posts to pullMyBu and marks the entity done locally. A GO button only records the task id; the
 * host's next onResume call fetches that task's info and posts it as a taskChange event on the
 * Otto bus. The constructor registers the adapter on that bus, so signTaskChange receives those
 * events, its own included, and patches the matching row. The host must call onDestory to
 * unregister it.
 */
package com.seltalix.android.ui.bu.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.bu.BUAjaxParams;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction, because setList swaps a null argument for an empty list.
     * Entries are changed in place by signTaskChange and pullMyBU.
     */
    private List<BUTaskEntity> list;
    private AbstractCallback callback;
    /**
     * Read once in the constructor, so every request sends the mobile stored at that moment.
     */
    private String userMobile;
    /**
     * Holds the partnerBehavior of the last GO click until onResume consumes and clears it. Only
     * one pending refresh is kept, and a second click overwrites the first.
     */
    private String clickTaskId;

    public TaskAdapter(Context context, List<BUTaskEntity> list) {
        this.context = context;
        this.list = list;
        // Runs after the plain assignment so that a null argument is replaced with an empty list.
        setList(list);
        userMobile = SPDBService.getMoblie(context);
        // Registration lets signTaskChange receive events. It lasts until onDestory, so the host
        // must call that to release this adapter from the bus.
        BusProvider.getBusInstance().register(this);
    }

    public void onDestory() {
        BusProvider.getBusInstance().unregister(this);
    }

    public void onResume() {
        // Acts only after a GO click stored an id. The id is cleared right after the asynchronous
        // POST is started, not when the response arrives, so a failed request is not repeated on
        // the next resume.
        if (!TextUtils.isEmpty(clickTaskId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("behaviorId", clickTaskId);
            params.put("userMobile", userMobile);

            FinalHttp fh = new FinalHttp();

            fh.post(HttpConstant.BU_HOST + "/ilife/v1/taskInfo", BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<BUTaskEntity>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(BUResult<BUTaskEntity> t) {
                    super.onSuccess(t);
                    // The fetched task goes out as a taskChange event. This adapter's own
                    // signTaskChange picks it up and updates the row, and any other registered
                    // subscriber receives it too.
                    BusSignTaskEvent signTaskEvent = new BusSignTaskEvent(1, "taskChange", t.getData());
                    BusProvider.getBusInstance().post(signTaskEvent);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });

            clickTaskId = null;
        }
    }

    /**
     * Updates the matching task when its state or drawn BU changed.
     */
    @Subscribe
    public void signTaskChange(BusSignTaskEvent signTaskEvent) {
        try {
            // Ignores events with another action or with a payload that is not a BUTaskEntity.
            if (null != list && null != signTaskEvent && "taskChange".equals(signTaskEvent.getAction()) && signTaskEvent.getOther() instanceof BUTaskEntity) {
                boolean ischange = false;
                BUTaskEntity changeBean = (BUTaskEntity) signTaskEvent.getOther();
                for (BUTaskEntity bean : list) {
                    // Rows are matched by partnerBehavior and the loop stops at the first match,
                    // so with duplicate ids only the first row is updated.
                    if (bean.partnerBehavior.equals(changeBean.partnerBehavior)) {
                        // Only currentState and behaviorDrawBu are copied; other fields of the
                        // event's entity are ignored. Example: a row in state 2 receiving state 4
                        // becomes 4, and the list redraws.
                        if (bean.currentState != changeBean.currentState || bean.behaviorDrawBu != changeBean.behaviorDrawBu) {
                            bean.currentState = changeBean.currentState;
                            bean.behaviorDrawBu = changeBean.behaviorDrawBu;

                            ischange = true;
                        }
                        break;
                    }
                }

                // Redraws only when a value actually differed. The event pullMyBU posts about its
                // own entity is therefore a no-op when that entity is the matched row, since it
                // was already updated.
                if (ischange) {
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a row with a null partnerBehavior, is printed and swallowed
            // so the handler returns normally.
            e.printStackTrace();
        }
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    public void setList(List<BUTaskEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void addList(List<BUTaskEntity> list) {

        // Appends in place. The argument must not be null, and the caller must call
        // notifyDataSetChanged to show the new rows.
        this.list.addAll(list);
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
        // Uses the entity's own id rather than the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;

        // A new row inflates the layout and caches its child views in the tag; a recycled row
        // reuses them.
        if (convertView == null) {
            holder = new ViewHolder();

            view = View.inflate(context, R.layout.bu_task_adapter_list_layout, null);

            holder.task_title = (TextView) view.findViewById(R.id.task_title);
            holder.task_state = (TextView) view.findViewById(R.id.task_state);
            holder.task_des = (TextView) view.findViewById(R.id.task_des);
            holder.task_states = (TextView) view.findViewById(R.id.task_states);
            holder.all_grid_lay = (LinearLayout) view.findViewById(R.id.all_grid_lay);
            holder.bu_counnet = (TextView) view.findViewById(R.id.bu_counnet);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }

        final BUTaskEntity entity = list.get(position);

        // Clears any listener left over from the recycled row's previous task. The switch then
        // sets a claim listener only for state 3.
        holder.task_state.setOnClickListener(null);
        // State 3 shows the claim button. State 4 hides it and shows the done label in
        // task_states. State 2 shows in-progress text or GO depending on notifyType, and any other
        // state shows GO.
        switch (entity.getState()) {
            case 3:
                holder.task_state.setVisibility(View.VISIBLE);
                holder.task_state.setText("领取");
                holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                holder.task_states.setVisibility(View.GONE);
                holder.task_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login token the user is sent to the login screen instead of
                        // claiming.
                        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                            ToolUtlis.startActivity(context
                                    , LoginCodeActivity.class);
                        } else {
                            pullMyBU(entity);
                            BaiduAndPiwik.onEvent(context, "领取Bu");
                        }
                    }
                });
                break;
            case 4:
                holder.task_state.setVisibility(View.GONE);
                holder.task_states.setVisibility(View.VISIBLE);
                holder.task_states.setText("已完成");
                holder.task_states.setBackgroundResource(R.drawable.bu_task_adapter_state);
                holder.task_states.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.task_state.setVisibility(View.VISIBLE);
                holder.task_states.setVisibility(View.GONE);

                if (TextUtils.isEmpty(entity.notifyType)) {
                    holder.task_state.setText("进行中");
                    holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    holder.task_state.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.task_state.setText("GO");
                    holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                    holder.task_states.setVisibility(View.GONE);
                }

                break;
            default:
                holder.task_state.setVisibility(View.VISIBLE);
                holder.task_state.setText("GO");
                holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                holder.task_states.setVisibility(View.GONE);
                break;
        }

        // Titles longer than six characters are cut to six plus an ellipsis, so ABCDEFGH becomes
        // ABCDEF... ; buShort must not be null.
        if (list.get(position).buShort.length() > 6) {
            holder.task_title.setText(list.get(position).buShort.substring(0, 6) + "...");
        } else {
            holder.task_title.setText(list.get(position).buShort);
        }
        holder.task_des.setText(list.get(position).buConditon);
        holder.bu_counnet.setText(list.get(position).behaviorDetail);
        // Tapping the row opens a prompt with the task's detail and condition and a single center
        // button; the menu handlers take no action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showPromptDialogBU(context, null, list.get(position).behaviorDetail, null, "知道了", null, new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }
                }, list.get(position).buConditon);
            }
        });
        // Tasks ready to be claimed keep their claim listener
        if (entity.getState() != 3) {
            holder.task_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context
                                , LoginCodeActivity.class);
                    } else if (entity.getState() != 4) {
                        // A GO click only records the task's partnerBehavior and logs an analytics
                        // event. The refresh of this row happens in the next onResume.
                        clickTaskId = entity.partnerBehavior;
                        BaiduAndPiwik.onEvent(context, "去完成");
                    }
                }
            });
        }
        return view;
    }

    /**
     * Asks the server to claim the task's BU, sending the stored mobile and the task id signed by
     * BUAjaxParams.
     */
    private void pullMyBU(final BUTaskEntity entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("userMobile", userMobile);
        params.put("behaviorId", entity.partnerBehavior);

        FinalHttp fh = new FinalHttp();

        fh.post(HttpConstant.BU_HOST + "/ilife/v1/pullMyBu", BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<Object>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<Object> t) {
                super.onSuccess(t);
                // On code 200 the entity is set to state 4 locally and redrawn before the event is
                // posted. Any other code shows the server's message, and transport failures go
                // only to the base callback.
                if (t.getCode() == 200) {
                    //成功
                    entity.currentState = 4;
                    notifyDataSetChanged();
                    ToastUtils.TextToast(context, "领取成功", Toast.LENGTH_SHORT);

                    BusSignTaskEvent signTaskEvent = new BusSignTaskEvent(1, "taskChange", entity);
                    BusProvider.getBusInstance().post(signTaskEvent);
                } else {
                    ToastUtils.TextToast(context, t.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Caches a row's child views so that recycled rows can skip the lookups.
     */
    protected class ViewHolder {
        protected TextView task_title;
        protected TextView task_state;
        protected TextView task_des;
        protected TextView task_states;
        private LinearLayout all_grid_lay;
        private TextView bu_counnet;
    }
}
