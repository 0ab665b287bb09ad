/*
 * Shares a link with a title, summary and image through WeChat chats or Moments, QQ, Qzone, an
 * in-app conversation screen, Weibo or SMS. The constructor writes the share data into static
 * fields, rewriting the URL when shareTypet is "1". Then share(), shareWei() or shareWXFriend()
 * register the SDK clients and start a thread that downloads the logo as a thumbnail. They then
 * either show a bottom popup whose click listener picks the channel, or go straight to WeChat.
 * Every instance overwrites the same static fields, so the static helpers always use the most
 * recently constructed share data and need a constructor call before they run.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.weibo.WBShareActivity;
import com.seltalix.android.common.widget.HongBaoSharePopupWindow;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.share.ConversationShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHongBaoUtil extends Activity{

	public static int shareType = -1;
	public static String log;
	public static String content="";
	public static String title;
	public static String urlDis;
	public static String isShare="true";
	private static String areaId;
	/**
	 * Set to 0 only by shareWXFriend; at 0 the handler sends a WeChat chat share once the
	 * thumbnail download finishes, and at the default -1 the handler does nothing.
	 */
	private int nextShareType = -1;
	private static Activity activity;
	private static View view;
	private static Bitmap thumb;
	// 微信分享
	public static IWXAPI wxApi;
	//qq分享
	private static Tencent mTencent;
	/**
	 * Set to true only when type is "1"; share() and shareWei() reset both flags to false, but
	 * wechatShare and the QQ cases never clear them.
	 */
	public static boolean isWeixin;
	public static boolean isQQ;
	static BaseUiListener baseUiListener = new BaseUiListener();
	private static String mUserId;
	/**
	 * One static Bundle is reused by every QQ and Qzone click, so keys persist between shares; for
	 * example, "appName" set by a QQ share is still present in a later Qzone share.
	 */
	final static Bundle params = new Bundle();
	private static String type;
	public static Professional professional;
	private static HongBaoSharePopupWindow menuWindow;
	/**
	 * Created without an explicit looper, so it posts to the looper of the thread that builds this
	 * instance; that is where the deferred wechatShare(0) runs.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData().getString("value");
			if (nextShareType == 0){
				// 可以进行分享
				wechatShare(0);
			}
		}
	};
	/**
	 * Runs on a background thread because returnBitMaps does blocking network I/O. It replaces the
	 * default thumb with the downloaded one, or with null if the download yields nothing, and then
	 * notifies the handler.
	 */
	Runnable networkTask = new Runnable() {

		@Override
		public void run() {
			// 在这里进行 http request.网络请求相关操作
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", "请求结果");
			thumb = returnBitMaps(log);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	public ShareHongBaoUtil(Activity activity1,String share_url,String _title,String _content,String logUrl,String shareTypet,int _shareType){
		shareType = _shareType;
		activity = activity1;
		urlDis = share_url ;
		content = _content;
		type = shareTypet;
		System.out.println("此时分享的butype："+_shareType);
		String newUrl = share_url;
		if ("1".equals(shareTypet)) {
			if(newUrl!=null && !newUrl.contains("openId=")){
				String  encryptCode = SPDBService.getUserId(activity1);
				try {
					encryptCode = DESEncrypt.encryptDESwithBase64(encryptCode,Constant.DES_KEY);
					encryptCode = URLEncoder.encode(encryptCode,"UTF-8");
				} catch (Exception e) {
					// If DES encryption or URL encoding throws, the raw user id is appended
					// instead.
					encryptCode = SPDBService.getUserId(activity1);
				}
				if (newUrl.contains("?")) {
					newUrl = newUrl + "&openId=" + encryptCode;
				}else{
					newUrl = newUrl + "?openId=" + encryptCode;
				}
			}
			if (!TextUtils.isEmpty(newUrl)) {
				newUrl = newUrl.replace("token=","t=");
			}

		}

		urlDis = newUrl;


		// An empty logo URL falls back to a fixed remote image, which both the thumbnail download
		// and the QQ image use.
		if(TextUtils.isEmpty(logUrl))
		  log="http://static.appshare.example/images/app/share_app_logo.png";
		else
			log =logUrl;
		// An empty title is stored as null, and that null makes wechatShare, getTextObj and
		// sendSMS switch to their fallback texts.
		if(!TextUtils.isEmpty(_title))
			title=_title;
		else
			title=null;

        // A bundled drawable gives WeChat a thumbnail before the background download replaces it.
        thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_logo);



	}
		/**
		 * 底部弹出分享菜单
		 */
	@SuppressWarnings("deprecation")
	public void share(){
        wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

		isWeixin=false;
    	isQQ=false;

        // The download starts before the popup appears, so the thumbnail can load while the user
        // picks a channel.
        new Thread(networkTask).start();
        // The "areaid" query value is kept for statisticsEvent, which only the Weibo option calls.
        areaId = getAreaId(urlDis, "areaid");

    	mUserId="dadadasdawd";
    	professional = Professional.getInstance(activity);
		// 实例化HongBaoSharePopupWindow
		menuWindow = new HongBaoSharePopupWindow(activity, itemsOnClick);
		// 弹出框的锚点视图
		View view = LayoutInflater.from(activity).inflate(R.layout.shared_hongbao_pop, null);
		// 显示窗口
		menuWindow.showAtLocation(view, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 直接微信分享
	 */
	@SuppressWarnings("deprecation")
	public void shareWei(){
        wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		isWeixin=false;
    	isQQ=false;
        // wechatShare(0) below runs right away, so it sends whichever thumb exists at that moment,
        // usually the bundled drawable.
        new Thread(networkTask).start();
        areaId = getAreaId(urlDis, "areaid");
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
			return;
		}

		wechatShare(0);
	}
	public void shareWXFriend(){
        wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WECHAT_APP_ID", true);
    	wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
        	ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
            return;
        }
        // WeChat is checked before the flag is set, so when WeChat is missing no download starts
        // and nothing is sent.
        nextShareType= 0;
        new Thread(networkTask).start();
	}
	/**
	 * Returns null on a malformed URL. On an IOException the bitmap stays null and is still passed
	 * on to extractThumbnail.
	 */
	public Bitmap returnBitMaps(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 // extractThumbnail scales and center-crops the image to a 500 by 500 bitmap.
		 Bitmap miniBitmap = ThumbnailUtils.extractThumbnail(bitmap, 500, 500);
		return miniBitmap;
	}
	@SuppressWarnings("unchecked")
	private static String getAreaId(String url, String key){
		Map<String, String> requestMap = CRequest.URLRequest(url);
		String str = "";
		Iterator<String> iter = requestMap.keySet().iterator();
		while (iter.hasNext()) {
			String key2 = iter.next();
			String value2 = requestMap.get(key2);
			str += "key:" + key2 + ",Value:" + value2 + ";";
		}
		return requestMap.get(key);
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {

			// The WeChat cases return early when WeChat is missing, which skips the dismiss at the
			// end and leaves the popup open. Weibo uses break instead, so the popup closes.
			switch (v.getId()) {
			case R.id.dialog_qone:
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary",  content);
			params.putString("targetUrl",urlDis);
			// Qzone takes its image as a string list under "imageUrl", while the QQ case stores a
			// single string under the same key in the shared Bundle.
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(log);
			params.putStringArrayList("imageUrl", imageUrls);
			if("1".equals(type))
			isQQ=true;
			else
				isQQ=false;
			mTencent.shareToQzone(activity, params, new BaseUiListeners());
					break;
			case R.id.dialog_qq:
				System.out.println("点击qq分享");
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary",  content);
				params.putString("targetUrl",urlDis);
				params.putString("imageUrl",  log);
				params.putString("appName",  "示例应用");
				if("1".equals(type))
         		isQQ=true;
					else
					isQQ=false;
			mTencent.shareToQQ(activity, params, new BaseUiListeners());
				break;
			case R.id.lianxin:
				System.out.println("点击了联系人分享");
				Intent intent = new Intent(activity,
						ConversationShareActivity.class);
				// The conversation screen gets the same URL, title, summary and image as the other
				// channels, so it needs no SDK.
				intent.putExtra("shareUrl", urlDis);
				intent.putExtra("shareTitle", title);
				intent.putExtra("shareContent", content);
				intent.putExtra("shareImage", log);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.dialog_weixinmoments:
				// wxApi is always set here, because this listener is reached only through the
				// popup that share() creates after registering it.
				if (!wxApi.isWXAppInstalled()) {
					ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
					return;
				}
				wechatShare(1);
				break;
			case R.id.dialog_weixin:
				if (!wxApi.isWXAppInstalled()) {
				ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
				return;
			}
				wechatShare(0);
				break;
			case R.id.dialog_sinaweibo:
				// Weibo availability is checked by scanning installed packages instead of through
				// an SDK call.
				if (!isAvilible("com.sina.weibo")) {
					ToastUtils.TextToast(activity, "未安装新浪微博", 2000);
					break;
				}
				statisticsEvent(activity, areaId);
				Intent i = new Intent(activity,WBShareActivity.class);
				// getTextObj builds the full text, with the URL embedded, that is passed to
				// WBShareActivity.
				i.putExtra("shareMsg", getTextObj());
				i.putExtra("cricle_type", "1");
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
			}
			// 隐藏弹出窗口
			menuWindow.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the QQ SDK first. For the listed request and result codes,
		// the data is then handled a second time through handleResultData.
		super.onActivityResult(requestCode, resultCode, data);

		Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners());
		// QQ 分享回调
		if(requestCode == 10100) {
			if(resultCode == 10103 ||
					resultCode == 10104 ||
					resultCode == 11103) {
				Tencent.handleResultData(data, new BaseUiListeners());
			}
		}
	}

	/**
	 * Shows toasts on the static activity, so it reports against whichever activity the last
	 * constructor call stored.
	 */
	private static class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object o) {
			Toast.makeText(activity, "分享成功！！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError uiError) {
			Toast.makeText(activity, "分享失败！！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(activity, "取消分享！！", Toast.LENGTH_LONG).show();
		}

	}
	private static String getTextObj() {
		// 拼接分享到微博的文本内容
		String shareTitle = title;
		String shareContent = content;
		if(title==null){
	    	shareTitle="";
	    	shareContent="最新活动";
		}
		String shareInfo = shareTitle
				+ "\n"
				+ shareContent
				+ urlDis;
		return shareInfo;
	}
	/**
	 * flag 0 sends to a chat session and any other value posts to Moments. The transaction is the
	 * current time in milliseconds, which gives each request its own id.
	 */
	private static void wechatShare(int flag){
		if("1".equals(type))
		isWeixin=true;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl= urlDis;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A null title also replaces the content with fixed text, so a share with no title never
        // shows its content.
        if(title==null){
        	msg.title = "示例应用";
        	msg.description="最新活动";
        }else{
        msg.title = title;
        msg.description = content;
        }
        // thumb is either the bundled drawable or the downloaded bitmap, depending on whether the
        // download thread has finished.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
	}
	/**
	 * 判断手机中是否安装了指定包名的应用
	 * @param packageName
	 * @return true安装，false未安装
	 */
	public static boolean isAvilible(String packageName){
	    final PackageManager packageManager = activity.getPackageManager();
	    //获取手机安装的应用的信息
	    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
	    for(int i=0; i<packageInfos.size();i++){
	        if(packageInfos.get(i).packageName.equalsIgnoreCase(packageName)){
	            return true;
	        }
	    }
	    return false;
	}
	public static void sendSMS(String smsBody) {
        // smsBody becomes the recipient part of the smsto URI, while the message text comes from
        // the share fields in the same form as getTextObj.
        Uri smsToUri = Uri.parse("smsto:" + smsBody);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,  smsToUri );
        String shareTitle = title;
        String shareContent = content;
        if(title==null){
        	shareContent="最新活动";
        	shareTitle="";
        }
        intent.putExtra("sms_body", shareTitle
				+ "\n"
				+ shareContent
				+ urlDis);
        activity.startActivity(intent);
    }
	private static void completeTask(){
			Map<String,Object> params = new HashMap<>();
			params.put("service", "shareTopicTast");
			params.put("token", SPDBService.getNewUserInfo(activity).getToken());
			new FinalHttp().post(HttpConstant.NEW_HOST,AjaxParams.getSignParams(params,false),
					new AjaxCallBack<ResultNewInfo<DatasTwo>>(){

				@Override
				public void onStart() {
					super.onStart();

				}
						@Override
						public void onSuccess(ResultNewInfo<DatasTwo> t) {
							super.onSuccess(t);
							t.getCode();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
	         });
	}
	/**
	 * With result "1", resultUrl goes into the value. Any other result stores failureReason
	 * instead. Malformed JSON or a missing "result" returns an empty ResponseData instead of
	 * throwing.
	 */
	public static ResponseData parserResponse(String s) {
		ResponseData data = new ResponseData();
		try {
			JSONObject object = new JSONObject(s);
			if (!object.isNull("result")) {
				String result = object.getString("result");
				data.setResult(result);
				if ("1".equals(result)) {
					if (!object.isNull("resultUrl")) {
						try {
							data.setVaule(object.getString("resultUrl"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (!object.isNull("failureReason")) {
						data.setFailureReason(object.getString("failureReason"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * areaId "1" to "5" map to their forum events. Any other value, including null from a URL
	 * without "areaid", is recorded as the home banner share event.
	 */
	private static void statisticsEvent(Context context, String areaId) {
		if ("1".equals(areaId)) {
			StatService.onEvent(context, Constant.EVENT_BBS_Share_WXT, "窝学堂分享");
		} else if ("2".equals(areaId)) {
			StatService.onEvent(context, Constant.EVENT_BBS_Share_HYZX, "行业资讯分享");
		} else if ("3".equals(areaId)) {
			StatService.onEvent(context, Constant.EVENT_BBS_Share_ZXGG, "最新公告分享");
		} else if ("4".equals(areaId)) {
			StatService.onEvent(context, Constant.EVENT_BBS_Share_BBS, "论坛分享");
		} else if ("5".equals(areaId)) {
			StatService.onEvent(context, Constant.EVENT_BBS_Share_TOOLS, "工具分享");
		} else {
			StatService.onEvent(context, Constant.EVENT_HOME_Share_BANNER, "首页广告分享");
		}
	}

}
