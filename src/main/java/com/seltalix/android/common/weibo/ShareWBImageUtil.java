/*
 * Builds a Weibo share request from a stored title string and bitmap and hands it to the Weibo
 * API, which opens the Weibo share screen. reqMsg first checks that the installed Weibo app
 * supports the API and sends nothing if it does not. It then picks a multi-message request for
 * support levels of 10351 and above, or a single-message request below that. Both paths build
 * their payload from getTextObj and getImageObj, which read the fields set in the constructor.
 */
package com.seltalix.android.common.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class ShareWBImageUtil {
	private String mTitle;
	private ImageView mImage;
	private Bitmap bitmap;
	IWeiboAPI mWeiboAPI = null;
	private Activity context;

	public ShareWBImageUtil(Activity context, IWeiboAPI weiboapi,
			String msgTitle, Bitmap bitmap) {
		this.mWeiboAPI = weiboapi;
		this.mTitle = msgTitle;
		this.mImage = mImage;
		this.bitmap=bitmap;
		this.context = context;
	}

	/**
	 * 第三方向微博终端发送请求
	 */
	public void reqMsg(boolean isText, boolean isImage, boolean isWebpage,
			boolean isMusic, boolean isVideo, boolean isVoice) {
		if (mWeiboAPI.isWeiboAppSupportAPI()) {
			int version = mWeiboAPI.getWeiboAppSupportAPI();
			// A level of 10351 or higher takes the multi-message path, which can carry text and
			// image together. Any lower supported level falls back to the single-message path.
			if (version >= 10351) {
				reqMultiMsg(isText, isImage, isWebpage, isMusic, isVideo, isVoice);
			} else {
				reqSingleMsg(isText, isImage, isWebpage, isMusic, isVideo);
			}
		}

	}

	private void reqMultiMsg(boolean isText, boolean isImage, boolean isWebpage,
			boolean isMusic, boolean isVideo, boolean isVoice) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (isText)
			weiboMessage.textObject = getTextObj();// 设置文本对象
		if (isImage)
			weiboMessage.imageObject = getImageObj();// 设置图片对象

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds, as a string, serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		mWeiboAPI.sendRequest(context, request);// 发送请求消息到微博，唤起微博分享界面

	}

	private void reqSingleMsg(boolean isText, boolean isImage,
			boolean isWebpage, boolean isMusic, boolean isVideo) {
		WeiboMessage weiboMessage = new WeiboMessage();// 初始化微博的分享消息

		if (isText)
			weiboMessage.mediaObject = getTextObj();// 设置文本对象
		// A single message holds one media object, so when isText and isImage are both true the
		// image replaces the text set just above.
		if (isImage)
			weiboMessage.mediaObject = getImageObj();// 设置图片对象

		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();// 初始化微博的分享消息请求，SendMessageToWeiboRequest:发送到微博
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		mWeiboAPI.sendRequest(context, request);// 发送请求消息到微博，唤起微博分享界面
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// mTitle must be non-null whenever text is requested, because toString on a null title
		// throws NullPointerException.
		textObject.text = mTitle.toString();
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();

		imageObject.setImageObject(bitmap);

		return imageObject;
	}
}
