/*
 * Shows a hidden-by-default banner that rotates notice titles. loadData posts a signed request for
 * the current city; on success the list is replaced and workData shows the banner and calls start,
 * while on failure the request is retried after 10 seconds until one succeeds. start runs a Timer
 * that sends a message every SWITCHING_TIME ms; the handler advances index cyclically and sets the
 * switcher text. contentList and index are shared by the handler and the click listener, which
 * opens the current notice's URL in a web page.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.NoticeInfo;
import com.seltalix.android.ui.fragment.MainIndexFragment;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description: APP通知公告
 */
public class NoticeView extends LinearLayout {
	private TextSwitcher textSwitcher;
	private List<NoticeInfo> contentList=new ArrayList<NoticeInfo>();
 
	private final int SWITCHING_TIME = 3000;
	/**
	 * -1 means no notice has been shown yet, so the first tick moves to item 0.
	 */
	private int index=-1;
	private Timer timer;

	/**
	 * The Timer's own thread only sends messages here; the text change itself runs in this
	 * handler's handleMessage.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				index++;
				// Wraps around cyclically, e.g. with three notices index goes 0, 1, 2, 0.
				if (index >= contentList.size()) {
					index = 0;
				}
				String content=contentList.get(index).getNoticeTitle();
			 
				textSwitcher.setText(content);
				// A single notice is shown once and the timer is cancelled, since there is nothing
				// to rotate.
				if(contentList.size()==1){
					stop();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
 
	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with no parent and then added as this layout's only child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.notice_view_layout, null);
		addView(view);
		textSwitcher = (TextSwitcher) view.findViewById(R.id.notice_text_switcher);
		// Each TextView from this factory is a single line ending in an ellipsis, so long titles
		// stay on one line.
		textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
            public View makeView() {
				TextView tv = new TextView(getContext());
				tv.setSingleLine();
				tv.setTextSize(12);
				tv.setTextColor(Color.parseColor("#4B3F38"));
				tv.setEllipsize(TextUtils.TruncateAt.END);
				tv.setIncludeFontPadding(false);
				tv.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				return tv;
			}
		});
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//这里可以跳转到详情页面
				if(!TextUtils.isEmpty(contentList.get(index).getNoticeUrl())){
					ShopWebViewActivity.toMyActivity(getContext(), contentList.get(index).getNoticeUrl());
				}
			}
		});
		// Kept hidden until workData finds at least one notice.
		setVisibility(View.GONE);
		}
	public void loadData(){
		System.out.println("这时的城市id是:"+MainIndexFragment.currentCityId);
		System.out.println("这时的城市id保存是:"+SPUtils.getFromApp("currentCityId", "438"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("service", "/user/queryHomePageNotice");
		map.put("municipal", MainIndexFragment.currentCityId);
		FinalHttp fh = new FinalHttp();
		fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<DatasTwo<NoticeInfo>>>(){
			
			@Override
			public void onSuccess(ResultNewInfo<DatasTwo<NoticeInfo>> result) {
				super.onSuccess(result);
				System.out.println("进入了公告 公告的list是:"+result.getDatas().getList()+"公告返回是数据是:"+result.toString());
				 // index is not reset, so the next tick carries on from index + 1, wrapping to 0
				 // if that is past the new end.
				 contentList=new ArrayList<NoticeInfo>();
				 contentList.addAll(result.getDatas().getList());
				 workData();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Each failure schedules one more loadData call 10000 ms later.
				new Handler().postDelayed(new Runnable() {
					//10秒后 在请求数据
					@Override
					public void run() {
						loadData();
					}
				}, 10000);
				 
			}
			
		});
		
	}
	private void workData(){
		//有公告数据的 才去展示
		if(contentList.size()>0){
		setVisibility(View.VISIBLE);
		start();
		}else{
			setVisibility(View.GONE);
		}
	}

	public void start() {
		if (contentList==null||contentList.size() == 0) {
			return;
		}
		// Cancels any timer already running, so repeated start calls leave only one timer.
		stop();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, SWITCHING_TIME);
	}
 
	/**
	 * 停止轮播
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
