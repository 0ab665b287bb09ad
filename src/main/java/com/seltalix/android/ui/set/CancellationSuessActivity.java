/*
 * Shows the deletion result and counts down five seconds before opening MainActivity at position
 * 0. A Handler posts a delayed message to itself once a second, and each tick lowers time and
 * updates the label. The back button and the toolbar back set mIsBackButtonPressed so the final
 * tick does not navigate a second time. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.home.MainActivity;

public class CancellationSuessActivity extends MyActivity {
	private TextView txt;
	/**
	 * Counted down once per second: the ticks show 4, 3, 2, 1 and 0, and the last tick navigates
	 * about five seconds after creation.
	 */
	private int time = 5;// 倒计时
	private boolean mIsBackButtonPressed = false;
	private TextView txt_content;// 内容
	private TextView ke_phones;
	private HomeWatcherReceiver mHomeWatcherReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancellation_suess);
		txt_content = (TextView) findViewById(R.id.txt_content);
		txt_content.setText("您的账号已经注销");
		mHomeWatcherReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and released only in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws.
		registerReceiver(mHomeWatcherReceiver, homeFilter);

		txt = (TextView) findViewById(R.id.text);

		ke_phones = (TextView) findViewById(R.id.ke_phones);
		// Opens home with the same intent as the other exits but does not set
		// mIsBackButtonPressed.
		ke_phones.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CancellationSuessActivity.this, MainActivity.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				exitAndClear();
    			SPUtils.saveToApp("loginmumber","");
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("注销账户");
		TextView btnleft = (TextView) findViewById(R.id.back);
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitUtils.getInstance().closeOtherActivity();
				// The flag is set so a countdown still pending will not start MainActivity again
				// when it reaches zero.
				mIsBackButtonPressed = true;
				Intent intent = new Intent(CancellationSuessActivity.this, MainActivity.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				exitAndClear();
    			SPUtils.saveToApp("loginmumber","");
			}
		});
		// Starts the countdown; each later tick is posted by handleMessage itself.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			time--;
			txt.setText(time + "秒后将跳转至首页");
			if (time == 0) {
				if (!mIsBackButtonPressed) {
					ExitUtils.getInstance().closeOtherActivity();
					Intent intent = new Intent(CancellationSuessActivity.this, MainActivity.class);
					intent.putExtra("position", 0);
					startActivity(intent);
					exitAndClear();
	    			SPUtils.saveToApp("loginmumber","");
				}
				// Drops any queued tick, and the return skips the re-post below, which ends the
				// countdown.
				handler.removeMessages(0);
				return;
			}
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};

	@Override
	public void onBackPressed() {
		// Marks the screen as already left, so the countdown skips its own navigation;
		// super.onBackPressed then finishes this activity.
		mIsBackButtonPressed = true;
		System.out.println("点击了返回键");
		Intent intent = new Intent(CancellationSuessActivity.this, MainActivity.class);
		intent.putExtra("position", 0);
		startActivity(intent);
		exitAndClear();
		SPUtils.saveToApp("loginmumber","");
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHomeWatcherReceiver);
	}

	private void exitAndClear() {
	}
}
