/*
 * Shows one web page: the activity reads a URL from the launching intent's "value" extra and loads
 * it into the layout's web view.
 */
package com.seltalix.android.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.seltalix.android.R;

public class BaseWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mIntent = getIntent();
		String url = mIntent.getStringExtra("value");
		// The layout must be inflated before the web view can be looked up, and the URL is null
		// when no "value" extra was set.
		setContentView(R.layout.base_web_view);
		WebView webView=(WebView) findViewById(R.id.base_web_view);
		webView.loadUrl(url);
	}
	
}
