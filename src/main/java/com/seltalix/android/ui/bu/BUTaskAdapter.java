/*
 * Binds a list of task entities to list rows; each row shows a short title, a condition line and a
 * state button chosen from the task's state code. Tapping a row opens the task detail for
 * logged-in users. A row in state 3 lets the user claim the reward through a signed POST, and on
 * success the row is set to state 4 locally. The adapter subscribes itself to the shared Otto bus
 * in its constructor and listens for "taskChange" events, which it also posts itself, to bring
 * list entries in line with server results. onDestory must be called to end that subscription, and
 * onResume re-fetches one task when clickTaskId holds an id.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUTaskAdapter extends BaseAdapter {
    private Context context;
    private List<BUTaskEntity> list;
    private AbstractCallback callback;
    /**
     * Read once at construction; every request made by this adapter sends this value.
     */
    private String userMobile;
    /**
     * A behavior id that onResume reads once and then clears, so each stored id triggers at most
     * one fetch.
     */
    private String clickTaskId;

    public BUTaskAdapter(Context context,List<BUTaskEntity> list){
        this.context = context;
        setList(list);
        userMobile = SPDBService.getMoblie(context);
        // From here on the bus holds this adapter, and through it the context, until onDestory
        // unregisters it.
        BusProvider.getBusInstance().register(this);
    }
    public  void onDestory(){
        BusProvider.getBusInstance().unregister(this);
    }
    public  void onResume(){
        if(!TextUtils.isEmpty(clickTaskId)) {
            Map<String,Object> params = new HashMap<>();
            params.put("behaviorId", clickTaskId);
            params.put("userMobile",userMobile);
            FinalHttp fh = new FinalHttp();
            // Sends behaviorId and userMobile through BUAjaxParams.getSignParams; a success
            // re-posts the returned task as a "taskChange" event, which signTaskChange in this
            // same adapter receives, and failures are ignored.
            fh.post(HttpConstant.BU_HOST + "/ilife/v1/taskInfo",  BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<BUTaskEntity>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(BUResult<BUTaskEntity> result) {
                    super.onSuccess(result);
                    BusSignTaskEvent event = new BusSignTaskEvent(1,"taskChange", result.getData());
                    BusProvider.getBusInstance().post(event);
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
            // Cleared as soon as the request is sent, not in a callback, so a failed fetch is not
            // repeated on the next resume.
            clickTaskId = null;
        }
    }
    @Subscribe
    public void signTaskChange(BusSignTaskEvent event){
        try{
            // Only "taskChange" events that carry a BUTaskEntity are applied; other actions on the
            // same bus, such as "skipHotGroup", pass through untouched.
            if(list!=null&&event!=null&& "taskChange".equals(event.getAction())){
                if(event.getOther() instanceof BUTaskEntity) {
                    BUTaskEntity other = (BUTaskEntity) event.getOther();
                    for (BUTaskEntity entity : list) {
                        // Entries are matched by partnerBehavior, and the loop stops at the first
                        // match whether or not anything changed; a null partnerBehavior in the
                        // list throws and ends up in the catch below.
                        if (entity.partnerBehavior.equals(other.partnerBehavior)) {
                            // Only currentState and behaviorDrawBu are copied, and a redraw
                            // happens only when either differs; for example, when pullMyBU sets an
                            // entry to 4 and posts that same object, the first match is usually
                            // that object, so nothing differs and no second redraw happens.
                            if ((entity.currentState!=other.currentState)||(entity.behaviorDrawBu!=other.behaviorDrawBu)) {
                                entity.currentState = other.currentState;
                                entity.behaviorDrawBu = other.behaviorDrawBu;
                                notifyDataSetChanged();
                                break;
                            }else
                                break;
                        }
                    }
                }
            }
        }catch (Exception ex){
            // Any error while applying the event is printed and dropped, so the list stays as it
            // was.
            ex.printStackTrace();
        }
    }
    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }
    /**
     * A null argument becomes an empty list so getCount never fails; the list given here is kept
     * by reference and not copied, and no redraw is triggered.
     */
    public void setList(List<BUTaskEntity> list) {
        if(list != null) {
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
    }
    public void addList(List<BUTaskEntity> list) {
        // Appends to whichever list setList stored, which may be the caller's own list.
        this.list.addAll(list);
    }
    public int getCount() {
        return list.size();
    }
    public Object getItem(int position) {
        return list.get(position);
    }
    public long getItemId(int position) {
        return list.get(position).getId();
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // Rows are reused: views are inflated only when none is passed in, and the holder stored
        // as the view's tag keeps later calls from searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.bu_task_adapter_layout, null);
            holder.task_title = (TextView) view.findViewById(R.id.task_title);
            holder.task_state = (TextView) view.findViewById(R.id.task_state);
            holder.task_content = (TextView) view.findViewById(R.id.task_content);
            holder.task_des = (TextView) view.findViewById(R.id.task_des);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final BUTaskEntity entity = list.get(position);
        // A reused row may still carry the claim listener from a state-3 task, so it is cleared
        // first; otherwise tapping a row in another state could start a claim.
        holder.task_state.setOnClickListener(null);
        // State 2 shows "进行中" when notifyType is empty and "去完成" when it is not, 3 shows a claim
        // button, 4 shows "已领取" in gray with no background, and any other value shows "去完成".
        switch (entity.getState()) {
            case 2:
                if(TextUtils.isEmpty(entity.notifyType)) {
                    holder.task_state.setText("进行中");
                    holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    holder.task_state.setText("去完成");
                    holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                    holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                }
                break;
            case 3:
                holder.task_state.setText("领取");
                holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                holder.task_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login token is checked at tap time, so a user who logged out after
                        // the row was drawn is sent to login instead of claiming.
                        if(TextUtils.isEmpty(SPDBService.getLoginToken(context))){
                            ToolUtlis.startActivity(context, LoginCodeActivity.class);
                        }else{
                            pullMyBU(entity);
                            BaiduAndPiwik.onEvent(context, "领取Bu");
                        }
                    }
                });
                break;
            case 4:
                holder.task_state.setText("已领取");
                // Only this case removes the background; every other case sets it again, which
                // restores reused rows.
                holder.task_state.setBackground(null);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.o2o_text_gray));
                break;
            default:
                holder.task_state.setText("去完成");
                holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
        holder.task_title.setText(list.get(position).buShort);
        holder.task_des.setText(list.get(position).buConditon);
        // The row listener is set again on every bind, so a reused view always opens the detail of
        // the task now shown in it, passing its partnerBehavior.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SPDBService.getLoginToken(context))){
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                }else{
                    ToolUtlis.startActivity(context, BUDetailActivity.class, list.get(position).partnerBehavior);
                }
            }
        });
        return view;
    }
    protected class ViewHolder {
        protected TextView task_title;
        protected TextView task_state;
        protected TextView task_content;
        protected TextView task_des;
    }
    /**
     * Claims the reward for one task with the same signed-parameter scheme as onResume; the entity
     * passed in is changed in place on success.
     */
    private void pullMyBU(final BUTaskEntity entity ){
        Map<String,Object> params = new HashMap<>();
        params.put("userMobile",userMobile);
        params.put("behaviorId",entity.partnerBehavior);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST+"/ilife/v1/pullMyBu",BUAjaxParams.getSignParams(params),new AjaxCallBack<BUResult<Object>>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(BUResult<Object> result) {
                super.onSuccess(result);
                // Only code 200 counts as success; any other code shows the server's message, and
                // a network failure shows nothing.
                if(result.getCode()==200){
                    // The row is set to 4 ("已领取") at once without a re-fetch, and the event that
                    // follows tells other bus subscribers about the change.
                    entity.currentState = 4;
                    notifyDataSetChanged();
                    ToastUtils.TextToast(context, "领取成功", Toast.LENGTH_SHORT);
                    BusSignTaskEvent event = new BusSignTaskEvent(1,"taskChange", entity);
                    BusProvider.getBusInstance().post(event);
                }else{
                    ToastUtils.TextToast(context, result.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
