/*
 * Shows an upgrade prompt for a NewVersion passed under the "info" extra, listing the new version,
 * the installed version name and the release notes. init inflates the layout, finds the views and
 * attaches the shared click listener; onCreate then fills the texts and may hide the postpone
 * button. The back key is consumed, so leaving the screen rests on the buttons. JPush is told of
 * each resume and pause.
 */
package com.seltalix.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DownloadeManager;
import com.seltalix.android.common.utils.VersionManager;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.ui.BaseActivity;

public class VersionUpdateActivity extends BaseActivity {

	private Button currentVersion;
	private Button nextVersion;
	private TextView code;
	private TextView currentCode;
	private TextView versionDes;
	private NewVersion info;

	/**
	 * The now button starts a download saved as "seltalix.apk"; the next button just closes the
	 * screen.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.versionupdate_now:
				new DownloadeManager(VersionUpdateActivity.this, "seltalix.apk",
						info.getDownloadUrl()).showDownloadDialog();
				break;
			case R.id.versionupdate_next:  
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The extra is read without a null check, so every caller must supply it.
		info = (NewVersion) getIntent().getSerializableExtra("info");
		int versionCode = VersionManager.getVersionCode(this);
		// 设置了强制更新并且小于当前版本就不可取消升级
		if (info.androidMinVersionCode > versionCode
				&& !TextUtils.isEmpty(info.getAnMustUpdate())
				&& info.getAnMustUpdate().equals("YES1")) {
			// nextVersion and the text views are assigned only in init, so init must have run
			// before these lines.
			nextVersion.setVisibility(View.GONE);
		}
		code.setText("发现新版本 " + info.androidMaxVersion);
		currentCode.setText("当前版本 " + VersionManager.getVersionName(this));
		versionDes.setText(info.versionDes);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void init() {
		setContentView(R.layout.versionupdate_layout);
		currentVersion = (Button) findViewById(R.id.versionupdate_now);
		nextVersion = (Button) findViewById(R.id.versionupdate_next);
		code = (TextView) findViewById(R.id.versionupdate_code);
		currentCode = (TextView) findViewById(R.id.versionupdate_currentcode);
		versionDes = (TextView) findViewById(R.id.versionDes);
		setListener();
	}

	public void setListener() {
		currentVersion.setOnClickListener(click);
		nextVersion.setOnClickListener(click);
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for a back-key press consumes it, so back never closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 按下的如果是BACK
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
