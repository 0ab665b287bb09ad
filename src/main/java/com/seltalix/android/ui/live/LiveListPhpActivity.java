/*
 * Shows a paged list of live sessions fetched from the PHP server, and lets a viewer join a
 * session that is live. onCreate replaces the IM session with a list-specific login and builds the
 * list and its adapter. onResume reruns onCreate and starts a refresh, which resets pageNo and
 * calls getdata; load-more raises pageNo and appends rows. Tapping an item calls joinRoomeForPhp,
 * which on code 200 opens the player through enterLiveRoom. The fields dialog and isRoomeCancle
 * are shared by the loading, password and prompt dialogs, so a cancelled join ignores its late
 * reply, and leaving by the back button or key restores the regular IM login.
 */
package com.seltalix.android.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PageStatusUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.Details;
import com.seltalix.android.entity.ResultInfoData;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.live.model.LiveListBean;
import com.seltalix.android.ui.live.model.LiveListResultData;
import com.seltalix.android.ui.live.ui.LiveListPhpAdapter;
import com.seltalix.android.ui.live.ui.TCLivePlayerPhpActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveListPhpActivity extends Activity implements View.OnClickListener{
	private static final String captchaURL = "https://www.geetest.com/demo/gt/register-slide";
	private static final String validateURL = "https://www.geetest.com/demo/gt/validate-slide";
	private static String TAG = LiveListPhpActivity.class.getSimpleName();
	/**
	 * Rows shown by the list. The same list object is handed to the adapter, so each change here
	 * is followed by notifyDataSetChanged. onRefresh clears it and each successful page appends to
	 * it.
	 */
	private List<LiveListBean> list = new ArrayList<LiveListBean>();
	private StatusLinearLayout live_lay;
	private LiveListPhpAdapter adapter;
	private XListView listView;
	/**
	 * Page that getdata requests next. It is reset to 1 on refresh, raised on load-more and
	 * stepped back after a failed load-more.
	 */
	private int pageNo = 1;
	/**
	 * Rows per page. A reply with fewer rows than this is taken as the last page, and getdata
	 * sends the same value as the literal "10".
	 */
	private int pageSize =  10;
	private PageStatusUtil pageStatusUtil;
	private RelativeLayout load_status;
	private View nodataView;
	private boolean firstIn;//是否是第一次刷新
	/**
	 * Becomes true once a load-more has run. While it is set, an empty page does not switch the
	 * layout to the no-data status, and only onCreate sets it back to false.
	 */
	private boolean ismore;
	private String userid;
	/**
	 * One slot shared by the dialogs. The loading and password dialogs store their result here,
	 * and the prompt dialog receives the current one.
	 */
	Dialog dialog = null;
	/**
	 * Set when the user taps cancel on the loading dialog. The join reply and showFialdRestion
	 * read it and clear it.
	 */
	private boolean isRoomeCancle = false;

	/**
	 * Static, so other classes can read it; this activity only clears it, on create and when
	 * leaving.
	 */
	public static boolean isImloginPhp = false;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_list);
		firstIn = true;ismore = false;	
		isImloginPhp = false;
		//获取用户id
	    findViewById(R.id.btn_back).setOnClickListener(this);
	    // This user id is sent with every list and join request and is used for both IM logins.
	    // Because onResume calls onCreate again, this whole setup reruns on each resume.
	    userid = SPDBService.getUserId(LiveListPhpActivity.this);
		//列表
		listener();
		//加载
		pageStatusUtil = new PageStatusUtil(this);
		//退出im登陆
		imlognOut();
		//登陆PHP临时用腾讯imId登陆直播列表
		IMUtils.logigIMForPhpForList(LiveListPhpActivity.this, userid);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	private void listener() {
        live_lay = findViewById(R.id.live_lay);
		listView = findViewById(R.id.liev_list_view);
		// Pull-up loading starts enabled; getdata turns it off when a page comes back short.
		listView.setPullLoadEnable(true);
		
		load_status = findViewById(R.id.load_status);
		// Adapter callback code 1 opens the loading dialog and code 0 closes it; other codes do
		// nothing.
		adapter = new LiveListPhpAdapter(this, list,new AbstractCallback() {
			@Override
			public void callback(int responseCode) {
				super.callback(responseCode);
				if(responseCode == 1){//代表显示
					showLoading();
				}else if (responseCode == 0) {
					if (dialog!=null) {
						dialog.cancel();
					}
				}
			}
		});
		listView.setAdapter(adapter);
		//刷新
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts from page 1 and empties the list first, so the new first page
				// is not appended after the old rows.
				pageNo = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getdata();
			}
			
			@Override
			public void onLoadMore() {
				// The page number is raised before the request is sent; a page that fails on the
				// network is stepped back, one that comes back empty is not.
				pageNo += 1;
				ismore = true;
				getdata();				
			}
		});	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					final LiveListBean temp = (LiveListBean) parent.getAdapter().getItem(position);
					// Only items with liveState 2 can be entered. watchType "0" and "2" join
					// without a password, and any other value asks for one first. A null watchType
					// throws, and the catch below only logs it.
					if(2 == temp.liveState){
						//进入房间
						if(temp.watchType.equals("0")){
							//所用用户可观看
							joinRoomeForPhp(temp.id,"","所有用户");
						}else if(temp.watchType.equals("2")){
							joinRoomeForPhp(temp.id,"","所有用户");
						}else{
							//弹出密码输入框，输入密码后进入
							dialog = DialogUtil.showPasswordinputDialgo(dialog, LiveListPhpActivity.this, "输入密码", "确认", new AbstractCallback() {
								@Override
								public void callback(Object responseObj) {
									joinRoomeForPhp(temp.id,responseObj.toString(),"所有用户");
								}
							});
						}
					}else{
						showFialdRestion("该现场还未开始哟，请您在到达时间后再进行观看");
					}
				}catch (Exception e){
					LogUtils.epn(e);
				}
			}
		});
	}
	//加载完成，cancel加载diag
	private void loadedData(){
		// Called after every list reply, success or failure, so the dialog and both list spinners
		// do not stay open.
		if (dialog!=null) {
			dialog.cancel();
		}
		pageStatusUtil.showLoadViewClose(load_status);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
	}
	
	private void loadFailed(){
		if (dialog!=null) {
			dialog.cancel();
		}
		// Replaces the list with a retry view. Tapping retry hides it and starts a refresh, which
		// reloads from page 1.
		pageStatusUtil.showLoadFail(load_status, new PageStatusUtil.LoadListener() {
			@Override
			public void onclick() {
				pageStatusUtil.showLoadViewClose(load_status);
				listView.startRefresh();
			}
		});
	}
	
	/**
	 * 获取无数据布局
	 * @param type 1 item无数名 2整个页的无数据
	 */
	private View getNodataView(int type) {
		if (type == 1) {
			 nodataView = LayoutInflater.from(this).inflate(R.layout.item_live_nodata, null);

		}else{
			 nodataView = LayoutInflater.from(this).inflate(R.layout.list_view_nodata, null);
			 TextView textView = (TextView) nodataView.findViewById(R.id.list_view_nodata_title);
			 LinearLayout.LayoutParams layoutParamsWW = (LinearLayout.LayoutParams) textView.getLayoutParams();
			 // Type 2 centres the title with a top margin of half the list height minus 20dp in
			 // pixels. For example, an 800px-tall list at density 2 gives 400 - 40 = 360px.
			 layoutParamsWW.setMargins(0, listView.getHeight()/2 - DisplayUtil.dip2px(this, 20), 0, 0);
			 textView.setText("更多精彩敬请期待...");
		}
		return nodataView;
	}
	/**
	 * 获取数据
	 */
	private void getdata(){
		// The full-page loading status is shown only until the first successful reply clears
		// firstIn.
		if (firstIn) {
			live_lay.setStatus(NetStatus.LOADING);
		}
		try {
			AjaxParams params=new AjaxParams();
			params.put("app_id", "YOUR_APP_ID");
			params.put("page_size", "10");
			params.put("page", String.valueOf(pageNo));
			params.put("time", String.valueOf(TimeUtils.getSecondTimestampTwo()));
			params.put("user_id",userid);
			Log.d("-------ahha ", "开始");

			FinalHttp http = new FinalHttp();
			http.getPHP(Urls.SERVER + "api/watcher/liveList", params, new AjaxCallBack<String>(){
				@Override
				public void onStart() {
					super.onStart();

				}
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					firstIn = false;
					try {
						Type type = new TypeToken<ResultInfoData<LiveListResultData>>(){}.getType();
						ResultInfoData<LiveListResultData> rData = new Gson().fromJson(t, type);
						// For a non-empty page, the rows are appended and the footer is chosen.
						// With pageSize 10, a page of 7 rows marks the end and disables load-more,
						// while 10 rows keeps it enabled.
						if(rData.getData().data != null && rData.getData().data.size() != 0){
							live_lay.setStatus(NetStatus.NORMAL);
							list.addAll(rData.getData().data);
							adapter.notifyDataSetChanged();
							if (rData.getData().data.size()< pageSize) {
								listView.setFooterNormal(nodataView);
								listView.setFooterNodata(getNodataView(1));
								listView.setPullLoadEnable(false);
							}else{
								listView.setFooterNormal(nodataView);
								listView.setPullLoadEnable(true);
							}
						}else {
							// An empty first page shows the no-data status, while an empty
							// load-more page leaves the rows and status as they are.
							if(!ismore){
								live_lay.setStatus(NetStatus.NODATA);
							}
						}
						loadedData();
					} catch(Exception e) {
						LogUtils.epn(e);
						loadedData();
						loadFailed();
					}					
				}
				// A network failure steps a raised page back, stops the list spinners and shows the
				// retry view.
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (pageNo > 1) pageNo--;
					loadedData();
					loadFailed();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Only opens the loading dialog; no request is sent from here.
	 */
	private void joinRoome(String roomId,String password,String permission){
		showLoading();
	}

	private void joinRoomeForPhp(String roomId,String password,String permission){
		showLoading();
		FinalHttp h = new FinalHttp();
		AjaxParams params =  new AjaxParams();
		params.put("room_id",roomId);//房间ID
		params.put("user_id",userid);//用户ID
		// The password key is sent only when one was entered, so an empty string from the dialog
		// omits it.
		if (!TextUtils.isEmpty(password)){
			//有密码就传进去~
			System.out.println("传入了密码");
			params.put("password",password);//房间密码
		}
		params.put("userPhone", SPDBService.getPhone());//用户手机号
		params.put("app_id","YOUR_APP_ID");//APP ID 固定值
		params.put("time",String.valueOf(TimeUtils.getSecondTimestampTwo()));//当前时间戳
		h.getPHP(Urls.SERVER + "api/watcher/playList",params,new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					// isRoomeCancle is set when the user cancels the loading dialog, so a late
					// reply only closes the dialog and is otherwise ignored.
					if (isRoomeCancle){
						dialog.cancel();
						isRoomeCancle = false;
						return;
					}
					Type type = new TypeToken<Datas>(){}.getType();
					Datas d = new Gson().fromJson(t, type);
					System.out.println("进入直播间php接口"+t);
					// Only code "200" opens the player; any other code shows the server's message
					// in a prompt.
					if (d.code.equals("200")){
						enterLiveRoom(d.getData(), permission);
						dialog.cancel();
					}else {
						showFialdRestion(d.message);
					}
				}catch (Exception e){
					// Parse errors, including a null code or a throw inside enterLiveRoom, show
					// this generic failure prompt.
					showFialdRestion("进入房间失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showFialdRestion("网络异常，稍后再试...");
			}
		});
	}
	
	private void showFialdRestion(String msg){
		// Prompts are suppressed while a cancel is pending, and the flag is cleared either way. As
		// a result, only the first outcome after a cancel is swallowed.
		if (!isRoomeCancle) {
			DialogUtil.showPromptDialog(dialog, LiveListPhpActivity.this, "", msg, "", "", "确定", null, "");
		}
		isRoomeCancle = false;
	}
	
	/**
	 * 房间密码判断
	 */
	private void judgeRoomPwd(final LiveListBean bean){
		// Clears any earlier cancel before a new join starts, so the new join's reply is not
		// discarded.
		isRoomeCancle = false;
		//如果有密码显示密码对话框
		if (bean.password!=null&&bean.password.trim().length()>0) {
			dialog = DialogUtil.showPasswordinputDialgo(dialog, this, "输入密码", "确认", new AbstractCallback() {
				@Override
				public void callback(Object responseObj) {
					joinRoome(bean.roomid, responseObj.toString(), bean.getPermission());
				}
			});
		}else {
			joinRoome(bean.roomid, "", bean.getPermission());
		}
	}
	
	
	private void showLoading(){
		dialog = DialogUtil.showPromptDialogIcon(dialog, 
				LiveListPhpActivity.this,
				null, 
				"加载中...", 
				"取消", 
				null, 
				null, 
				new DialogUtil.OnMenuClick() {

			@Override
			public void onRightMenuClick() {
				
			}
			
			@Override
			public void onLeftMenuClick() {
				// Marks the join as cancelled before closing, so joinRoomeForPhp and
				// showFialdRestion ignore the reply that still arrives.
				isRoomeCancle = true;
				dialog.cancel();
			}
			
			@Override
			public void onCenterMenuClick() {
				
			}
		},
				null,R.drawable.icon_jh_loading);
	}

	private void imlognOut() {
		// Logout runs asynchronously. On success the manager is initialised again with this
		// activity, and an error is only printed.
		TIMManager.getInstance().logout(new TIMCallBack() {

			@Override
			public void onError(int errorCode, String errorMsg) {
				System.out.println("下线im失败错误码:"+errorCode+"错误原因:"+errorMsg);

			}

			@Override
			public void onSuccess() {
				System.out.println("下线im成功");
				TIMManager.getInstance().init(LiveListPhpActivity.this);
			}
		});
	}
	
	private void enterLiveRoom(Details bean,String permission) {
		Intent intent = new Intent(this, TCLivePlayerPhpActivity.class);
		intent.putExtra("pusher_id",bean.anchor_avatar);
		intent.putExtra("room_id", bean.im_group_id);//imGroupid
		intent.putExtra("fang_id", bean.id);//房间ID
		intent.putExtra("zhuType", 0);//0 观众  1主播
		intent.putExtra("numMax", 10000);
		intent.putExtra("play_url",bean.play_url);//直播地址
		intent.putExtra("play_url2",bean.play_url2);//直播地址
		intent.putExtra("heart_count", 0);//赞数量
		intent.putExtra("room_title", bean.live_name);
		//是否有课件
		if (bean.adjunct_count.equals("0")){
			intent.putExtra("isKeJian", false);
		}else {
			intent.putExtra("isKeJian", true);
		}

		intent.putExtra("startTime", bean.live_start_time);//开始时间
		intent.putExtra("lookNum",bean.view_times);//观看人数
		intent.putExtra("liveType","不是指定用户");//直播类型
		startActivity(intent);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rerunning onCreate inflates the layout again and builds a new list view and adapter over
		// the same rows; the refresh then reloads page 1.
		refresh();
		listView.startRefresh();
	}
	public void refresh() {
       onCreate(null);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_back:
				// Leaving swaps the logins back: the list-specific IM session is logged out and
				// the regular IM login is started before finishing.
				imlognOut();
				isImloginPhp = false;
				IMUtils.logigIM(LiveListPhpActivity.this,userid);
				finish();
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键时代码执行区域
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			System.out.println("按下了back键   onKeyDown()");
			// The back key does the same swap as the back button, then lets the default handling
			// close the activity.
			imlognOut();
			isImloginPhp = false;
			IMUtils.logigIM(LiveListPhpActivity.this,userid);
			return super.onKeyDown(keyCode, event);
		}
		else
			return super.onKeyDown(keyCode, event);
	}
}
