/*
 * Builds chat rows for one conversation, either a C2C chat with userId or a group chat with
 * groupId, from a list of Message items. getView inflates and binds a ViewHolder only for new rows
 * and, at the same time, fills in the sender labels and avatars. For C2C these come from stored
 * app values or a signed HTTP lookup; the user's own label comes from stored user info, or from
 * the group name card for groups. On every call it resets the row's progress and status views and
 * its layout, then hands the holder to Message.showMessage to fill in the content. Avatar clicks
 * open a profile only while both ChatActivity.isVoce and ChatGroupActivity.isGroupVoce are true.
 * The getType methods ask Tencent IM for role or member info asynchronously.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.CirleProgressView;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.group.GroupMemberDetailsActivity;
import com.seltalix.android.ui.im.widget.MyVideoLoadingProgressView;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.util.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatAdapter extends ArrayAdapter<Message> {
	public Professional professional;
	private Activity context;
	private int resourceId;
	private String userId;
	private String chatType;
	private String groupId;
	private String imgurl;
	/**
	 * Holds the row being built; every getView call assigns it before returning it, so it is
	 * shared across calls rather than per row.
	 */
	private View view;
	int position;

	/**
	 * A private copy of the list as given to the constructor; getItem reads the list passed to
	 * super, not this one.
	 */
	private List<Message> objects = new ArrayList<Message>();


	public ChatAdapter(Activity context, int textViewResourceId,
			List<Message> objects,String userId ,String chatType,String groupId) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resourceId = textViewResourceId;
		this.userId = userId ;
		this.objects.clear();
		this.objects.addAll(objects);
		this.chatType = chatType ;
		this.groupId = groupId;
		this.professional = Professional.getInstance(context);


	}

	/**
	 * Name and avatar lookups run only when a row is first inflated, since userId, chatType and
	 * groupId are fixed for the adapter. Recycled rows keep those labels, and their per-message
	 * parts are reset and redrawn below.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.i("ChatAdapter","刷新了");
		final ViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();


		} else {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			holder = new ViewHolder();
			holder.leftMessage = (RelativeLayout) view
					.findViewById(R.id.leftMessage);
			holder.rightMessage = (RelativeLayout) view
					.findViewById(R.id.rightMessage);
			holder.group_invite_lay_left = (LinearLayout) view
					.findViewById(R.id.group_invite_lay_left);
			holder.group_invite_lay_left_image = (ImageView) view
					.findViewById(R.id.group_invite_lay_left_image);
			holder.group_name_invite_lay_left = (TextView) view
					.findViewById(R.id.group_name_invite_lay_left);
			holder.left_custom_content = (TextView) view
					.findViewById(R.id.left_custom_content);

			holder.group_invite_lay_right = (LinearLayout) view
					.findViewById(R.id.group_invite_lay_right);
			holder.group_invite_img_right = (ImageView) view
					.findViewById(R.id.group_invite_img_right);
			holder.group_name_invite_right = (TextView) view
					.findViewById(R.id.group_name_invite_right);
			holder.right_custom_content = (TextView) view
					.findViewById(R.id.right_custom_content);

			holder.cover = (RelativeLayout) view.findViewById(R.id.cover);
			holder.coverLeft = (RelativeLayout) view
					.findViewById(R.id.coverLeft);


			holder.leftPanel = (RelativeLayout) view
					.findViewById(R.id.leftPanel);
			holder.rightPanel = (RelativeLayout) view
					.findViewById(R.id.rightPanel);


			holder.sending = (ImageView) view.findViewById(R.id.sending);
			holder.statusLoad = (TextView) view.findViewById(R.id.statusLoad);
			holder.statusLoadLeft = (TextView) view.findViewById(R.id.statusLoadLeft);
			holder.videoPlay1 = (CirleProgressView) view.findViewById(R.id.playVideoButton);
			holder.error = (ImageView) view.findViewById(R.id.sendError);
			holder.sender = (TextView) view.findViewById(R.id.sender);
			holder.sendermy = (TextView) view.findViewById(R.id.sendermy);
			holder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
			holder.yuyin_left = (TextView) view.findViewById(R.id.yuyin_left);
			holder.yuyin_right = (TextView) view.findViewById(R.id.yuyin_right);
			holder.systemMessage = (TextView) view
					.findViewById(R.id.systemMessage);

			holder.rightAvatar = (XCRoundImageView) view
					.findViewById(R.id.rightAvatar);
			holder.leftAvatar = (XCRoundImageView) view
					.findViewById(R.id.leftAvatar);
			holder.chat_is_read = (ImageView) view.findViewById(R.id.chat_is_read);
			holder.loadingView = (MyVideoLoadingProgressView) view.findViewById(R.id.loadingView);
			holder.loadingViewLeft = (MyVideoLoadingProgressView)view.findViewById(R.id.loadingViewLeft);
			holder.rightMessageba = (ImageView)view.findViewById(R.id.rightMessageba);
			holder.cover_send_right = (TextView)view.findViewById(R.id.cover_send_right);


			// chatType must be non-null, because equals is called on it; any value other than
			// "C2C" takes the group branch below.
			if (chatType.equals("C2C")) {

				//好友
				if (!TextUtils.isEmpty((String) SPUtils.getFromApp("chatImg",""))&&!TextUtils.isEmpty((String)SPUtils.getFromApp("nameRemark",""))){
					ImageLoader.getInstance().displayImage((String) SPUtils.getFromApp("chatImg",""), holder.leftAvatar,ConfigUtils.options_head);
					holder.sender.setText((String)SPUtils.getFromApp("nameRemark",""));
				}else {
					Map<String, Object> params = new HashMap<>();
					params.put("service", "findFriendSimpleInfo");
					params.put("token", SPDBService.getLoginToken(context));
					params.put("friendId", userId);
					// The callback writes into this holder. If the view has been recycled by then,
					// the update still lands correctly, because every row in this adapter shows
					// the same chat partner.
					new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
							super.onSuccess(datasResultNewInfo);
							// A successful lookup shows the friend's avatar and name (his remark
							// where one is set) from the response.
							if (datasResultNewInfo.getCode() == 200) {
								// The avatar is set only for a non-empty image URL, but the name
								// is set from getNickname whatever it holds. Any code other than
								// 200, and any failure, leaves the row's labels as they were.
								if (!TextUtils.isEmpty(datasResultNewInfo.getDatas().getUserInfoFriendTreeInfo().getHeadImg())) {
									ImageLoader.getInstance().displayImage(datasResultNewInfo.getDatas().getUserInfoFriendTreeInfo().getHeadImg(), holder.leftAvatar,ConfigUtils.options_head);
								}
								holder.sender.setText(datasResultNewInfo.getDatas().getUserInfoFriendTreeInfo().getNickname());

							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
					});
			}

		}
			if (chatType.equals("C2C")){
				// The user's own nickname is shown only when it is non-empty; otherwise the label
				// keeps its layout text.
				if (SPDBService.getNewUserInfo(context).getUserInfoInfo().getNickname()!=null&&!TextUtils.isEmpty(SPDBService.getNewUserInfo(context).getUserInfoInfo().getNickname())){
					holder.sendermy.setText(SPDBService.getNewUserInfo(context).getUserInfoInfo().getNickname());
				}
			}
			else {
				// In a group, a non-empty name card takes precedence over the user's nickname.
				// onError does nothing, so the label stays unchanged on failure.
				TIMValueCallBack timValueCallBack  = new TIMValueCallBack<TIMGroupSelfInfo>() {
					@Override
					public void onError(int code, String desc) {
					}

					@Override
					public void onSuccess(TIMGroupSelfInfo result) {
						if (!TextUtils.isEmpty(result.getNameCard())){
							holder.sendermy.setText(result.getNameCard());
						}else {
							holder.sendermy.setText(SPDBService.getNewUserInfo(context).getUserInfoInfo().getNickname());
						}
					}

				};
				TIMGroupManager.getInstance().getSelfInfo(groupId,timValueCallBack);
			}

			// The right-hand avatar always shows the logged-in user's own head image, in both chat
			// types.
			ImageLoader.getInstance().displayImage(SPDBService.getNewUserInfo(context).getUserInfoInfo().getHeadImg(), holder.rightAvatar,ConfigUtils.options_head);
			holder.rightAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both static flags must be true before the user's own profile opens.
					if (ChatActivity.isVoce && ChatGroupActivity.isGroupVoce) {

						Intent intent = new Intent();
						intent.setClass(context, PersonalInfoActivity.class);
						intent.putExtra("userId", SPDBService.getNewUserInfo(context).getUserInfoInfo().getUserId());
						context.startActivity(intent);
					}
				}
			});
			view.setTag(holder);
		}

		// Views are recycled, so a previous message may have left these indicators visible; they
		// are hidden first and showMessage turns on whatever the current message needs.
		holder.loadingView.setVisibility(View.GONE);
		holder.loadingViewLeft.setVisibility(View.GONE);
		holder.statusLoad.setVisibility(View.GONE);
		holder.statusLoadLeft.setVisibility(View.GONE);
		holder.videoPlay1.setVisibility(View.GONE);

		holder.cover_send_right.setVisibility(View.INVISIBLE);
		// Tags and sizes are cleared for the same reason, so that a bubble sized or tagged for an
		// earlier message does not carry over. Both bubbles share one wrap-content params object.
		holder.leftMessage.setTag(null);
		holder.rightMessage.setTag(null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		holder.rightMessage.setLayoutParams(params);
		holder.leftMessage.setLayoutParams(params);
		final Message data = getItem(position);
		// Fills the holder with this message's content.
		data.showMessage(holder, getContext());
		// Set on every call, because the target depends on this position's message. In a group it
		// opens the message's sender; in C2C it always opens userId.
		holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ChatActivity.isVoce && ChatGroupActivity.isGroupVoce ){

					if (chatType.equals("Group")){
						Intent intent =  new Intent() ;
						intent.setClass(context, PersonalInfoActivity.class);
						intent.putExtra("userId",data.getSender());
						context.startActivity(intent);

					}else {
						Intent intent =  new Intent() ;
						intent.setClass(context, PersonalInfoActivity.class);
						intent.putExtra("userId",userId);
						context.startActivity(intent);
					}
				}
			}
		});

		return view;
	}

	/**
	 * Caches the row's child views in the view's tag so recycled rows skip findViewById.
	 * Message.showMessage reads and sets these fields.
	 */
	public class ViewHolder {
		public RelativeLayout leftMessage, rightMessage, leftPanel,
				rightPanel, cover, coverLeft;
		public MyVideoLoadingProgressView loadingView, loadingViewLeft ;
		public ImageView videoPlay,rightMessageba;
		public TextView statusLoad,statusLoadLeft,cover_send_right;
		public TextView sender, sendermy, rightDesc, yuyin_left,yuyin_right;
		public ImageView error, sending;
		public CirleProgressView videoPlay1;
		public TextView systemMessage;
		public XCRoundImageView leftAvatar, rightAvatar;
		public ImageView chat_is_read;
		public LinearLayout group_invite_lay_left;
		public ImageView group_invite_lay_left_image;
		public TextView group_name_invite_lay_left;
		public TextView left_custom_content;
		public LinearLayout group_invite_lay_right;
		public ImageView group_invite_img_right;
		public TextView group_name_invite_right;
		public TextView right_custom_content;

	}

	/**
	 * 查询自己在群中的角色，并打开消息发送者的群成员详情页
	 * @param mGroupId 群ID
	 * @param data 消息
	 */
	private void getType(final String mGroupId, final Message data){
		// Nothing happens on error. On success the role's string form decides the extras: "Owner"
		// sends isOwner "1" with role Owner, while "Admin" and every other role send isOwner "0"
		// with role Normal.
		final TIMValueCallBack timValueCallBack = new TIMValueCallBack<TIMGroupSelfInfo>() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess(TIMGroupSelfInfo result) {
				TIMGroupMemberRoleType filterType = result.getRole();
				Intent intent = new Intent() ;
				if (filterType.toString().equals( "Owner" )){
					intent.setClass(context, GroupMemberDetailsActivity.class);
					intent.putExtra("userId",data.getSender());
					intent.putExtra("groupId",mGroupId);
					intent.putExtra("isOwner","1");
					intent.putExtra("role",TIMGroupMemberRoleType.Owner);
					context.startActivity(intent);
				}else if (filterType.toString().equals( "Admin" )){
					intent.setClass(context, GroupMemberDetailsActivity.class);
					intent.putExtra("userId",data.getSender());
					intent.putExtra("groupId",mGroupId);
					intent.putExtra("isOwner","0");
					intent.putExtra("role",TIMGroupMemberRoleType.Normal);
					context.startActivity(intent);
				}else {
					intent.setClass(context, GroupMemberDetailsActivity.class);
					intent.putExtra("userId",data.getSender());
					intent.putExtra("groupId",mGroupId);
					intent.putExtra("isOwner","0");
					intent.putExtra("role",TIMGroupMemberRoleType.Normal);
					context.startActivity(intent);
				}
			}
		};
		// The details screen opens only after this asynchronous call returns, so nothing is shown
		// if it fails.
		TIMGroupManager.getInstance().getSelfInfo(mGroupId, timValueCallBack);
	}


	/**
	 * 查询群成员信息
	 * @param groupId 群ID
	 * @param identifier 成员ID
	 */
	private void getType(final String groupId, final String identifier){
		// Asks for info on exactly one member, the given identifier.
		List<String> members = new ArrayList<>();
		members.add(identifier);
		TIMValueCallBack timValueCallBack = new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
			@Override
			public void onError(int code, String desc) {

			}

			@Override
			public void onSuccess(List<TIMGroupMemberInfo> result) {
				if (result.size() != 0){
					for (TIMGroupMemberInfo info : result){
						if (info.getRole() != TIMGroupMemberRoleType.Owner){
							info.getRole();
						}
					}
				}
			}
		};
		TIMGroupManager.getInstance().getGroupMembersInfo(groupId, members, timValueCallBack);
	}


	public void updateProgress(int progress){
	}

}
