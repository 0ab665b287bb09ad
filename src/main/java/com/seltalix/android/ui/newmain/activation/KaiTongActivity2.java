/*
 * Shows the terminal agreement in one web view with a second web view below it, and records the
 * user's consent. The next button saves 'isAgreeProtocols' as '1' in app preferences and closes,
 * but only while the checkbox is ticked. On start the checkbox is ticked from that saved flag.
 * updateDataBase reloads the first LicenseInfoBean from DbService into infoBean.
 */
package com.seltalix.android.ui.newmain.activation;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.entity.DBModle;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端商协议页面，勾选同意后记录并关闭
 */
public class KaiTongActivity2 extends BasePopActivity implements View.OnClickListener{
	private File file; // 图片文件
	private LicenseInfoBean infoBean;
	private CheckBox group_memeber_checkbox;
	protected List<BasePicture> lists = new ArrayList<>();
	private List<O2OImageBean> listo2o = new ArrayList<>();


	private Handler handlers = new Handler();

	private ProgressWebView web_ready;
	private ProgressWebView web_ready_2;
	private TextView ready_next;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// enableSlowWholeDocumentDraw must be called before any WebView is created, which is why
		// it comes before setContentView inflates them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//绘制整个页面内容
			WebView.enableSlowWholeDocumentDraw();
		}
		setContentView(R.layout.apply_bu_activity);
		ready_next = (TextView) findViewById(R.id.ready_next);
		web_ready = (ProgressWebView) findViewById(R.id.web_ready);

		web_ready.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Returning true after loadUrl keeps every followed link inside this same web view instead
		// of handing it to another app.
		web_ready.setWebViewClient(new WebViewClient() {
			/**加载页面的过程*/
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web_ready.loadUrl("http://merchant.example/terminal/index.html");


		TextView top_text = ((TextView) findViewById(R.id.common_top_title));
		top_text.setText("终端商协议");
		((TextView) findViewById(R.id.common_top_left)).setOnClickListener(this);
		ready_next.setOnClickListener(this);

		web_ready_2 = (ProgressWebView) findViewById(R.id.web_ready_2);
		web_ready_2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		web_ready_2.setWebViewClient(new WebViewClient() {
			/**加载页面的过程*/
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web_ready_2.loadUrl("https://m.baidu.com/?tn=&from=1013755s");

		group_memeber_checkbox = (CheckBox) this.findViewById(R.id.group_memeber_checkbox);
		group_memeber_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener only enables the button and never disables it, so the click handler
				// checks the box state itself.
				if (isChecked){
					ready_next.setEnabled(true);
				}

			}
		});
		String isAgree = (String) SPUtils.getFromApp("isAgreeProtocols", "");

		// Any saved value other than '1', including the empty default, leaves the box unticked.
		if (!"1".equals(isAgree)){
			group_memeber_checkbox.setChecked(false);
		}else {
			group_memeber_checkbox.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.common_top_left:
				finish();
				break;
			// Agreement is saved only while the box is ticked; otherwise a toast asks for it and
			// the screen stays open.
			case R.id.ready_next:
				//点我已知晓按钮
				if (!group_memeber_checkbox.isChecked()){
					System.out.println("进入没有选择");
					Toast.makeText(KaiTongActivity2.this,"请先勾选用户协议",Toast.LENGTH_SHORT).show();
				}else {
					saveAndUpdates();
				}

		}
	}

	/**
	 * Records the picture at picpath under the current viewId tag, with its width and height from
	 * PictureUtil and an empty OSS path.
	 */
	protected void addPathLists(String picpath) {
		lists.clear();
		System.out.println("获取上传图片list里的路径是:"+ picpath);
		int[] size = PictureUtil.getPicSize(picpath);
		boolean flag = false;
		for (BasePicture picture : lists) {
			if (picture.getTag() == viewId) {
				picture.setStorePath(picpath);
				picture.setOssPath("");
				picture.setWidth(size[0]);
				picture.setHeight(size[1]);
				flag = true;
			}
		}
		if (!flag) {
			BasePicture picture = new BasePicture();
			picture.setTag(viewId);
			picture.setStorePath(picpath);
			picture.setOssPath("");
			picture.setWidth(size[0]);
			picture.setHeight(size[1]);
			lists.add(picture);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is reported as not handled and never reaches the superclass's onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			System.out.println("按下了back键   onKeyDown()");
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void updateDataBase() {
		super.updateDataBase();
		dataset();
	}

	/**
	 * Selects all LicenseInfoBean rows with no filter and keeps the first; with no rows, infoBean
	 * keeps its previous value.
	 */
	private void dataset(){
		list.clear();
		List<? extends DBModle> temp = DbService.getInstance(this).select(LicenseInfoBean.class, null, null, null);
		if (temp.size() > 0) {
			infoBean = (LicenseInfoBean) temp.get(0);
		}
	}


	/**
	 * Consent is stored app-wide under 'isAgreeProtocols', which onCreate reads back to pre-tick
	 * the box next time.
	 */
	private void saveAndUpdates(){
		SPUtils.saveToApp("isAgreeProtocols", "1");
		finish();

	}




}
