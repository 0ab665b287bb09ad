/*
 * Turns a group tip (kick, quit, admin change, join, group info or member info change) into one
 * centered system line in the chat list. showMessage hides both chat bubbles and, until a text is
 * cached in myNotice, asks TIMFriendshipManager for the first changed member's profile. It then
 * builds the text with getSummary(name) and shows it only if the view holder is still bound to
 * this message. Both getSummary overloads may update the static ChatGroupActivity.isGag for
 * ModifyMemberInfo tips, ordered across all instances by the static gagTime. setGag and setunGag
 * swap the input layouts held in ChatInput's static fields.
 */
package com.seltalix.android.ui.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.im.ChatInput;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMGroupTipsElemMemberInfo;
import com.tencent.TIMGroupTipsGroupInfoType;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class GroupTipMessage extends Message {
	/**
	 * Cached summary text, written by the profile callback; once it is non-empty, showMessage
	 * shows it directly and makes no further profile request.
	 */
	private String myNotice;
	private String nickName;
	private String userId;
	private boolean nickNameFetched=false;
	/** Time of the newest tip that set ChatGroupActivity.isGag; an older tip leaves the flag alone. */
	private static long gagTime;
	/**
	 * Builds the tip text from a display name passed in rather than from the member info, for
	 * example a Join tip with name "A" gives "A 加入群". Quit ignores the name and uses the operator.
	 * Every case returns, so no case falls through.
	 */
	public String getSummary(String name){
		TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
		StringBuilder sb = new StringBuilder();
		Iterator<Entry<String, TIMGroupMemberInfo>> it = e.getChangedGroupMemberInfo().entrySet().iterator();
		switch (e.getTipsType()){
			case Kick:
				return sb.append(name).append(" ") + "被踢出群";
			case Quit:
				return e.getOpUser() + "退出群";
			case SetAdmin:
				return sb.append(name).append(" ") + "被设置为管理员";
			case CancelAdmin:
				return sb.append(name).append(" ") + "被取消管理员";
			case Join:
				return sb.append(name).append(" ") + "加入群";
			case ModifyGroupInfo:
				// Returns on the first entry whose type is recognised, so a tip that changes
				// several fields names only that one. An empty list, or one with no recognised
				// types, gives the generic group-info text.
				for (TIMGroupTipsElemGroupInfo itemInfo:e.getGroupInfoList()){
					if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyFaceUrl){
						return "群头像变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyIntroduction){
						return "群简介变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyNotification){
						return "群公告变更变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyName){
						return "群公名称变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyOwner){
						return "群主变更";
					}
				}return "群资料变更";



			case ModifyMemberInfo:

				sb.append(name).append(" ");

				List<TIMGroupTipsElemMemberInfo>  list=  e.getMemberInfoList();
				for (int i = 0; i < list.size(); i++) {
					// When the current user's entry is found in a tip no older than the one that last
					// set the shared gag flag, this summary also updates it: a shutup time above zero
					// sets it, zero or less clears it. Other members' entries leave the flag unchanged.
					if(list.get(i).getIdentifier().equals(SPDBService.getNewUserInfo(getContent()).getUserInfoInfo().getUserId()) && message.timestamp() >= gagTime) {
						gagTime = message.timestamp();
						if(list.get(i).getShutupTime()>0){
							ChatGroupActivity.isGag=true;
						}else{
							ChatGroupActivity.isGag=false;

						}

						// Only the first entry for the current user is applied; later entries in
						// the same tip are not looked at.
						break;
					}
				}
				return sb + "禁言状态改变";

			default:
				return "";
		}
	}
	@Override
	public String getSummary(){
		TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
		StringBuilder sb = new StringBuilder();
		List<TIMGroupTipsElemMemberInfo> memberInfoList;
		Iterator<Entry<String, TIMGroupMemberInfo>> it = e.getChangedGroupMemberInfo().entrySet().iterator();
		switch (e.getTipsType()){
			case Kick:
				if (it.hasNext()) {
					TIMGroupMemberInfo info = it.next().getValue();
					sb.append(getName(info));
					sb.append(" ");
				}
				return sb + "被踢出群";
			case Quit:
				return e.getOpUser() + "退出群";
			case SetAdmin:
				if (it.hasNext()) {
					TIMGroupMemberInfo info = it.next().getValue();
					sb.append(getName(info));
					sb.append(" ");
				}
				return sb + "被设置为管理员";
			case CancelAdmin:
				if (it.hasNext()) {
					TIMGroupMemberInfo info = it.next().getValue();
					sb.append(getName(info));
					sb.append(" ");
				}
				return sb + "被取消管理员";
			case Join:
				if (it.hasNext()) {
					TIMGroupMemberInfo info = it.next().getValue();
					sb.append(getName(info));
					sb.append(" ");
				}
				return sb + "加入群";
			case ModifyGroupInfo:
				for (TIMGroupTipsElemGroupInfo itemInfo:e.getGroupInfoList()){
					if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyFaceUrl){
						return "群头像变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyIntroduction){
						return "群简介变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyNotification){
						return "群公告变更变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyName){
						return "群公名称变更";
					}else if(itemInfo.getType() == TIMGroupTipsGroupInfoType.ModifyOwner){
						return "群主变更";
					}
				}return "群资料变更";



			case ModifyMemberInfo:

				if (it.hasNext()) {
					TIMGroupMemberInfo info = it.next().getValue();
					sb.append(getName(info));
					sb.append(" ");

				}
				memberInfoList = e.getMemberInfoList();
				for (int i = 0; i < memberInfoList.size(); i++) {
					// This has the same side effect on ChatGroupActivity.isGag as the one-argument
					// overload. Building a summary of a tip no older than the last one applied also
					// updates the current user's gag state.
					if(memberInfoList.get(i).getIdentifier().equals(SPDBService.getNewUserInfo(getContent()).getUserInfoInfo().getUserId()) && message.timestamp() >= gagTime){
						gagTime = message.timestamp();
						if(memberInfoList.get(i).getShutupTime()>0){
							ChatGroupActivity.isGag=true;
						}else{
							ChatGroupActivity.isGag=false;
						}
						break;
					}
				}


				return sb + "禁言状态改变";

			default:
				return "";
		}
	}

	/**
	 * Picks the member's group name card when it is non-empty, otherwise this message's getDesc()
	 * when non-null, otherwise a fixed fallback label.
	 */
	private String getName(TIMGroupMemberInfo member){
		String name = "";
		if(!member.getNameCard().equals("")) name = member.getNameCard();
		else{
			if(getDesc() !=null) name = getDesc();
			else name = "窝家人";
		}
		return name;
	}

    /**
     * Returns "我" when the sender equals the stored user id. Otherwise it returns the sender's
     * group name card, falling back to the sender's nickname when the card is empty. A null
     * message or one with no group profile gives an empty string.
     */
    private String getName(TIMMessage msg){
        String name = "";
        if(msg != null && msg.getSender().equals(SPDBService.getUserId(getContent()))) name = "我";
        else if(msg != null && msg.getSenderGroupMemberProfile() != null){
            name = msg.getSenderGroupMemberProfile().getNameCard();
            if(TextUtils.isEmpty(name) && msg.getSenderProfile() != null) name = msg.getSenderProfile().getNickName();
        }
        return name;
    }

	/**
	 * getSummary and showMessage cast element 0 to TIMGroupTipsElem, so the wrapped message's
	 * first element must be a group tip.
	 */
	public GroupTipMessage(TIMMessage message){
		this.message = message;
	}
	@Override
	public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context contexts){
		// Both bubbles are hidden before the lookup starts, because the async callback only writes
		// the text while they are still GONE.
		viewHolder.leftPanel.setVisibility(View.GONE);
		viewHolder.rightPanel.setVisibility(View.GONE);
		// The tag marks which message owns this recycled view holder, so a late callback for an
		// earlier binding can tell it has been replaced.
		viewHolder.systemMessage.setTag(this);
		if(TextUtils.isEmpty(myNotice)){
			// Kept hidden until the profile arrives. If the tip has no changed member, nothing is
			// shown and myNotice stays empty.
			viewHolder.systemMessage.setVisibility(View.GONE);
			StringBuilder sb = new StringBuilder();
			Iterator<Entry<String, TIMGroupMemberInfo>> it = ((TIMGroupTipsElem) message.getElement(0)).getChangedGroupMemberInfo().entrySet().iterator();
			if (it.hasNext()) {
				final TIMGroupMemberInfo info = it.next().getValue();
				List<String> list=new ArrayList<>();
				LogUtils.e("TAG name " , info.getNameCard());
				list.add(info.getUser());
				// Resolve the member's nickname before showing the tip
				TIMFriendshipManager.getInstance().getUsersProfile(list,new TIMValueCallBack<List<TIMUserProfile>>() {
					@Override
					public void onError(int code, String desc) {

					}
					@Override
					public void onSuccess(List<TIMUserProfile> profiles) {
						List<String> identifierList=new ArrayList<>();
						if(profiles!=null&&profiles.size()>0){
							// Only one identifier is requested. If several profiles come back,
							// each one overwrites myNotice and the last one wins.
							for (TIMUserProfile string : profiles) {

								// This call can also change ChatGroupActivity.isGag through the
								// ModifyMemberInfo branch of getSummary(name).
								myNotice = getSummary(string.getNickName());
								userId=string.getIdentifier();
								System.out.println("加入群的im上的id是:"+string.getIdentifier());
								System.out.println("自己本身的i生活id是:"+SPDBService.getNewUserInfo(contexts).getUserInfoInfo().getUserId());
								if(myNotice.indexOf("加入群")!=-1){
									if(string.getIdentifier().equals(SPDBService.getNewUserInfo(contexts).getUserInfoInfo().getUserId())) {
									}
								}
								// Writes the text only when the tag still points to this message
								// and both bubbles are still hidden. Otherwise the holder now
								// shows another message, and only the cache is kept.
								if (viewHolder.systemMessage.getTag() == GroupTipMessage.this
										&& viewHolder.leftPanel.getVisibility() == View.GONE
										&& viewHolder.rightPanel.getVisibility() == View.GONE) {
									viewHolder.systemMessage.setText(myNotice);
									viewHolder.systemMessage.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});

			}



		}
		else {
			// Cached path: no network call, the stored text is shown at once.
			viewHolder.systemMessage.setVisibility(View.VISIBLE);
			viewHolder.systemMessage.setText(myNotice);
		}

	}

	/**
	 * Posts a signed request (service, login token, friendId) to NEW_HOST. Only a response with
	 * code 200 sets nickName and nickNameFetched; a failure leaves both unchanged.
	 */
	private void getNickName(String friendId) {

		Map<String, Object> map = new HashMap<>();
		map.put("service", "findUserInfoByFriendId");
		map.put("token", SPDBService.getLoginToken(getContent()));
		map.put("friendId",friendId);


		new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResultNewInfo<Datas> object) {
				super.onSuccess(object);
				if (object.getCode() == 200) {
					nickNameFetched=true;
					nickName=object.getDatas().getUserInfoFriendTreeInfo().getNickname();

				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public void save(Context content) {

	}

	/**
	 * Looks both layouts up through getContent() on each call and stores them in ChatInput's
	 * static fields. It then hides speak_lay and shows speak_lays; setunGag does the reverse.
	 */
	public void setGag(){
		ChatInput.speak_lay = (LinearLayout)getContent().findViewById(R.id.speak_lay);
		ChatInput.speak_lays = (LinearLayout)getContent().findViewById(R.id.speak_lays);
		ChatInput.speak_lay.setVisibility(View.GONE);
		ChatInput.speak_lays.setVisibility(View.VISIBLE);
	}

	public void setunGag(){
		ChatInput.speak_lay = (LinearLayout)getContent().findViewById(R.id.speak_lay);
		ChatInput.speak_lays = (LinearLayout)getContent().findViewById(R.id.speak_lays);
		ChatInput.speak_lay.setVisibility(View.VISIBLE);
		ChatInput.speak_lays.setVisibility(View.GONE);
	}
}
