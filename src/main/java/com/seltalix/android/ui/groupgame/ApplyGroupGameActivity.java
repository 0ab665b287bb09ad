/*
 * Lets a user apply to join a game group. It shows how many groups they may still join, collects a
 * reason and a phone-sharing choice, and submits the application. On creation it requests the join
 * quota. Tapping submit checks that the reason is non-empty, then posts the application with
 * bureauId. Only after the server answers code 200 does it ask the IM service to join the chat
 * group identified by groupId. The activity finishes only when that IM request succeeds.
 */
package com.seltalix.android.ui.groupgame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.ShSwitchView;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

import java.util.HashMap;
import java.util.Map;

public class ApplyGroupGameActivity extends MyActivity implements View.OnClickListener {

	private EditText feedback_edit;
	private TextView join_text;
	private TextView jorn_group_num;
	private ShSwitchView messgae_lay_img;
	private TextView login_commit;
	/**
	 * Identifies the group on the application server and is sent as bureauId in the join request;
	 * it is read from the launching intent, so it is null if the caller omits the extra.
	 */
	private String bureauId;

	private Intent intent;
	/**
	 * IM chat group id, separate from bureauId; used only after the server accepts the
	 * application.
	 */
	private String groupId;
	/**
	 * Phone-sharing flag sent as a string, "1" when sharing and "0" otherwise; it stays "0" unless
	 * the switch is turned on.
	 */
	private String isOpenPhone="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_group);

		intent = getIntent();
		bureauId = intent.getStringExtra("bureauId");
		groupId = intent.getStringExtra("groupId");//传入的群id
		
		System.out.println("传入的群id是:"+groupId);
		
		feedback_edit = (EditText) findViewById(R.id.feedback_edit);
		join_text = (TextView) findViewById(R.id.join_text);
		messgae_lay_img = (ShSwitchView) findViewById(R.id.messgae_lay_img);
		login_commit = (TextView) findViewById(R.id.login_commit);
		login_commit.setOnClickListener(this);
		jorn_group_num = (TextView) findViewById(R.id.jorn_group_num);
		messgae_lay_img.setTintColor(getResources().getColor(R.color.kaiguan));
		
		
		messgae_lay_img.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {

			@Override
			public void onSwitchStateChange(boolean b) {
				if(b) {
					isOpenPhone = "1";
				}else {
					isOpenPhone = "0";
				}
			}
		});

		// Field initializers run at construction, so moblieWatcher already exists here; it refers
		// to join_text, which was assigned above before any text can change.
		feedback_edit.addTextChangedListener(moblieWatcher);
		// Installed after the watcher; setFilters replaces any filters the layout gave the field.
		setEditTextInhibitInputSpace(feedback_edit);
		((TextView)findViewById(R.id.back)).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("申请入局");
		// Fetches the quota once per creation; the result only fills the jorn_group_num text.
		getGroupNum();
	}

	private TextWatcher moblieWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
			// The counter reads the field's full length after each edit, e.g. typing 12 characters
			// shows (12/30).
			join_text.setText("(" + feedback_edit.getText().toString().length() + "/30)");
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	};
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			backLast();
			break;
		case R.id.login_commit:
			// Only a zero-length reason is rejected; any non-empty text is submitted as it is.
			if (feedback_edit.getText().toString().length() == 0) {
				ToastUtils.TextToast(this, "请认真填写加入理由", 2000);
			} else {
				// Passes the flag and the id explicitly; jionApp reads the reason text itself from
				// feedback_edit.
				jionApp(bureauId,isOpenPhone);
			}
			break;
		}
	}
	
	/**
	 * 申请加入
	 */
	private void jionApp(String bureauId,String isOpenPhone) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The backend routes each call by its service parameter; every call in this class goes to
		// NEW_HOST and is signed by AjaxParams.getSignParams.
		param.put("service", "/ilife/user/applyJoinBureau");//申请加入
		param.put("token",SPDBService.getLoginToken(this));
		
		param.put("bureauId",bureauId);
		param.put("applyDes",feedback_edit.getText().toString());
		param.put("isOpenPhone",isOpenPhone);
		
		// The tracking event is recorded before the request is sent, so it counts phone-sharing
		// attempts whether or not the application succeeds.
		if(isOpenPhone.equals("1")) {
			TrakerSerivice.getInstance().commitEvent("开放联系方式",  "开放联系方式");
		}
		
		new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(param, false), new
				AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }
					@Override
					public void onSuccess(ResultNewInfo<Datas> info) {
						super.onSuccess(info);
						stopProgressDialog();
						// Only code 200 continues to the IM step; any other code shows the server
						// message and leaves the screen open for another attempt.
						if (info.getCode() == 200) {
							TrakerSerivice.getInstance().commitEvent("申请加入",  "申请加入");
							//加入IM群聊
							jionGroup(groupId);
						} else {
							ToastUtils.TextToast(ApplyGroupGameActivity.this, info.getMessage(), 2000);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// Dismisses the progress dialog, then hands off to the base failure
						// handling; no toast is shown here.
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}
	
	
	/**
	 * 获取可加入局的数量上限以及已加入的数量
	 */
	private void getGroupNum() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("service", "/ilife/user/getUserApplyBureauCount");
		param.put("token",SPDBService.getLoginToken(this));
		new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(param, false), new
				AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }
					@Override
					public void onSuccess(ResultNewInfo<Datas> info) {
						super.onSuccess(info);
						stopProgressDialog();
						if (info.getCode() == 200) {
							// Reads maxCount and joinedCount from the nested data object; for
							// example, 5 and 2 produce a line saying 5 groups may be joined and 2
							// already are.
							jorn_group_num.setText("您当前可以加入"+info.getDatas().getData().getMaxCount()+"个局,已加入"+info.getDatas().getData().getJoinedCount()+"个");
						} else {
							ToastUtils.TextToast(ApplyGroupGameActivity.this, info.getMessage(), 2000);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}
	
	
	
	
	/**
	 * 进入IM群聊
	 */
	private void jionGroup(String groupId) {
		// The IM join request carries an empty reason; the typed reason goes only to the
		// application server.
		TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {//发起申请加群请求。
			@Override
			public void onError(int i, String s) {
				System.out.println("进入房间失败code:" + i + "错误信息:" + s);
				// Shows the IM error code after the message and keeps the activity open, although
				// the server has already accepted the application at this point.
				ToastUtils.TextToast(ApplyGroupGameActivity.this, "申请聊天失败"+i, 2000);
			}

			@Override
			public void onSuccess() {
				System.out.println("进入房间成功:");
				ToastUtils.TextToast(ApplyGroupGameActivity.this, "申请提交成功，请等待局主回应", 2000);
				// Closes the screen only after both the server application and the IM request have
				// succeeded.
				ApplyGroupGameActivity.this.finish();
			}
		});
	}
	

	public void setEditTextInhibitInputSpace(EditText editText) {
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Drops an insertion whose text is exactly one space by returning an empty
				// replacement; returning null keeps any other input unchanged, including a pasted
				// chunk that contains spaces.
				if (source.equals(" ")) return ("");
				return null;
			}
		};
		editText.setFilters(new InputFilter[] { filter });
	}
}
