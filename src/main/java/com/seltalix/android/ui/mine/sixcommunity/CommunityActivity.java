/*
 * Fetches six-degree community counts from the server, passes the returned list to a
 * ConnectionView, and lets the user share a rendered image of that view. Tapping share asks the
 * view for a bitmap, saves it as a gallery file, and opens a popup whose choices share to QQ,
 * Qzone, or WeChat friends or moments, or open a Weibo share screen. The bitmap and file that this
 * callback stores in thumb and fileShare are what the share choices read, so the popup only
 * appears after both are assigned. QQ results come back through onActivityResult and are reported
 * by toast.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.weibo.WBShareActivity;
import com.seltalix.android.common.widget.ConnectionView;
import com.seltalix.android.common.widget.SelectPicPopupWindow;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.SixBody;
import com.seltalix.android.ui.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：六度社区统计
 */
public class CommunityActivity extends BaseActivity implements OnClickListener {

	public static String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";// 微信id
	private Tencent mTencent;
	private IWXAPI wxApi;
	private Context context;

	private Professional professional;
	/**
	 * One bundle is reused by both QQ share choices; each choice overwrites the same keys before
	 * sharing.
	 */
	final Bundle params = new Bundle();

	private String mUserId;

	private ConnectionView connectionView;

	private SelectPicPopupWindow menuWindow;
	/**
	 * The last rendered share bitmap; WeChat shares send it as the image and derive a 300 by 400
	 * thumbnail from it.
	 */
	private Bitmap thumb;
	private TextView textBtnRetrun, textBtnShare;
	private File fileShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取得用户id
		mUserId = SPDBService.getUserId(this);
		context = this;
		professional = Professional.getInstance(this);
		wxApi = WXAPIFactory.createWXAPI(context, WEIXIN_ID, true);
		wxApi.registerApp(WEIXIN_ID);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// The request's success callback writes into connectionView, which init assigns.
		newNetData();
	}

	private void newNetData() {
		showMsgDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("service", "sixDegreeCount");
		map.put("token", SPDBService.getLoginToken(this));
		FinalHttp fh = new FinalHttp();
		fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<SixBody>>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResultNewInfo<SixBody> t) {
				super.onSuccess(t);
				stopProgressDialog();
				// Only a 200 code with a non-empty list updates the view. Any other code is
				// ignored apart from dismissing the dialog, and an empty list only prints a
				// message.
				if (t.getCode() == 200) {
					if (t.getDatas().list != null && t.getDatas().list.size() > 0) {
						connectionView.setData(t.getDatas().list);
					} else {
						System.out.println("请求六度成功list为空");
					}
				}

			}

			@Override
			public void onFailure(Throwable t, int strMsg, String errorMsg) {
				// The loading dialog is dismissed on failure just as on success.
				stopProgressDialog();
				super.onFailure(t, strMsg, errorMsg);
			}
		});
	}

	@Override
	public void init() {
		this.setContentView(R.layout.connection_activity);
		connectionView = (ConnectionView) findViewById(R.id.widget_connection_view);
		textBtnRetrun = (TextView) findViewById(R.id.textBtn_return);
		textBtnShare = (TextView) findViewById(R.id.textBtn_share);
	}

	@Override
	public void listener() {
		textBtnRetrun.setOnClickListener(this);
		textBtnShare.setOnClickListener(this);
		connectionView.setLisenter(new ConnectionView.OnClickLisenter() {
			@Override
			public void onClick() {
				ToolUtlis.startActivityAnimGeneral(CommunityActivity.this, CommunityChartActivity.class, null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textBtn_return:
			backLast();
			break;
		case R.id.textBtn_share:
			showMsgDialog("正在缓存图片...");
			// The dialog started here stays up until the view delivers its bitmap, which then
			// becomes the share image and the saved file.
			connectionView.getBitmap(new ConnectionView.ListenerDrawBitmap() {

				@Override
				public void drawSuccess(Bitmap bitmap) {
					stopProgressDialog();
					thumb = bitmap;
					fileShare = ImageUtils.saveImageToGallery(CommunityActivity.this, bitmap, "6dushequ.jpg");
					menuWindow = new SelectPicPopupWindow(CommunityActivity.this, itemsOnClick, 2);
					menuWindow.showAtLocation((View) CommunityActivity.this.findViewById(R.id.textBtn_return), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a popup choice. After a share the popup is dismissed, except when WeChat is missing,
	 * where the early return leaves it open.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_qq:// QQ好友
				params.putString("imageLocalUrl", fileShare.getAbsolutePath());
				params.putString("appName", title);
				params.putInt("req_type", 5);
				params.putInt("cflag", 2);
				mTencent.shareToQQ(CommunityActivity.this, params, new BaseUiListener());
				break;
			case R.id.dialog_qone:// QQ空间
				params.putString("imageLocalUrl", fileShare.getAbsolutePath());
				params.putString("appName", title);
				params.putInt("req_type", 5);
				params.putInt("cflag", 1);
				mTencent.shareToQQ(CommunityActivity.this, params, new BaseUiListener());
				break;
			case R.id.dialog_weixin:// 微信好友
				if (!wxApi.isWXAppInstalled()) {
					ToastUtils.TextToast(context, "沒有安裝微信", 2000);
					return;
				}
				wechatShare(0);
				break;

			case R.id.dialog_weixinmoments:// 微信朋友圈
				if (!wxApi.isWXAppInstalled()) {
					ToastUtils.TextToast(context, "沒有安裝微信", 2000);
					return;
				}
				wechatShare(1);
				break;
			case R.id.dialog_sinaweibo:// 微博
				// A missing Weibo app only shows a toast, then falls through to dismissing the
				// popup.
				if (!isAvilible("com.sina.weibo")) {
					ToastUtils.TextToast(context, "未安装新浪微博", 2000);
					break;
					} else {
					Intent intent = new Intent(context, WBShareActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
			}
			menuWindow.dismiss();
		}
	};
	/**
	 * Reports the outcome of a QQ share, from a direct share call or from onActivityResult, as a
	 * long toast.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(context, "分享成功！！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(context, "分享失败！！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "取消分享！！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to the QQ SDK with a fresh listener so share outcomes
		// reach a toast.
		mTencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
	}

	String title = "金窝窝";
	String content = "六度社区";

	/**
	 * Offers the saved share image and the content text to any app that accepts a send intent,
	 * through a chooser titled with the activity title. Nothing happens before a share image has
	 * been saved.
	 */
	private void sendSMS() {

		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("image/png");
		if (fileShare != null) {
			Uri uri = Uri.fromFile(fileShare);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	private void wechatShare(int flag) {
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.title = title;
		localWXMediaMessage.description = content;
		// The image object is built from thumb before the thumbnail call, because
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle its input whenever it returns a
		// scaled copy.
		localWXMediaMessage.mediaObject = new WXImageObject(thumb);
		localWXMediaMessage.setThumbImage(ThumbnailUtils.extractThumbnail(thumb, 300, 400, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction string.
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		// flag 0 targets a WeChat chat session; any other value targets moments.
		localReq.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;

		wxApi.sendReq(localReq);
	}

	// 判断是否安装了指定应用
	public boolean isAvilible(String str) {
		PackageManager packageManager = context.getPackageManager();//PackageManager 对象管理手机的APK
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		// Scans every installed package and compares names ignoring case.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).packageName.equalsIgnoreCase(str))
				return true;
		}
		return false;
	}

}
