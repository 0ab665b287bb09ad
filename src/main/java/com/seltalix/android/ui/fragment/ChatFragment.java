package com.seltalix.android.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.entity.im.GroupNotificationModle;
import com.seltalix.android.ui.home.LoginOutActivity;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ConversationAdapter;
import com.seltalix.android.ui.im.MessageFactory;
import com.seltalix.android.ui.im.message.Conversation;
import com.seltalix.android.ui.im.message.ConversationPresenter;
import com.seltalix.android.ui.im.message.CustomMessage;
import com.seltalix.android.ui.im.message.FriendshipConversation;
import com.seltalix.android.ui.im.message.GroupManageConversation;
import com.seltalix.android.ui.im.message.GroupManagerPresenter;
import com.seltalix.android.ui.im.message.GroupSystemMessage;
import com.seltalix.android.ui.im.message.GroupTipMessage;
import com.seltalix.android.ui.im.message.NomalConversation;
import com.seltalix.android.ui.im.service.ContactsService;
import com.seltalix.android.ui.im.service.GroupInfoService;
import com.seltalix.android.ui.im.service.GroupNotificationService;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.im.util.PushUtil;
import com.seltalix.android.ui.im.widget.ConversationView;
import com.seltalix.android.ui.im.widget.FriendshipMessageView;
import com.seltalix.android.ui.im.widget.GroupManageMessageView;
import com.squareup.otto.Subscribe;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupPendencyItem;
import com.tencent.TIMGroupSettings;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatFragment extends BaseFragment implements ConversationView, FriendshipMessageView, GroupManageMessageView {
	private SwipeXListView listView;
	private StatusLinearLayout listnodata;
	private AbstractCallback callback;
	
	
	private List<Conversation> conversationList = new LinkedList<>();
	private ConversationAdapter adapter;
	private ConversationPresenter presenter;
	private GroupManagerPresenter groupManagerPresenter;
	private FriendshipConversation friendshipConversation;
	private GroupManageConversation groupManageConversation;

	private boolean isCensus;
	
	
	private View mParent = null;
	
	private TIMMessageListener messageListener;
	
	public void setCallback(AbstractCallback callback) {
		this.callback = callback;
	}
	@Override
	public String getTitle() {

		if(!isCensus){
			isCensus = true;
		}
		return "聊天";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getBusInstance().register(this);
	}
	
	@Subscribe
	public void clearList(NullEvent event) {
		if (event == null) {
			return;
		}
		// 清空全部
		if ("clear".equals(event.getEvent())) {
			conversationList.clear();
			if (groupManageConversation != null) {
				conversationList.add(groupManageConversation);
			}
			refresh();
		} else if ("clear1".equals(event.getEvent())) {
			for (Conversation con : conversationList) {
				if (event.getOther().equals(con.getIdentify())) {
					conversationList.remove(con);
					refresh();
					break;
				}
			}
		} else if ("clear2".equals(event.getEvent())) {
			if (groupManageConversation != null) {
				conversationList.remove(groupManageConversation);
				groupManageConversation = null;
			}
		} else if ("new".equals(event.getEvent())) {
			initIM(true);
		} else if ("update_g".equals(event.getEvent())) {
			GroupInfoModel info = (GroupInfoModel) event.getObj();
			for (Conversation con : conversationList) {
				if (con.getIdentify() != null  && con.getIdentify().equals(info.groupId) ) {
					NomalConversation nomalConversation = (NomalConversation) con;
					nomalConversation.setName(info.groupName);
					nomalConversation.setImgUrl(info.groupImg);
					nomalConversation.notReceive = info.notReceive;
					handler.sendEmptyMessage(101);
					break;
				}
			}
		}else if ("update_c".equals(event.getEvent())) {
			BaseContactsModle info = (BaseContactsModle) event.getObj();
			for (Conversation con : conversationList) {
				if (con != null && con.getIdentify() != null  && con.getIdentify().equals(info.userId) ) {
					NomalConversation nomalConversation = (NomalConversation) con;
					nomalConversation.setName(info.userName);
					nomalConversation.setImgUrl(info.headImg);
					nomalConversation.notReceive = -1;
					handler.sendEmptyMessage(101);
					break;
				}
			}
		}
		 
	}
	
	@Override
	public void onDestroy() {
		if (messageListener != null) {
			TIMManager.getInstance().removeMessageListener(messageListener);
			messageListener = null;
		}
		if (presenter != null) {
			presenter.stop();
		}
		BusProvider.getBusInstance().unregister(this);
		super.onDestroy();
	}
	
	 
	

	Handler handler = new Handler() {
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				if(willDataSetChange) {
					willDataSetChange = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							willDataSetChange = true;
							adapter.notifyDataSetChanged();	}
					}, 250);
				}
			break;

			case 102:
				refresh();
				break;
			}
		};
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(mParent!=null)return mParent;
		return inflater.inflate(R.layout.fragment_conversation, null);
	}
	
	
	
	public void init() {
		
		if(mParent==null)mParent =View.inflate(getActivity(),  R.layout.home_chat_fragment_layout, null);
		
		
		listView = (SwipeXListView) mParent.findViewById(R.id.list);
		listnodata = (StatusLinearLayout) mParent.findViewById(R.id.listnodata);
		listView.setPullLoadEnable(true);
		listView.setRightViewWidth(DisplayUtil.dip2px(getActivity(), 90));
		listView.setNoLoadMore();
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				initIM(false);
			}

			@Override
			public void onLoadMore() {
			}
		});

		adapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversationList, new AbstractCallback() {
			@Override
			public void callback(Object obj) {
				super.callback(obj);
				if (obj instanceof NomalConversation) {
					NomalConversation conversation = (NomalConversation) obj;
					TIMConversationType type = null;
					String idenTify = null;
					if (conversation != null) {
						type = conversation.getType();
						idenTify =conversation.getIdentify();
					}
					if (idenTify!=null&&presenter.delConversation(type, idenTify)) {
						conversationList.remove(obj);
						refresh();
						listView.resetItems();
					} else {
						ToastUtils.TextToast(getContext(), "删除失败", 0);
					}
				} else {
					Conversation conversation = (Conversation) obj;
					if (conversation != null) {
						TIMConversationType type = TIMConversationType.Group;
						String idenTify = conversation.getIdentify();
					}
					conversationList.remove(obj);
					handler.sendEmptyMessage(101);
					listView.resetItems();
					lastGroupTime = conversation.getLastMessageTime();
					SPUtils.saveToApp(imLoginUserid + "_groupTime", lastGroupTime);
				}
			}
			@Override
			public void callback(int position) {
				super.callback(position);
				if (position == 101) {
					handler.sendEmptyMessage(101);
				}
			}

			@Override
			public void callback() {
				super.callback();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.resetItems();
					}
				}, 300);
			}
		});

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Conversation conversation = (Conversation) adapterView.getAdapter().getItem(i);
				if (conversation!=null){
					conversation.navToDetail(ChatFragment.this);
					if (conversation instanceof GroupManageConversation){
						groupManagerPresenter.getGroupManageLastMessage();
					}
				}
			}
		});

		groupManagerPresenter = new GroupManagerPresenter(this);
		presenter = new ConversationPresenter(this);

		adapter.notifyDataSetChanged();
		if (messageListener != null) {
			TIMManager.getInstance().removeMessageListener(messageListener);
		}
		TIMManager.getInstance().addMessageListener(messageListener = new TIMMessageListener() {//设置消息监听器，收到新消息时，通过此监听器回调
			
			@Override
			public boolean onNewMessages(List<TIMMessage> msgs) {
				for (TIMMessage msg : msgs) {
					Log.e("onNewMessages", msg.getSender());
					if(msg.getElement(0).getType() == TIMElemType.GroupSystem){
						TIMGroupSystemElem ee = ((TIMGroupSystemElem)msg.getElement(0));
						Log.e("onNewMessages", ee.getGroupId());
						Log.e("onNewMessages", String.valueOf(ee.getOpUser()));
						Log.e("onNewMessages", ee.getOpUserInfo() == null ? "null" : String.valueOf(ee.getOpUserInfo().getNickName()));
						Log.e("onNewMessages_OpReason", String.valueOf(ee.getOpReason()));
						Log.e("onNewMessages", msg.getSender());
						Log.e("onNewMessages", msg.getConversation().getPeer());
						GroupSystemMessage gt = new GroupSystemMessage(msg);

							if (gt.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
								final GroupNotificationModle notificationModle = new GroupNotificationModle(gt);
								notificationModle.groupId=ee.getGroupId();
								notificationModle.des="移除群";
								notificationModle.fromUser=ee.getOpUser();
								new GroupNotificationService().addNotification(getActivity(), notificationModle , new AbstractCallback(){
									@Override
									public void callback(Object obj) {
										super.callback(obj);
										final GroupNotificationModle modle = (GroupNotificationModle) obj ;
										handler.post(new Runnable() {
											@Override
											public void run() {
												removeConversionByGroupId(modle);
											}
										});
									}
								});

								onlyRemoveConversionByGroupId(notificationModle.groupId);

							} else if (gt.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE||gt.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE
							) {
								final GroupNotificationModle notificationModle = new GroupNotificationModle(gt);
								notificationModle.groupId=ee.getGroupId();
								notificationModle.fromUser=ee.getOpUser();
								notificationModle.des="解散群";
								new GroupNotificationService().addNotification(getActivity(), notificationModle , new AbstractCallback(){
									@Override
									public void callback(Object obj) {
										super.callback(obj);
										final GroupNotificationModle modle = (GroupNotificationModle) obj ;
										handler.post(new Runnable() {
											@Override
											public void run() {
												removeConversionByGroupId(modle);
											}
										});
									}
								});

								onlyRemoveConversionByGroupId(notificationModle.groupId);
							}

					} else if(msg.getElement(0).getType() == TIMElemType.GroupTips){
						GroupTipMessage gt = new GroupTipMessage(msg);
						Log.e("onNewMessages_GroupTips", gt.getSummary());
					}
				}
				return false;
			}
			
		});
		
		

		
		TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                System.out.println("腾讯监听到im被下线 强制重新登录");
    	    	ToolUtlis.startActivityAnim(getActivity(), LoginOutActivity.class, "IM");
            }
            
            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
            	initIM(false); 
            }
        });

	}
	
	private void getHeadUums() {
		Map<String, Object> params = new HashMap<>();
		params.put("service", "getUnReadPraiseCount");
		params.put("token", SPDBService.getLoginToken(getContext()));
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Object>>(){
			@Override
			public void onSuccess(ResultNewInfo<Object> t) {
				super.onSuccess(t);
				try {
					String o = t.getDatas().toString();
					LogUtils.e("TAG getHeadUums", o);
					JSONObject json = new JSONObject(o);
					int code = json.getInt("code");
					if ( 10001 ==  code) {
		    	    	ToolUtlis.startActivityAnim(getActivity(), LoginOutActivity.class, "IM");
					}else {
						initIM(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	/**
     * 最近的一条群消息 如果是 移除或者解散 要转换成系统消息
     */
	private void getLastGroutNoticication() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<GroupNotificationModle> list = new GroupNotificationService().getNotificationList(getContext());
				if (list != null && list.size() > 0) {
					final GroupNotificationModle first = list.get(0);
					handler.post(new Runnable() {
						@Override
						public void run() {
							removeConversionByGroupId(first) ;
						}
					});
				}
			}
		}).start();

	}


	private void onlyRemoveConversionByGroupId(String groupNo) {
		Iterator<Conversation> iterator = conversationList.iterator();
		while (iterator.hasNext()) {
			Conversation conversation = iterator.next();
			if (conversation != null && conversation.getIdentify() != null
					&& conversation.getIdentify().equals(groupNo)) {
				TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group,
						conversation.getIdentify());
				conversationList.remove(conversation);
				break;
			}
		}
	}

	private void removeConversionByGroupId(GroupNotificationModle modle) {
		Iterator<Conversation> iterator = conversationList.iterator();
		while (iterator.hasNext()) {
			Conversation conversation = iterator.next();
			if (conversation != null && conversation.getIdentify() != null
					&& conversation.getIdentify().equals(modle.groupId)) {
				TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group,
						conversation.getIdentify());
				conversationList.remove(conversation);
				break;
			}
		}

		String lastMessage="";
		if("移除群".equals(modle.des) ) {
			lastMessage = "管理员"+modle.title+modle.groupName ;
			if(!lastMessage.endsWith("群")) {
				lastMessage=lastMessage+"群";
			}
		}else if("解散群".equals(modle.des) ) {
			lastMessage = modle.groupName+modle.title;
		}

		if (groupManageConversation == null) {
			groupManageConversation = new GroupManageConversation(null);
			conversationList.add(groupManageConversation);
		}
		
		
		if(modle.addTime > groupManageConversation.getLastMessageTime()) {
			groupManageConversation.setLastMessage(lastMessage,modle.addTime);
			Collections.sort(conversationList);
		}
		handler.sendEmptyMessage(101);
	}
	
	private String imLoginUserid;

	private long lastGroupTime = -1;
	//防止重复刷新
	private boolean  willDataSetChange = true ;
	
	private void initIM(boolean refresh) {
		String uid = SPDBService.getUserId(getActivity());
		long groupTime =  Long.parseLong(SPUtils.getFromApp(imLoginUserid + "_groupTime" , 1l).toString()) ;
		if(groupTime> lastGroupTime) {
			lastGroupTime = groupTime ;
			conversationList.remove(groupManageConversation);
			groupManageConversation = null;
		}
		if (TextUtils.isEmpty(uid)) {
			conversationList.clear();
			groupManageConversation = null;
			refresh();
		} else if (
			TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())
				|| !TIMManager.getInstance().getLoginUser().equals(uid)
			) {
			final String tempString = TIMManager.getInstance().getLoginUser();
			TIMGroupSettings groupSettings = new TIMGroupSettings();
	    	TIMGroupSettings.Options options = groupSettings.new Options();
	    	List<String> tags = new ArrayList<String>();
	    	tags.add("groupNo");
	    	options.setCustomTags(tags);
			groupSettings.setGroupInfoOptions(options);
			TIMManager.getInstance().initGroupSettings(groupSettings);
			IMUtils.logigIM ( getActivity() , uid, new AbstractCallback(){
				@Override
				public void callback(int obj) {
					super.callback(obj);
					if(obj == 1){
						imLoginUserid  = uid;
						lastGroupTime = Long.parseLong(SPUtils.getFromApp(imLoginUserid + "_groupTime" , 1l).toString()) ;
						presenter.getConversation();
						groupManagerPresenter.getGroupManageLastMessage();
						getLastGroutNoticication();
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								initIM(false);
							}
						}, 30 * 1000);
					}
				}
			});
		} else {
			if(!uid.equals(imLoginUserid)) {
				imLoginUserid = uid;
				conversationList.clear();
				groupManageConversation = null;
				refresh();
				presenter.getConversation();
				groupManagerPresenter.getGroupManageLastMessage();
				getLastGroutNoticication();
			} else {
				if (refresh) {
					presenter.getConversation();
					groupManagerPresenter.getGroupManageLastMessage();
					getLastGroutNoticication();
				} else {
					refresh();
				}
			}
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        refresh();
		initIM(false);
        PushUtil.getInstance().reset();
    }
    
	@Override
	public void initView(List<TIMConversation> conversionList) {
		conversationList.clear();
		for (TIMConversation item: conversionList) {
			if(item.getPeer() == null ||  item.getPeer().length() == 0)continue;
			switch (item.getType()) {
			case C2C:
				conversationList.add(new NomalConversation(item));
				break;
			case Group:
				if(!item.getPeer().startsWith("@TGS#")) {
					Log.e("TAG3", "return p " + item.getPeer());
					Log.e("TAG3", "return i " + item.getPeer());
					continue;
				}
				new GroupInfoService().getGroupInfo(getContext(), item.getPeer() ,new AbstractCallback() {
					@Override
					public void callback(Object obj) {
						if (obj == null) {
							conversationList.add(new NomalConversation(item));
						} else {
							super.callback(obj);
							GroupInfoModel model = (GroupInfoModel) obj;
							NomalConversation e = new NomalConversation(item);
							e.setName(model.groupName);
							e.setImgUrl(model.groupImg);
							e.notReceive = model.notReceive ;
							conversationList.add(e);
						}
						handler.sendEmptyMessage(102);
					}
				});
				break;
			case System:
				break;
			default:
				break;
			}
		}
		groupManagerPresenter.getGroupManageLastMessage();
		refresh();
	}


	@Override
	public void updateMessage(TIMMessage message) {
		
		
		if (message == null) {
			adapter.notifyDataSetChanged();
			return;
		}
		if (MessageFactory.getMessage(message) instanceof CustomMessage) {
			final CustomMessage customMessage = (CustomMessage) MessageFactory.getMessage(message);
			if (customMessage.getType() == CustomMessage.Type.FOLLOW) {
				String desc = customMessage.getData();
				try {
					JSONObject json = new JSONObject(desc);
					String userId = json.getString("userId");
					String userName = json.getString("userName");
					String headImg = json.getString("headImg");
					int friendType = json.getInt("friendType");
					new ContactsService().addOrUpdate(getContext(),userId, headImg,userName,friendType) ;
					if (userId.equals(ChatActivity.identify)) {
						NullEvent event = new NullEvent("update_chat");
						event.setOther(userId);
						BusProvider.getBusInstance().post(event);
					}
					if (message.isSelf() || friendType != 3 ) {
						message.remove();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			LogUtils.e("TAG", customMessage.getType()  +  " 自定义消息:" + customMessage.getDesc());
		}
		

		
		if (message.getConversation().getType() == TIMConversationType.System) {
			groupManagerPresenter.getGroupManageLastMessage();
			return;
		}
		
		if(TextUtils.isEmpty(message.getConversation().getPeer())) {
			return;
		}

		if (message.getConversation().getType() == TIMConversationType.C2C){
			NomalConversation conversation = new NomalConversation(message.getConversation());
			conversation.setLastMessage(MessageFactory.getMessage(message));
			addConversation(conversation);
		} else if (message.getConversation().getType() == TIMConversationType.Group){
			if(!message.getConversation().getPeer().startsWith("@TGS#")) {
				Log.e("TAG2", "return p " + message.getConversation().getPeer());
				Log.e("TAG2", "return i " + message.getConversation().getPeer());
				return;
			}

			final NomalConversation conversation = new NomalConversation(message.getConversation());
			if(message.getElement(0).getType() == TIMElemType.GroupTips){
				final GroupTipMessage tipMessage = (GroupTipMessage) MessageFactory.getMessage(message);
				conversation.setLastMessage(tipMessage);
				TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
				StringBuilder builder = new StringBuilder();
				Iterator<Map.Entry<String,TIMGroupMemberInfo>> it = e.getChangedGroupMemberInfo().entrySet().iterator();

				if (it.hasNext()){
					Map.Entry<String,TIMGroupMemberInfo> item = it.next();
					List<String> ids = new ArrayList<>();
					ids.add(item .getValue().getUser());
					new ContactsService().getNameAndImgFromIM(getContext(), ids, new AbstractCallback() {
						@Override
						public void callback(Object contacts) {
							super.callback(contacts);
							if (contacts == null){return;}
							List<BaseContactsModle> contactsModleList = (List<BaseContactsModle>)contacts ;
							if (contactsModleList != null && contactsModleList.size() > 0) {
								tipMessage.setDesc(contactsModleList.get(0).getShowName());
							}
							new GroupInfoService().getGroupInfo(getContext(), conversation.getIdentify(),new AbstractCallback() {
								@Override
								public void callback(Object obj) {
									super.callback(obj);
									if (obj != null) {
										GroupInfoModel model = (GroupInfoModel) obj;
										conversation.setName(model.groupName);
										conversation.setImgUrl(model.groupImg);
										conversation.notReceive = model.notReceive ;
									}
									addConversation(conversation);
								}
							});

						}
					});
				}
			}else{
				conversation.setLastMessage(MessageFactory.getMessage(message));
				new GroupInfoService().getGroupInfo(getContext(), conversation.getIdentify(),new AbstractCallback() {
					@Override
					public void callback(Object obj) {
						super.callback(obj);
						if (obj != null) {
							GroupInfoModel model = (GroupInfoModel) obj;
							conversation.setName(model.groupName);
							conversation.setImgUrl(model.groupImg);
							conversation.notReceive = model.notReceive ;
						}
						addConversation(conversation);
					}
				});
			}
		}
	}

	private void addConversation(final NomalConversation conversation) {
		Iterator<Conversation> iterator = conversationList.iterator();
		while (iterator.hasNext()){
			Conversation item = iterator.next();
			if (conversation.getIdentify().equals(item.getIdentify())){
				conversation.notReceive = ((NomalConversation)item).notReceive;
				iterator.remove();
				break;
			}
		}
		conversationList.add(conversation);

		Collections.sort(conversationList);
		handler.sendEmptyMessage(102);
		if(conversation.getUnreadNum()>0) {
			if (conversation.getType() == TIMConversationType.Group&&  conversation.notReceive == 0) {
				payVoice(conversation.getIdentify() ,  conversation.getLastMessageTime() );
			} else if (conversation.getType() == TIMConversationType.C2C ) {
				payVoice(conversation.getIdentify(),  conversation.getLastMessageTime() );
			}
		}
	}
	
	private  synchronized void payVoice(String identify , long ctime){
		try{
			String key = imLoginUserid+ "chartntime_" +identify;
			String ttkey = imLoginUserid + "chartntime_s";
			long time = Long.parseLong( SPUtils.getFromChatApp(key,0l).toString()   ) ;
			long ntime = Long.parseLong( SPUtils.getFromChatApp(ttkey ,0l).toString()   ) ;
			long now = System.currentTimeMillis()/1000;
			SPUtils.saveToAppChat(key, ctime);
			if(ctime > time ) {
				SPUtils.saveToAppChat(key, ctime);
			}
			if (now > ntime  ){
				SPUtils.saveToAppChat(ttkey, now +2);
			}else{
				return;
			}
			if(silentId == null) {
				silentId = SPDBService.getUserId(MyApplication.mContext) + "_" + Constant.PUSHSETTING_SILENTMODE_CHART ;
			}
			boolean isOn = (boolean) SPUtils.getFromApp(silentId, false);
			Log.e("TAG", "isOn: "+ isOn);
			if( !isOn && isHome() &&(!identify.equals(ChatActivity.identify)) && ctime > time) {
				Log.e("testvoice", "time:" + ctime + " > ctime:"+time);
				Uri notificationSound = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.message_bg);
				Ringtone r = RingtoneManager.getRingtone(getContext(), notificationSound);
				r.play();
				Vibrator vibrator = ((Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE));
				vibrator.vibrate(500);
			}
		} catch (Exception e) {
			LogUtils.epn(e);
		}
	}
	//获取当前的页面
	public boolean isHome() {
		ActivityManager  activityManager =(ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti =  activityManager.getRunningTasks(1);
		Log.e("TAG", "rti.get(0).topActivity.getPackageName(): " +rti.get(0).topActivity.getPackageName());
		return  getContext().getPackageName().equals(rti.get(0).topActivity.getPackageName());
	}
	
	
	
	private String silentId;

	@Override
	public void removeConversation(String identify) {
		Iterator<Conversation> iterator = conversationList.iterator();
		while (iterator.hasNext()){
			Conversation item = iterator.next();
			if (item.getIdentify() != null  && item.getIdentify().equals(identify)){
				iterator.remove();
				handler.sendEmptyMessage(101);
				break;
			}
		}
	}

	@Override
	public void updateGroupInfo(TIMGroupCacheInfo info) {
		for (Conversation item: conversationList) {
			if (item.getIdentify() != null && item.getIdentify().equals(info.getGroupInfo().getGroupId())){
				String name = info.getGroupInfo().getGroupName();
				item.setName(name.equals("") ? info.getGroupInfo().getGroupId() : name);
				handler.sendEmptyMessage(101);
				break;
			}
		}
	}

	@Override
	public void refresh() {
		handler.sendEmptyMessage(101);
		if (callback!=null){
			callback.callback( getTotalUnreadNum());
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
		if (conversationList.size() >0 ) {
			listView.setVisibility(View.VISIBLE);
			listnodata.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			listnodata.setVisibility(View.VISIBLE);
			listnodata.setStatus(NetStatus.NODATA);
		}
	}
	
    @Override
	public void onGetFriendshipMessage(List<TIMFriendFutureItem> msgs) {

    }

	@Override
	public void updateFriendshipMessage() {

	}

	@Override
	public void onGetFriendshipLastMessage(TIMFriendFutureItem msg, long unreadCount) {
		if (friendshipConversation == null){
			friendshipConversation = new FriendshipConversation(msg);
			conversationList.add(friendshipConversation);
		} else {
			friendshipConversation.setLastMessage(msg);
		}
		friendshipConversation.setUnreadCount(unreadCount);
		Collections.sort(conversationList);
		refresh();
	}

	@Override
	public void onGetGroupManageLastMessage(final TIMGroupPendencyItem message, final long unreadCount) {
		if(message.getAddTime() <= lastGroupTime) {
			return; 
		}
		List<String> ids = new ArrayList<>();
		ids.add (message.getFromUser());
		new ContactsService().getNameAndImgFromIM(getContext(), ids, new AbstractCallback() {
			@Override
			public void callback(Object contacts) {
				super.callback(contacts);
				if (groupManageConversation == null){
					groupManageConversation = new GroupManageConversation(message);
					conversationList.add(groupManageConversation);
				} else {
					groupManageConversation.setLastMessage(message);
				}
				groupManageConversation.setUnreadCount(unreadCount);
				Collections.sort(conversationList);
				
				if(groupManageConversation.lastMsgTime == 0) {
					getLastGroutNoticication() ;
				}

				if (contacts == null){return;}
				List<BaseContactsModle> contactsModleList = (List<BaseContactsModle>)contacts ;
				if (contactsModleList != null && contactsModleList.size() > 0 && groupManageConversation != null){
					groupManageConversation.fromUserName = contactsModleList.get(0).getShowName();


					new GroupInfoService().getGroupInfo(getContext(), message.getGroupId(),new AbstractCallback() {
						@Override
						public void callback(Object obj) {
							super.callback(obj);
							if (obj != null) {
								GroupInfoModel model = (GroupInfoModel) obj;
								if (model != null&& groupManageConversation!=null) {
									groupManageConversation.groupName =model.groupName;
								}
							}
							handler.sendEmptyMessage(102);
						}
					}); 
				}
			}
		});
	}

	@Override
	public void onGetGroupManageMessage(List<TIMGroupPendencyItem> msgs) {
		groupManagerPresenter.getGroupManageLastMessage();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Conversation conversation = conversationList.get(info.position);
		if (conversation instanceof NomalConversation){
			menu.add(0,1,0,getString(R.string.conversation_del));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		NomalConversation conversation = (NomalConversation) conversationList.get(menuInfo.position);
		if (item.getItemId() == 1){
			if (conversation!=null&&presenter.delConversation(conversation.getType(), conversation.getIdentify())){
				conversationList.remove(conversation);
				adapter.notifyDataSetChanged();
			}
		}
		return super.onContextItemSelected(item);
	}
	
	private int getTotalUnreadNum() {
		long sum = 0L;
		for (Conversation conversation: conversationList) {
			if (conversation instanceof NomalConversation) {
				NomalConversation nomalConversation = (NomalConversation) conversation ;
				if(nomalConversation.notReceive == 0 && nomalConversation.getType() == TIMConversationType.Group ){
					sum  += conversation.getUnreadNum() ;
				}else if (nomalConversation.getType() == TIMConversationType.C2C ){
					sum += conversation.getUnreadNum() ;
				}
			}
		}
		return Integer.parseInt(String.valueOf(sum>100?100:sum));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode ==1 ){ 
			if (resultCode == 10) {
				String normal = intent.getStringExtra("normal");
				String keyType = intent.getStringExtra("key_type");
				String result = intent.getStringExtra("result");
				if (conversationList!= null && conversationList.size()> 0 && !TextUtils.isEmpty(normal)){
					for (Conversation item: conversationList) {
						if (item  != null && item.getIdentify() != null && item.getIdentify().equals(normal)) {
							if(item instanceof GroupManageConversation) {
								return;
							}
							TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, normal);
							List<TIMMessage> msgs = conversation.getLastMsgs(1);
							if (msgs!= null && msgs.size() >0 ){
								item.setLastMessage(MessageFactory.getMessage(msgs.get(0)));
								if (keyType!= null && keyType.length()>0 ){
									item.setName(keyType);
								} 
								if (result!= null && result.length()>0 ){
									item.setImgUrl(result);
								}
								Collections.sort(conversationList);
							}
							break;
						}
					}
				}
			}
		}
		
	}
	
	
}
