/*
 * Shows a bottom popup for reporting another user and posts the chosen report to the server. Three
 * fixed categories dismiss the popup and send at once; "other" opens a dialog for free text, and
 * cancel only dismisses. setReport sends the stored id of the current user and mFriendUserId, then
 * turns the server's answer into a toast. The dialog is held in the shared field dlg so the
 * success callback can close it after a free-text report.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.live.GetViewPerInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ReportPersonPopupWindow extends PopupWindow implements OnClickListener {
	private Activity context;
	private TextView pornographic, violence, reactionary, other, cancel;
	private View mMenuView;
	public Professional professional;
	private String mFriendUserId;
	 private Dialog dlg;
	/**
	 * value is a layout resource id. The inflated layout must contain the five report_ item ids
	 * and pop_layout, or the listener calls below fail.
	 */
	public ReportPersonPopupWindow(Activity context,String mFriendUserId,int value){
		super(context);
		this.context = context;
		this.mFriendUserId=mFriendUserId;
		professional = Professional.getInstance(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(value, null);
		pornographic = (TextView) mMenuView.findViewById(R.id.report_pornographic);
		violence = (TextView) mMenuView.findViewById(R.id.report_violence);
		reactionary = (TextView) mMenuView.findViewById(R.id.report_reactionary);
		other = (TextView) mMenuView.findViewById(R.id.report_other);
		cancel = (TextView) mMenuView.findViewById(R.id.report_cancel);

		// 设置按钮监听
		pornographic.setOnClickListener(this);
		violence.setOnClickListener(this);
		reactionary.setOnClickListener(this);
		other.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 设置弹出窗体的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);

	
		this.setContentView(mMenuView);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 点击内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		// The popup is dismissed before any request, so it is already gone when the result toast
		// appears. The fixed categories pass their label as both arguments, so the label itself is
		// the reportType sent.
		switch (v.getId()) {
		case R.id.report_pornographic: // 色情
			dismiss();
			setReport("色情","色情");
			break;
		case R.id.report_violence: // 暴力
			dismiss();
			setReport("暴力","暴力");
			break;
		case R.id.report_reactionary: // 反动
			dismiss();
			setReport("反动","反动");
			break;
		case R.id.report_other:// 其他
			dismiss();
			// setReport later compares against this label to know that a dialog is open and must
			// be closed on success.
			GestrueDialog(context, "其他");
			break;
		case R.id.report_cancel:// 取消
			dismiss();
			break;
		default:
			break;
		}
	}

	private void GestrueDialog(final Activity context,final String type) {
		dlg = new Dialog(context, R.style.dialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Sets the dialog to 80 % of the display width, e.g. 864 px on a 1080 px screen. The
		// height follows the content.
		window.setLayout((int) (d.getWidth() * 0.8), LayoutParams.WRAP_CONTENT); // 宽度设置为屏幕的0.8
		window.setContentView(R.layout.report_dialog);
		TextView title =(TextView) dlg.findViewById(R.id.report_title);
		TextView content = (TextView) dlg.findViewById(R.id.report_content);
		final EditText edit = (EditText) dlg.findViewById(R.id.report_edit);
		TextView no = (TextView) dlg.findViewById(R.id.report_no);
		TextView ok = (TextView) dlg.findViewById(R.id.report_ok);
		title.setText("输入举报内容");
		content.setVisibility(View.GONE);
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				// Input that is empty after trimming only shows a toast and leaves the dialog
				// open. Otherwise the untrimmed text is sent as reportType.
				if (!edit.getText().toString().trim().equals("")) {
					setReport(type,edit.getText().toString());
				} else {
					 ToastUtils.TextToast(context, "请输入详细描述举报内容!", ToastUtils.LENGTH_SHORT);
				}
			}

		});
	}

	/** 提交举报 */
	private void setReport(final String type,String reportType) {
		// type only decides whether dlg is closed on success. reportType is the value the server
		// receives.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId",SPDBService.getUserId(context));
		params.put("objectId", mFriendUserId);
		params.put("reportType", reportType);

		FinalHttp httpUtils = new FinalHttp();
		httpUtils.post(HttpConstant.HTTP_REPORT, AjaxParams.getSignParams(params, true), new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtils.i("_http:", "setReport:" + t);

				Type infoType = new TypeToken<GetViewPerInfo>() {
				}.getType();
				GetViewPerInfo telInfo = new Gson().fromJson(t, infoType);
				// "1" means success. After a free-text report the dialog closes only on success,
				// so on failure the text can still be edited and sent again.
				if (telInfo.getResult().equals("1")) {
					if(type.equals("其他")){
					  dlg.dismiss();
					}
					 ToastUtils.TextToast(context,"举报成功~！", ToastUtils.LENGTH_SHORT);
				} else {
					// Failure codes map to messages: -1 the reporting user does not exist, -2 the
					// reported user does not exist, -3 already reported, -4 text longer than 50
					// characters. Any other reason gives a generic failure toast.
					String reason = telInfo.getFailureReason();
					if ("-1".equals(reason)) {
						 ToastUtils.TextToast(context, "举报用户不存在！", ToastUtils.LENGTH_SHORT);
					} else if ("-2".equals(reason)) {
						 ToastUtils.TextToast(context, "被举报用户不存在！", ToastUtils.LENGTH_SHORT);
					} else if ("-3".equals(reason)) {
						 ToastUtils.TextToast(context, "您已经举报过该用户！", ToastUtils.LENGTH_SHORT);
					} else if ("-4".equals(reason)) {
						 ToastUtils.TextToast(context, "举报内容字数超过50！", ToastUtils.LENGTH_SHORT);
					} else {
						 ToastUtils.TextToast(context, "举报该用户失败！", ToastUtils.LENGTH_SHORT);
					}
				}
				
				
			}
		});
	}
	
}
