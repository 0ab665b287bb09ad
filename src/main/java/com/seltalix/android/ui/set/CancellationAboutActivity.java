/*
 * Shows the account-cancellation notice in a web view and opens CancellationComitActivity only
 * after the user ticks the accept box.
 */
package com.seltalix.android.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.ProgressWebView;

/**
 * 注销账户-需知
 *
 */
public class CancellationAboutActivity extends Activity implements
		View.OnClickListener {
	private CheckBox cb_accept;
	private TextView ready_next;
	private ProgressWebView web_ready;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cacellation_about);
		TextView txt_title;

		ready_next = (TextView) findViewById(R.id.ready_next);
		cb_accept = (CheckBox) findViewById(R.id.cb_accept);

		web_ready = (ProgressWebView) findViewById(R.id.web_ready);
		web_ready.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		web_ready.setWebViewClient(new WebViewClient() {
			@Override
			// 网页中链接跳转不会变为系统内置浏览器，加载完全
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web_ready
		.loadUrl("https://static.service.example/html/notice_page/zhanghao_user.html");
		txt_title = (TextView) findViewById(R.id.title);
		txt_title.setText("注销账户");
		// The txt_title variable is reused to hold the back button.
		txt_title = (TextView) findViewById(R.id.back);
		txt_title.setOnClickListener(this);
		ready_next.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ready_next:
			// When the box is unchecked, a toast asks the user to tick it, and the next screen is
			// not opened.
			if (cb_accept.isChecked()) {
				Intent next = new Intent(this,
						CancellationComitActivity.class);
				startActivity(next);
			} else {
				ToastUtils.TextToast(this, "需勾选后才能点击下一步", 1);
			}
			break;
		}

	}
}
