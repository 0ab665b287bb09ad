/*
 * Shows task entities as grid cells, each with an icon, a shortened title, a condition line and a
 * state button whose label and click action depend on the task state. Tapping the claim button on
 * a state-3 task posts to pullMyBu; on success the item is set to state 4 locally and a taskChange
 * event is posted on the shared Otto bus. Tapping the button in other states only records the task
 * id, and the next onResume fetches that task from taskInfo and posts the result as a taskChange
 * event. The constructor registers the adapter on the bus, signTaskChange copies incoming state
 * into the matching item, and onDestory must be called to unregister.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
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

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 任务网格适配器
 */
public class BUTaskGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * After construction this is never null, because setList replaces a null argument with an
	 * empty ArrayList; getCount and getView rely on that.
	 */
	private List<BUTaskEntity> list;
	
	/**
	 * Set by a button tap on a non-claim task and read and cleared by onResume, so each tap leads
	 * to at most one refresh request.
	 */
	private String clickTaskId;
	private AbstractCallback callback;
	/**
	 * Read once at construction, so a login made later is not reflected in the requests this
	 * adapter sends.
	 */
	private String userMobile;
	public BUTaskGridAdapter(Context context, List<BUTaskEntity> list) {
		this.context = context;
		this.list = list;
		// Overwrites the assignment above so that a null list becomes empty.
		setList(list);
		this.userMobile = SPDBService.getMoblie(context);
		BusProvider.getBusInstance().register(this);
	}
	public void onDestory() {
		BusProvider.getBusInstance().unregister(this);
	}
	
	/**
	 * Returns at once unless a task was tapped since the last resume. clickTaskId is cleared right
	 * after the request is queued, not when the response arrives, and a failed request is not
	 * retried. On success the posted event also reaches this adapter's own signTaskChange.
	 */
	public void onResume() {
		if (TextUtils.isEmpty(clickTaskId)) {
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("behaviorId", clickTaskId);
		map.put("userMobile", userMobile);

		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/taskInfo", BUAjaxParams.getSignParams(map), new AjaxCallBack<BUResult<BUTaskEntity>>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(BUResult<BUTaskEntity> t) {
				super.onSuccess(t);
				BusSignTaskEvent taskEntity = new BusSignTaskEvent(1, "taskChange", t.getData());
				BusProvider.getBusInstance().post(taskEntity);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

		});
		
		clickTaskId = null;
	
	}
	
	/**
	 * @param event
	 * @Description: 同步推荐界面的事物
	 */
	@Subscribe
	public void signTaskChange(BusSignTaskEvent event) {
		try {
			if (null == list) {
				return;
			}
			if (null == event) {
				return;
			}
			if (!"taskChange".equals(event.getAction())) {
				return;
			}
			if (!(event.getOther() instanceof BUTaskEntity)) {
				return;
			}
			BUTaskEntity tmpTaskEntity = (BUTaskEntity)event.getOther();
			
			for (BUTaskEntity taskEntity : list) {
				if (taskEntity.partnerBehavior.equals(tmpTaskEntity.partnerBehavior)) {
					if (taskEntity.currentState == tmpTaskEntity.currentState 
							&& taskEntity.behaviorDrawBu == tmpTaskEntity.behaviorDrawBu) {
						break;
					}
					taskEntity.currentState = tmpTaskEntity.currentState;
					taskEntity.behaviorDrawBu = tmpTaskEntity.behaviorDrawBu;
					this.notifyDataSetChanged();
					break;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void setCallback(AbstractCallback callback){
		this.callback = callback;
	}
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do so after replacing the list.
	 */
	public void setList(List<BUTaskEntity> list) {
		if (null != list) {
			this.list = list;
		}else {
			this.list = new ArrayList<BUTaskEntity>();
		}
	}

	/**
	 * Appends to the current list without notifying, and a null argument throws.
	 */
	public void addList(List<BUTaskEntity> datas) {
		this.list.addAll(datas);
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
		return list.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates and looks up the child views only for a new cell; a recycled cell reuses the
		// holder stored in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.bu_task_adapter_grid_layout, null);
			holder.task_title = (TextView) convertView.findViewById(R.id.task_title);
			holder.task_state = (TextView) convertView.findViewById(R.id.task_state);
			holder.task_content = (TextView)convertView.findViewById(R.id.task_content);
			holder.task_des = (TextView)convertView.findViewById(R.id.task_des);
			holder.task_states = (TextView) convertView.findViewById(R.id.task_states);
			holder.tanhao = (ImageView) convertView.findViewById(R.id.tanhao);
			holder.icon_list_task = (ImageView) convertView.findViewById(R.id.icon_list_task);
			holder.all_grid_lay = (LinearLayout) convertView.findViewById(R.id.all_grid_lay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BUTaskEntity entity = list.get(position);
		// Removes the listener left by the cell's previous binding, so a recycled cell that last
		// showed a claim task does not keep the claim action.
		holder.task_state.setOnClickListener(null);
		
		 if (!TextUtils.isEmpty(entity.behaviorDetail)) {
		 	holder.tanhao.setVisibility(View.GONE);
		 }else {
			holder.tanhao.setVisibility(View.GONE);
		 }
		
		 // The last item gets a different rounded background from all the others.
		 if(position==list.size()-1){
		 	holder.all_grid_lay.setBackgroundResource(R.drawable.bg_rounded_bases_no_top);
		 }else{
		 	holder.all_grid_lay.setBackgroundResource(R.drawable.bg_rounded_bases_no_right);
		}
		 
		ImageLoader.getInstance().displayImage(entity.behaviorIcon,holder.icon_list_task, ConfigUtils.options_head_bus,null);
		
		// State 2 shows 进行中 unless notifyType is set, in which case it shows 去完成. State 3 shows
		// the claim button, state 4 hides the button and shows the completed text, and state 5 and
		// any other value show 去完成.
		int taskState = entity.getState();
		switch (taskState) {
		case 2:
			holder.task_state.setVisibility(View.VISIBLE);
			holder.task_states.setVisibility(View.GONE);
			if (TextUtils.isEmpty(entity.notifyType)) {
				holder.task_state.setText("进行中");
				holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
				holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
				
			}else {
				holder.task_state.setText("去完成");
				holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
				holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
				holder.task_states.setVisibility(View.GONE);
			}
			
			break;
			
		case 3:// 未领取
			holder.task_state.setVisibility(View.VISIBLE);
			holder.task_state.setText("领取");
			holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
			holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
			holder.task_states.setVisibility(View.GONE);
			// A tap without a login token opens the login screen and does not claim.
			holder.task_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
						ToolUtlis.startActivity(context, LoginCodeActivity.class);
						return;
					}
					// 领取
					pullMyBU(entity);
					BaiduAndPiwik.onEvent(context, "领取Bu");
				}
			});

			break;

		case 4:
			holder.task_state.setVisibility(View.GONE);
			holder.task_states.setVisibility(View.VISIBLE);
			holder.task_states.setText("已完成");
			holder.task_states.setTextColor(context.getResources().getColor(R.color.renling));
			
			break;

		case 5:
			holder.task_state.setVisibility(View.VISIBLE);
			holder.task_state.setText("去完成");
			holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
			holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
			holder.task_states.setVisibility(View.GONE);
			break;
			
		default:
			holder.task_state.setVisibility(View.VISIBLE);
			holder.task_states.setVisibility(View.GONE);
			holder.task_state.setText("去完成");
			holder.task_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
			holder.task_state.setTextColor(context.getResources().getColor(R.color.white));
			break;
		}
		// Keeps the first six characters and adds an ellipsis, so an eight-character buShort such
		// as ABCDEFGH becomes ABCDEF.... A null buShort would throw here.
		if(list.get(position).buShort.length()>6){
			holder.task_title.setText(list.get(position).buShort.substring(0, 6)+"...");
		}else{
			holder.task_title.setText(list.get(position).buShort);
		}
		holder.task_des.setText(list.get(position).buConditon);
		
		// A tap on the whole cell opens a dialog showing behaviorDetail and buConditon; all three
		// menu callbacks are empty.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showPromptDialogBU(context, null, list.get(position).behaviorDetail, null, "知道了", null, new DialogUtil.OnMenuClick() {
					@Override
					public void onRightMenuClick() {}
					@Override
					public void onLeftMenuClick() {}
					@Override
					public void onCenterMenuClick() {}
				}, list.get(position).buConditon);
			};
		});
		// Applies to every state except 3, including state 4, where the button is hidden.
		if (taskState != 3) holder.task_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
					ToolUtlis.startActivity(context, LoginCodeActivity.class);
					return;
				}
				// The state is checked again at tap time, because signTaskChange or pullMyBU may
				// have changed the entity after the cell was bound.
				if (entity.getState() == 4) { // 同步过来的数据--这里不再掉服务端
					return;
				}
				// Only records the id here; the request is made by the next onResume call.
				clickTaskId = entity.partnerBehavior;
				BaiduAndPiwik.onEvent(context, "去完成");
				
			}
		});
		
		return convertView;
	}

	/** 领取 */
	private void pullMyBU(final BUTaskEntity entity) {
		Map<String, Object> map = new HashMap<>();
		map.put("userMobile", userMobile);
		map.put("behaviorId", entity.partnerBehavior);
	
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/pullMyBu", BUAjaxParams.getSignParams(map), new AjaxCallBack<BUResult<Object>>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(BUResult<Object> result) {
				super.onSuccess(result);
				// Only code 200 counts as success. Setting currentState to 4 means the redraw
				// shows the completed layout. When this adapter receives its own event, the entity
				// in the event is the list item itself, so both fields already match and
				// signTaskChange stops without a second redraw.
				if (result.getCode() == 200) {
					entity.currentState = 4;
					notifyDataSetChanged();
					ToastUtils.TextToast(context, "领取成功", Toast.LENGTH_SHORT);
					
					/** 发送通知，重新请求网络--或是改变相应Item状态 */
					BusSignTaskEvent taskEntity = new BusSignTaskEvent(1, "taskChange", entity);
					BusProvider.getBusInstance().post(taskEntity);
					
				}else {
					// Any other code shows the server's message; a transport failure shows
					// nothing.
					ToastUtils.TextToast(context, result.getMessage(), Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Holds the child views found once per inflated cell so that getView does not search the
	 * layout again on reuse.
	 */
	protected class ViewHolder {
		protected TextView task_title;// 任务标题
		protected TextView task_state;// 任务状态
		protected TextView task_content;// 任务内容
		protected TextView task_des;// 任务条件
		protected TextView task_states;
		private ImageView tanhao,icon_list_task;
		private LinearLayout all_grid_lay;
	}
}
