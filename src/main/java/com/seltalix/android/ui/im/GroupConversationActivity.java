package com.seltalix.android.ui.im;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginOutActivity;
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

public class GroupConversationActivity extends BaseActivity implements ConversationView, FriendshipMessageView, GroupManageMessageView {



    /**
     * 会话列表
     */
    private List<Conversation> conversationList = new LinkedList<>();

    /**
     * 会话列表界面
     */
    private SwipeXListView listView;
    private StatusLinearLayout listnodata;
    private ConversationAdapter adapter;
    /**
     * 会话管理类
     */
    private ConversationPresenter presenter;
    /**
     * 群管理
     */
    private GroupManagerPresenter groupManagerPresenter;
    /**
     * 系统消息会话
     */
    private FriendshipConversation friendshipConversation;

    /**
     * 群通知会话
     */
    private GroupManageConversation groupManageConversation;

    /**
     * 消息监听器
     */
    private TIMMessageListener messageListener;
    private String silentId;
    private boolean isCensus;

    private String imLoginUserid;

    private long lastGroupTime=-1;


    private AbstractCallback callback;


    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getBusInstance().register(this);
    }

    @Subscribe
    public void clearList(NullEvent e) {
        if (e == null)
            return;
        else {
            if ("clear".equals(e.getEvent())) {
                conversationList.clear();
                if (groupManageConversation != null)
                    conversationList.add(groupManageConversation);
                refresh();
            } else if ("clear1".equals(e.getEvent())) {
                for (Iterator iterator = conversationList.iterator(); iterator.hasNext(); ) {
                    Conversation conversation = (Conversation) iterator.next();
                    if (e.getOther().equals(conversation.getIdentify())) {
                        conversationList.remove(conversation);
                        refresh();
                        break;
                    }
                }
            } else if ("clear2".equals(e.getEvent())) {
                if (groupManageConversation != null) {
                    conversationList.remove(groupManageConversation);
                    groupManageConversation = null;
                }

            } else if ("new".equals(e.getEvent())) {
                initIM(true);
            } else if ("update_g".equals(e.getEvent())) {
                GroupInfoModel obj = (GroupInfoModel) e.getObj();
                for (Conversation conversation : conversationList) {
                    if (conversation.getIdentify() != null && conversation.getIdentify().equals(obj.groupId)) {
                        NomalConversation nomalConversation = (NomalConversation) conversation;
                        nomalConversation.setName(obj.groupName);
                        nomalConversation.setImgUrl(obj.groupImg);
                        nomalConversation.notReceive = obj.notReceive;
                        handler.sendEmptyMessage(101);
                        return;
                    }
                }
            } else if ("update_c".equals(e.getEvent())) {
                BaseContactsModle obj = (BaseContactsModle) e.getObj();
                for (Conversation conversation : conversationList) {
                    if (conversation != null && conversation.getIdentify() != null && conversation.getIdentify().equals(obj.userId)) {
                        NomalConversation nomalConversation = (NomalConversation) conversation;
                        nomalConversation.setName(obj.userName);
                        nomalConversation.setImgUrl(obj.headImg);
                        nomalConversation.notReceive = -1;


                        handler.sendEmptyMessage(101);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.getBusInstance().unregister(this);
        TIMManager.getInstance().removeMessageListener(messageListener);
        presenter.stop();
        presenter = null;
        super.onDestroy();
    }

    private boolean willDataSetChange = true;

    @Override
    public void init() {


        setContentView(R.layout.home_chat_fragment_layout);

        listView = (SwipeXListView) findViewById(R.id.list);
        listnodata = (StatusLinearLayout) findViewById(R.id.listnodata);

        listnodata.setStatus(NetStatus.LOADING);
        listnodata.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.setPullLoadEnable(true);
        listView.setRightViewWidth(DisplayUtil.dip2px(getActivity(), 90f));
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
            public void callback(Object param) {
                super.callback(param);
                if (param instanceof NomalConversation) {
                    NomalConversation conversationOther = (NomalConversation) param;
                    TIMConversationType conversationType = null;
                    String identify = null;
                    if (conversationOther != null) {
                        conversationType = conversationOther.getType();
                        identify = conversationOther.getIdentify();
                    }
                    if (identify != null && presenter.delConversation(conversationType, identify)) {
                        conversationList.remove(param);
                        refresh();
                        listView.resetItems();
                    } else {
                        ToastUtils.TextToast(GroupConversationActivity.this, "删除失败", Toast.LENGTH_SHORT);
                    }
                } else {
                    Conversation conversationOther = (Conversation) param;
                    if (conversationOther != null) {
                        TIMConversationType conversationType = TIMConversationType.Group;
                        String identify = conversationOther.getIdentify();
                    }
                    conversationList.remove(param);
                    handler.sendEmptyMessage(101);
                    listView.resetItems();

                    lastGroupTime = conversationOther.getLastMessageTime();
                    SPUtils.saveToApp(imLoginUserid + "_groupTime", lastGroupTime);

                }
            }

            @Override
            public void callback(int int_ctrl) {
                super.callback(int_ctrl);
                if (int_ctrl == 101) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Conversation conversation = (Conversation) adapterView.getAdapter().getItem(position);
                if (conversation != null) {
                    conversation.navToDetail(GroupConversationActivity.this);
                    if (conversation instanceof GroupManageConversation) {
                        groupManagerPresenter.getGroupManageLastMessage();
                    }
                }

            }
        });
        groupManagerPresenter = new GroupManagerPresenter(this);
        presenter = new ConversationPresenter(this);
        adapter.notifyDataSetChanged();


        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    Log.e("onNewMessages", msg.getSender());

                    if (msg.getElement(0).getType() == TIMElemType.GroupSystem) {
                        TIMGroupSystemElem elem = (TIMGroupSystemElem) msg.getElement(0);
                        Log.e("onNewMessages", elem.getGroupId());//群id
                        Log.e("onNewMessages", String.valueOf(elem.getOpUser()));//操作人id
                        Log.e("onNewMessages", elem.getOpUserInfo() == null ? "null" : String.valueOf(elem.getOpUserInfo().getNickName()));//操作人name
                        Log.e("onNewMessages_OpReason", String.valueOf(elem.getOpReason()));//操作原因
                        Log.e("onNewMessages", msg.getSender());
                        Log.e("onNewMessages", msg.getConversation().getPeer());
                        GroupSystemMessage groupSystemMessage = new GroupSystemMessage(msg);

                        if (groupSystemMessage.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
                            //被群踢出
                            GroupNotificationModle modle = new GroupNotificationModle(groupSystemMessage);
                            modle.groupId = elem.getGroupId();
                            modle.des = "移除群";
                            modle.fromUser = elem.getOpUser();
                            new GroupNotificationService().addNotification(getActivity(), modle, new AbstractCallback() {
                                @Override
                                public void callback(Object param) {
                                    super.callback(param);
                                    final GroupNotificationModle model = (GroupNotificationModle) param;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeConversionByGroupId(model);
                                        }
                                    });
                                }
                            });
                            onlyRemoveConversionByGroupId(modle.groupId);
                        } else if (groupSystemMessage.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                                || groupSystemMessage.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE) {
                            //群被解散

                            GroupNotificationModle modle1 = new GroupNotificationModle(groupSystemMessage);
                            modle1.groupId = elem.getGroupId();
                            modle1.fromUser = elem.getOpUser();
                            modle1.des = "解散群";

                            new GroupNotificationService().addNotification(getActivity(), modle1, new AbstractCallback() {
                                @Override
                                public void callback(Object param) {
                                    super.callback(param);
                                    final GroupNotificationModle model = (GroupNotificationModle) param;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeConversionByGroupId(model);
                                        }
                                    });
                                }
                            });
                            onlyRemoveConversionByGroupId(modle1.groupId);
                        }

                    } else if (msg.getElement(0).getType() == TIMElemType.GroupTips) {
                        GroupTipMessage groupTipMessage = new GroupTipMessage(msg);
                        Log.e("onNewMessages_GroupTips", groupTipMessage.getSummary());
                    }
                }
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);
        //设置用户状态监听
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                getHeadUums();
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
                initIM(false);
            }
        });

        findViewById(R.id.common_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getHeadUums() {
        final Map<String, Object> map = new HashMap<>();
        map.put("service", "getUnReadPraiseCount");
        String token = SPDBService.getLoginToken(this);
        map.put("token", token);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<Object>>() {

                    @Override
                    public void onSuccess(ResultNewInfo<Object> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            String json = responseInfo.getDatas().toString();
                            LogUtils.e("TAG getHeadUums", json);
                            JSONObject jsonob = new JSONObject(json);
                            int code = jsonob.getInt("code");
                            if (10001 == code) {
                                //需要重新登录
                                ToolUtlis.startActivityAnim(getActivity(), LoginOutActivity.class,"IM");
                            } else {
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


    private void getLastGroutNoticication() {
        //检查是否有退出或者解散
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GroupNotificationModle> groupNotificationModleList = new GroupNotificationService().getNotificationList(GroupConversationActivity.this);
                if (groupNotificationModleList != null && groupNotificationModleList.size() > 0) {
                    final GroupNotificationModle first = groupNotificationModleList.get(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeConversionByGroupId(first);
                        }
                    });
                }
            }
        }).start();
    }

    private void onlyRemoveConversionByGroupId(String groupId) {
        for (Conversation conversation : conversationList) {
            if (conversation != null && conversation.getIdentify() != null && conversation.getIdentify().equals(groupId)) {
                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, conversation.getIdentify());
                conversationList.remove(conversation);
                break;
            }
        }
    }

    private void removeConversionByGroupId(GroupNotificationModle modle) {
        for (Conversation conversation : conversationList) {
            if (conversation != null && conversation.getIdentify() != null && conversation.getIdentify().equals(modle.groupId)) {
                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, conversation.getIdentify());
                conversationList.remove(conversation);
                break;
            }
        }

        String name = "";
        if ("移除群".equals(modle.des)) {
            name += "管理员" + modle.title + modle.groupName;
            if (!name.endsWith("群")) {
                name += "群";
            }
        } else if ("解散群".equals(modle.des)) {
            name = modle.groupName + modle.title;
        }
        //显示到group中
        if (groupManageConversation == null) {
            groupManageConversation = new GroupManageConversation(null);
            conversationList.add(groupManageConversation);
        }
        if (modle.addTime > groupManageConversation.getLastMessageTime()) {


            groupManageConversation.setLastMessage(name, modle.addTime);
            Collections.sort(conversationList);
        }
        handler.sendEmptyMessage(101);
    }


    private void initIM(boolean b) {
        String imuserid = SPDBService.getUserId(getActivity());
        //检查是否有被退出或者解散的群组
        long groupTime = Long.parseLong(SPUtils.getFromApp(imLoginUserid + "_groupTime", 1L).toString());
        if (groupTime > lastGroupTime) {
            lastGroupTime = groupTime;
            conversationList.remove(groupManageConversation);
            groupManageConversation = null;
        }

        if (TextUtils.isEmpty(imuserid)) {
            conversationList.clear();
            groupManageConversation = null;
            refresh();
        } else {
            String nowImuserid = TIMManager.getInstance().getLoginUser();
            if (TextUtils.isEmpty(nowImuserid) || !nowImuserid.equals(imuserid)) {
                //加入群组自定义信息
                TIMGroupSettings settings = new TIMGroupSettings();
                TIMGroupSettings.Options options = settings.new Options();
                List<String> list = new ArrayList<>();
                list.add("groupNo");
//"groupNo"为自定义字段的key，在这个列表里面添加的key，将会同步到本地
                options.setCustomTags(list);
                settings.setGroupInfoOptions(options);
                TIMManager.getInstance().initGroupSettings(settings);

                IMUtils.logigIM(getActivity(), imuserid, new AbstractCallback() {
                    @Override
                    public void callback(int result) {
                        super.callback(result);
                        if (result == 1) {
                            lastGroupTime = Long.parseLong(SPUtils.getFromApp(imLoginUserid + "_groupTime", 1L).toString());

                            presenter.getConversation();
                            groupManagerPresenter.getGroupManageLastMessage();
                            //检查是否有退出或者解散
                            getLastGroutNoticication();
                            imLoginUserid = imuserid;
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initIM(false);
                                }
                            }, 30000L);
                        }
                    }
                });

            } else if (imuserid.equals(imLoginUserid)) {
                if (b) {
                    presenter.getConversation();
                    groupManagerPresenter.getGroupManageLastMessage();
                    //检查是否有退出或者解散
                    getLastGroutNoticication();
                } else {
                    refresh();
                }
            } else {
                imLoginUserid = imuserid;
                conversationList.clear();
                groupManageConversation = null;
                refresh();
                presenter.getConversation();
                groupManagerPresenter.getGroupManageLastMessage();
                //检查是否有退出或者解散
                getLastGroutNoticication();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initIM(false);
        PushUtil.getInstance().reset();
    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        this.conversationList.clear();
        for (final TIMConversation item : conversationList) {
            if (item.getPeer() == null || item.getPeer().length() == 0) {
                continue;
            }
            switch (item.getType()) {
                case C2C:
                    this.conversationList.add(new NomalConversation(item));
                    break;
                case Group:
                    if(item.getPeer().startsWith("@TGS#")){
                        new GroupInfoService().getGroupInfo(this, item.getPeer(), new AbstractCallback() {
                            @Override
                            public void callback(Object param) {
                                if(param==null){
                                    GroupConversationActivity.this.conversationList.add(new NomalConversation(item));
                                }else{
                                    super.callback(param);
                                    GroupInfoModel groupInfoModel=(GroupInfoModel)param;
                                    NomalConversation nomalConversation=new NomalConversation(item);
                                    nomalConversation.setName(groupInfoModel.groupName);
                                    nomalConversation.setImgUrl(groupInfoModel.groupImg);
                                    nomalConversation.notReceive = groupInfoModel.notReceive;
                                    GroupConversationActivity.this.conversationList.add(nomalConversation);
                                }
                                GroupConversationActivity.this.handler.sendEmptyMessage(102);
                            }
                        });
                    }else{
                        Log.e("TAG3","return p "+item.getPeer());
                        Log.e("TAG3","return i "+item.getPeer());
                        continue;
                    }
                    break;
                default:
                    break;
            }

        }
        groupManagerPresenter.getGroupManageLastMessage();
        refresh();
    }


    /**
     * 更新最新消息显示
     * @param msg 最后一条消息
     */
    @Override
    public void updateMessage(TIMMessage msg) {
        if (msg == null || presenter == null) {
            return;
        }
        if(MessageFactory.getMessage(msg) instanceof CustomMessage) {
            // 自定义消息
            CustomMessage customMessage =(CustomMessage)MessageFactory.getMessage(msg);
            if(customMessage.getType() == CustomMessage.Type.FOLLOW){
                String json = customMessage.getData();
                try{
                    JSONObject jo = new JSONObject(json);
                    String userId = jo.getString("userId");
                    String userName = jo.getString("userName");
                    String headImg = jo.getString("headImg");
                    int friendType = jo.getInt("friendType");
                    new ContactsService().addOrUpdate(this, userId, headImg, userName,friendType);

                    if(userId.equals(ChatActivity.identify)){
                        //通知可能变化了
                        NullEvent e = new NullEvent("update_chat");
                        e.setOther(userId);
                        BusProvider.getBusInstance().post(e);
                    }
                    //断开关系，不通知和更新界面
                    if(msg.isSelf() || friendType !=3){
                        msg.remove();
                        return;
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    return;
                }
            }
            LogUtils.e("TAG", customMessage.getType()+" 自定义消息:" + customMessage.getDesc());
        }

        if (msg.getConversation().getType() == TIMConversationType.System) {

            groupManagerPresenter.getGroupManageLastMessage();
            return;
        }
        if (TextUtils.isEmpty(msg.getConversation().getPeer())) {
            return;
        }

        if (msg.getConversation().getType() == TIMConversationType.C2C) {


            NomalConversation nomalConversation = new NomalConversation(msg.getConversation());
            nomalConversation.setLastMessage(MessageFactory.getMessage(msg));
            addConversation(nomalConversation);
        } else if (msg.getConversation().getType() == TIMConversationType.Group) {
            if(msg.getConversation().getPeer().startsWith("@TGS#")){
                final NomalConversation nomalConversation = new NomalConversation(msg.getConversation());
                LogUtils.i("GroupConversation_id", nomalConversation.getIdentify());
                if(msg.getElement(0).getType() == TIMElemType.GroupTips){
                    final GroupTipMessage mymessage=(GroupTipMessage) MessageFactory.getMessage(msg);
                    nomalConversation.setLastMessage(mymessage);
                    TIMGroupTipsElem elem = (TIMGroupTipsElem) msg.getElement(0);
                    StringBuilder stringBuilder=new StringBuilder();
                    Iterator<Map.Entry<String, TIMGroupMemberInfo>> memit = elem.getChangedGroupMemberInfo().entrySet().iterator();
                    // 只取第一个变动的成员
                    if(memit.hasNext()) {
                        final Map.Entry<String, TIMGroupMemberInfo> mementry = memit.next();

                        List<String> list = new ArrayList<>();
                        list.add(mementry.getValue().getUser());
                        new ContactsService().getNameAndImgFromIM(this, list, new AbstractCallback() {
                            @Override
                            public void callback(Object param) {
                                super.callback(param);
                                if(param==null)
                                    return;
                                List<BaseContactsModle> temp=(List<BaseContactsModle>)param;
                                if(temp!=null&&temp.size()>0){
                                    mymessage.setDesc(temp.get(0).getShowName());
                                }
                                new GroupInfoService().getGroupInfo(GroupConversationActivity.this, nomalConversation.getIdentify(), new AbstractCallback() {
                                    @Override
                                    public void callback(Object param) {
                                        super.callback(param);
                                        if(param!=null){
                                            GroupInfoModel model=(GroupInfoModel)param;
                                            nomalConversation.setName(model.groupName);
                                            nomalConversation.setImgUrl(model.groupImg);
                                            nomalConversation.notReceive = model.notReceive;
                                        }
                                        GroupConversationActivity.this.addConversation(nomalConversation);
                                    }
                                });
                            }
                        });

                    }
                }else{
                    nomalConversation.setLastMessage(MessageFactory.getMessage(msg));
                    new GroupInfoService().getGroupInfo(GroupConversationActivity.this, nomalConversation.getIdentify(), new AbstractCallback() {
                        @Override
                        public void callback(Object param) {
                            super.callback(param);
                            if(param!=null){
                                GroupInfoModel model=(GroupInfoModel)param;
                                nomalConversation.setName(model.groupName);
                                nomalConversation.setImgUrl(model.groupImg);
                                nomalConversation.notReceive = model.notReceive;
                            }
                            GroupConversationActivity.this.addConversation(nomalConversation);
                        }
                    });
                }
            }else{
                Log.e("TAG2","return p "+msg.getConversation().getPeer());
                Log.e("TAG2","return i "+msg.getConversation().getPeer());
                return;
            }
        }
    }

    /**
     * 添加一个会话
     * @param conversation
     */
    private void addConversation(NomalConversation conversation) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation1 = iterator.next();
            if (conversation.getIdentify().equals(conversation1.getIdentify())) {
                conversation.notReceive = ((NomalConversation) conversation1).notReceive;
                iterator.remove();
                break;
            }
        }
        conversationList.add(conversation);
        Collections.sort(conversationList);
        handler.sendEmptyMessage(102);
        if (conversation.getUnreadNum() > 0) {
            if (conversation.getType() == TIMConversationType.Group && conversation.notReceive == 0) {
                payVoice(conversation.getIdentify(), conversation.getLastMessageTime());
            } else if (conversation.getType() == TIMConversationType.C2C) {
                payVoice(conversation.getIdentify(), conversation.getLastMessageTime());
            }
        }
    }

    Handler handler=new Handler(){
        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    if(willDataSetChange){
                        willDataSetChange=false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                willDataSetChange=true;
                                adapter.notifyDataSetChanged();
                            }
                        },250L);
                    }
                    break;
                case 102:
                    refresh(true);
                    break;
            }
        }
    };
    private synchronized void payVoice(String identify, long time) {
        try {
            String key =imLoginUserid + "chartntime_" + identify;
            String mykey = imLoginUserid + "chartntime_s";
            long ctime = Long.parseLong(SPUtils.getFromChatApp(key,0L).toString());
            long stime = Long.parseLong(SPUtils.getFromChatApp(mykey,0L).toString());
            long now=System.currentTimeMillis()/1000;
            SPUtils.saveToAppChat(key,time);
            if (time > ctime) {
                SPUtils.saveToAppChat(key,time);
            }
            if (now > stime) {
                SPUtils.saveToAppChat(mykey,now+2);
                if(silentId==null)
                    silentId=SPDBService.getUserId(MyApplication.mContext)+ "_"+ Constant.PUSHSETTING_SILENTMODE_CHART;
                boolean isOn=(Boolean)SPUtils.getFromApp(silentId,false);
                Log.e("TAG", "isOn: "+isOn);
                if (!isOn && isHome()) {
                    if (!identify.equals(ChatActivity.identify)) {
                        if (time > ctime) {
                            Log.e("testvoice", "time:" + time + " > " + "ctime:" + ctime);
                            Uri notification = Uri.parse("android.resource://" + getPackageName() + "/2131623951");
                            Ringtone r = RingtoneManager.getRingtone(this, notification);
                            r.play();
                            //震动
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.epn(e);
        }
    }
    public boolean isHome() {
        ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        Log.e("TAG", "rti.get(0).topActivity.getPackageName(): " + rti.get(0).topActivity.getPackageName());
        return getPackageName().equals(rti.get(0).topActivity.getPackageName());
    }

    /**
     * 删除一个会话
     * @param identify
     */
    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                handler.sendEmptyMessage(101);
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                String showName = info.getGroupInfo().getGroupName();
                conversation.setName(showName.equals("") ? info.getGroupInfo().getGroupId() : showName);
                handler.sendEmptyMessage(101);
                break;
            }
        }
    }

    /**
     * 刷新会话列表
     */
    @Override
    public void refresh() {
        refresh(false);
    }

    /**
     * 刷新会话列表
     */
    public void refresh(boolean isAdd) {
        handler.sendEmptyMessage(101);
        if(callback!=null)
            callback.callback(getTotalUnreadNum());
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        if(conversationList==null||conversationList.size()<=0){
            listView.setVisibility(View.GONE);
            listnodata.setVisibility(View.VISIBLE);
            listnodata.setStatus(NetStatus.NODATA);
        }else{
            listView.setVisibility(View.VISIBLE);
            listnodata.setStatus(NetStatus.NORMAL);
        }

    }

    /**
     * 通讯录消息
     * @param msgs
     */
    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> msgs) {

    }

    /**
     * 系统消息更新
     * @param message  最新一条系统消息
     * @param unreadCount  系统消息未读计数
     */
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount) {
        if (friendshipConversation == null) {
            friendshipConversation = new FriendshipConversation(message);
            conversationList.add(friendshipConversation);
        } else {
            friendshipConversation.setLastMessage(message);
        }
        friendshipConversation.setUnreadCount(unreadCount);
        Collections.sort(conversationList);
        refresh();
    }

    /**
     * 通讯录更新
     */
    @Override
    public void updateFriendshipMessage() {

    }

    /**
     * 群申请等消息信息
     * @param msg
     */
    @Override
    public void onGetGroupManageMessage(List<TIMGroupPendencyItem> msg) {
        groupManagerPresenter.getGroupManageLastMessage();
    }

    /**
     * 群申请信息更新，只更新最新一条
     * @param message
     */
    @Override
    public void onGetGroupManageLastMessage(TIMGroupPendencyItem message, long unread) {

    }

    /**
     * 注册上下文
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Conversation data = conversationList.get(info.position);
        if (data instanceof NomalConversation) {
            menu.add(0, 1, 0, getString(R.string.conversation_del));
        }
    }

    /**
     * 上下文点击事件，按添加顺序排列
     * @param item
     * @return
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final NomalConversation data = (NomalConversation) conversationList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                if (data != null && presenter.delConversation(data.getType(), data.getIdentify())) {
                    conversationList.remove(data);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return super.onContextItemSelected(item);
    }
    /**
     * 获取总的未读消息
     */
    private int getTotalUnreadNum(){
        long unread = 0;
        for (Conversation conversation: conversationList){
            if (conversation instanceof NomalConversation) {
                NomalConversation NomalConversation = (NomalConversation) conversation;
                if (NomalConversation.notReceive == 0 && NomalConversation.getType() == TIMConversationType.Group) {
                    unread += conversation.getUnreadNum();
                } else if (NomalConversation.getType() == TIMConversationType.C2C) {
                    unread += conversation.getUnreadNum();
                }
            }
        }
        if(unread>100)
            unread=100;
        return Integer.parseInt(String.valueOf(unread));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == 10) {
            String normal = intent.getStringExtra("normal");
            String name = intent.getStringExtra("key_type");
            String headImg = intent.getStringExtra("result");
            if (conversationList == null || conversationList.size() <= 0 || TextUtils.isEmpty(normal)) {
                return;
            }
            for (Conversation conversation : conversationList) {
                if (conversation != null && conversation.getIdentify() != null && conversation.getIdentify().equals(normal)) {
                    if (conversation instanceof GroupManageConversation) {
                        return;
                    } else {
                        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, normal);
                        List<TIMMessage> temp = timConversation.getLastMsgs(1);
                        if (temp != null && temp.size() > 0) {
                            conversation.setLastMessage(MessageFactory.getMessage(temp.get(0)));
                            if (name != null && name.length() > 0) {
                                conversation.setName(name);
                            }
                            if (headImg != null && headImg.length() > 0) {
                                conversation.setImgUrl(headImg);
                            }
                            Collections.sort(conversationList);
                        }
                    }

                    return;
                }
            }
        }
    }
}
