/*
 * Keeps countdown entries keyed by id and, while started, rewrites each entry's TextView about
 * once a second. start runs a Timer whose task only posts a message, and the Handler then calls
 * workCDList on the Looper thread it was created on, so views are never touched from the Timer
 * thread. addView and removeView edit the shared list, and expired entries are passed to the
 * optional callback.
 */
package com.seltalix.android.ui.live.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtil {

	private List<CountdownBean> cdList = new ArrayList<CountdownBean>();

	private AbstractCallback callback;
	private int normalColor;
	private int countdownColor;

	/**
	 * Both colors are resource ids resolved later with getColor; any value below 1, such as 0,
	 * falls back to red for the countdown color and albumback for the normal color.
	 */
	public CountdownUtil(AbstractCallback callback, int normalColor, int countdownColor) {
		this.callback = callback;
		countdownColor = countdownColor < 1 ? R.color.red : countdownColor;
		normalColor = normalColor < 1 ? R.color.albumback : normalColor;

		this.countdownColor = countdownColor;
		this.normalColor = normalColor;
	}

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * created on the UI thread for the view updates to land there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			workCDList();
		}
	};

	private void workCDList() {
		long nowTime = System.currentTimeMillis();
		if(cdList.size()==0)
			return;
		Log.e("workCDList", "" + cdList.size());
		StringBuilder sb;
		for (CountdownBean cb : cdList) {
			long time = cb.time - nowTime;

			if (time > 0) {
				int seconds = (int) (time / 1000) % 60;
				int minutes = (int) ((time / (1000 * 60)) % 60);
				int hour = (int) ((time / (1000 * 60 * 60)) % 24);
				// Example: 3,723,000 ms left gives day 0, hour 1, minutes 2, seconds 3, shown as
				// 倒计时：01:02:03; a target a day or more away shows the formatted target time in the
				// normal color instead.
				int day = (int) (time / (1000 * 60 * 60 * 24));
				sb = new StringBuilder();
				if(day!=0){
					sb.append(TimeUtils.getSimpleTime2(cb.time));
					cb.view.setTextColor(MyApplication.mContext.getResources().getColor(normalColor));
				}else{
					sb.append("倒计时：");
					if (hour < 10) {
						sb.append("0");
					}
					sb.append(hour);
					sb.append(":");

					if (minutes < 10) {
						sb.append("0");
					}
					sb.append(minutes);
					sb.append(":");
					if (seconds < 10) {
						sb.append("0");
					}
					sb.append(seconds);
					cb.view.setTextColor(MyApplication.mContext.getResources().getColor(countdownColor));
				}

				cb.view.setText(sb.toString());
			} else {
				// Expired entries stay in the list, so the text is cleared and the callback fires
				// again on every tick until the entry is removed with removeView or clearAll.
				cb.view.setText("");
				if (callback != null) {
					callback.callback(cb);
				}
			}
		}
	}
	
public void checkServiceTime(long timeSpan) {
	}

	/**
	 * 添加计时控件，已存在相同ID时更新其控件和时间
	 * 
	 * @param id
	 *            倒计时ID
	 * @param view
	 *            显示时间的控件
	 * @param time
	 *            时间点（毫秒）
	 */
	public synchronized void addView(String id, TextView view, long time) {
		Log.e("workCDList_addView", id+" : "+view.getTag().toString()+" : "+ time);
		boolean isHas = false;
		for (CountdownBean cd : cdList) {
			// Null ids never match, so an entry added with a null id is always appended as a new
			// entry.
			if (cd.id != null && cd.id.equals(id)) {
				isHas = true;
				cd.time = time;
				cd.view = view;
				break;
			}
		}
		if (!isHas) {
			cdList.add(new CountdownBean(id, view, time));
		}
	}

	/**
	 * 移除计时
	 * 
	 * @param id
	 *            倒计时ID
	 */
	public void removeView(String id) {
		for (CountdownBean cd : cdList) {
			if (cd.id != null && cd.id.equals(id)) {
				Log.e("workCDList_removeView", id+" : ");
				cd.view.setTextColor(MyApplication.mContext.getResources().getColor(normalColor));
				// The break is required, because continuing the for-each after remove can throw
				// ConcurrentModificationException.
				cdList.remove(cd);
				break;
			}
		}
	}

	/** 倒计时 */
	private TimerTask task;
	/** 倒计时 */
	private Timer timer;

	/**
	 * 停止计算
	 */
	public void stop() {
		if (task != null) {
			task.cancel();
		}
		
		if (timer != null) {
			timer.cancel();
		}
		task=null;
		timer=null;
	}

	/**
	 * 开始计算
	 */
	public void start() {
		// Cancelling first keeps a repeated start from leaving an older Timer running alongside
		// the new one.
		stop();
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 0, 1000);
	}

	public void clearAll(){
		stop();
        cdList.clear();
	}
}
