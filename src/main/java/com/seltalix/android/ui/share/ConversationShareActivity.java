/*
 * Lets the user pick an IM conversation to receive content that arrives as intent extras
 * (shareUrl, shareContent, shareImage, shareTitle). listener() reads the extras, binds the
 * RecyclerView to the shared conversationList and asks ConversationPresenter for conversations.
 * The presenter hands them to initView, which filters them into the list and triggers refreshes
 * through MyHander. Tapping a row shows a confirmation dialog, and confirming sends the share card
 * plus any typed text before finishing. The contacts row opens ShareContactsActivity with the same
 * extras, and this screen closes when that one returns RESULT_OK.
 */
package com.seltalix.android.ui.share;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.message.ConversationPresenter;
import com.seltalix.android.ui.im.message.NomalConversation;
import com.seltalix.android.ui.im.service.GroupInfoService;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.im.widget.ConversationView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

//分享界面选择聊天需要分享的会话
public class ConversationShareActivity extends BaseActivity implements View.OnClickListener, ConversationView {
    private LinearLayout toContactsLayout;
    private RecyclerView conversationRecycler;
    private ConversationShareAdapter adapter;
    /**
     * This exact list instance is handed to the adapter, so initView changes what the adapter
     * shows by clearing and adding to it; a notifyDataSetChanged is then needed to redraw.
     */
    private List<NomalConversation> conversationList = new ArrayList<>();
    private ConversationPresenter presenter;
    private String shareUrl;
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    /**
     * Built by the no-argument Handler constructor during field initialisation, so it is tied to
     * the looper of the thread creating the activity. Lookup callbacks request a redraw by sending
     * it a message.
     */
    private MyHander myHander = new MyHander();

    @Override
    public void init() {
        setContentView(R.layout.activity_conversation_share);
        toContactsLayout = (LinearLayout) findViewById(R.id.to_contacts_layout);
        conversationRecycler = (RecyclerView) findViewById(R.id.conversation_list);
        toContactsLayout.setOnClickListener(this);
    }

    @Override
    public void listener() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            shareUrl = intent.getStringExtra("shareUrl");
            shareContent = intent.getStringExtra("shareContent");
            shareImage = intent.getStringExtra("shareImage");
            shareTitle = intent.getStringExtra("shareTitle");
            LogUtils.i("share_img", shareImage);
            LogUtils.i("shareUrl", shareUrl);
        }
        // The left button of the title bar only finishes this screen; the right button does
        // nothing.
        topInfoSet("选择联系人", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                ConversationShareActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        conversationRecycler.setLayoutManager(layoutManager);
        // The adapter must exist before the presenter can report conversations, because
        // MyHander.handleMessage calls adapter.notifyDataSetChanged.
        adapter = new ConversationShareAdapter(this, conversationList);
        conversationRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConversationShareAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(NomalConversation nomalConversation) {
                //展示分享的内容
                DialogUtil.showShareDiaglog(getActivity(), nomalConversation.getImgUrl(), nomalConversation.getName(),
                        shareTitle, shareImage, new DialogUtil.CommonClick() {
                            @Override
                            public void onEnsureClick(String str) {
                                IMUtils.inviteNum = 1;
                                // Only Group and C2C conversations can be shared. Both branches
                                // send the share card first, then the dialog text if any was
                                // typed, and then finish. Any other type shows a toast and leaves
                                // the screen open.
                                if (nomalConversation.getType() == TIMConversationType.Group) {
                                    IMUtils.sendShareIMMsgs(getActivity(), shareUrl, shareTitle,
                                            shareImage, shareContent, nomalConversation.getIdentify(), TIMConversationType.Group, 0);
                                    // An empty str means the user typed nothing in the dialog, so
                                    // only the share card is sent.
                                    if (!TextUtils.isEmpty(str)) {
                                        IMUtils.sendTextIMMsgs(getActivity(), str, nomalConversation.getIdentify(), TIMConversationType.Group, 0);
                                    }
                                    finish();
                                } else if (nomalConversation.getType() == TIMConversationType.C2C) {
                                    IMUtils.sendShareIMMsgs(getActivity(), shareUrl, shareTitle,
                                            shareImage, shareContent, nomalConversation.getIdentify(), TIMConversationType.C2C, 0);
                                    if (!TextUtils.isEmpty(str)) {
                                        IMUtils.sendTextIMMsgs(getActivity(), str, nomalConversation.getIdentify(), TIMConversationType.C2C, 0);
                                    }
                                    finish();
                                } else {
                                    Toast.makeText(ConversationShareActivity.this, "当前会话类型不可分享", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, true);
            }
        });
        // The presenter is created last so that every view field and the adapter are ready when it
        // starts delivering results to initView.
        presenter = new ConversationPresenter(this);
        presenter.getConversation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_contacts_layout:
                Intent intent = new Intent(this, ShareContactsActivity.class);
                intent.putExtra("shareContent", shareContent);
                intent.putExtra("shareImage", shareImage);
                intent.putExtra("shareTitle", shareTitle);
                intent.putExtra("shareUrl", shareUrl);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void updateMessage(TIMMessage message) {

    }

    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        // The list is rebuilt from scratch on each call, so a repeated presenter update does not
        // add the same entries twice.
        this.conversationList.clear();
        LogUtils.i("Converstion_share_Type", "clear");
        for (final TIMConversation item : conversationList) {
            // Conversations with a null or empty peer have no usable target and are skipped.
            if (item.getPeer() == null || item.getPeer().length() == 0)
                continue;
            switch (item.getType()) {
                case C2C:
                    this.conversationList.add(new NomalConversation(item));
                    break;
                case Group:
                    // A group is kept only when its peer starts with "@TGS#". Otherwise break
                    // leaves the switch, not the loop, and the group is dropped. Example: peers
                    // "a" (C2C), "@TGS#x" and "abc" (both Group) give "a" right away, "@TGS#x"
                    // after its lookup returns, and nothing for "abc".
                    if (!item.getPeer().startsWith("@TGS#")) {
                        break;
                    }
                    NomalConversation conversation = new NomalConversation(item);
                    GroupInfoService service = new GroupInfoService();
                    // Group entries are added inside the lookup callback, not here, so they join
                    // the list in the order their lookups finish. A null result adds the entry
                    // without the group's name or image.
                    service.getGroupInfo(getActivity(), conversation.getIdentify(), new AbstractCallback() {
                        @Override
                        public void callback(Object n) {
                            if (n == null) {
                                ConversationShareActivity.this.conversationList.add(new NomalConversation(item));
                                return;
                            }
                            super.callback(n);
                            GroupInfoModel model = (GroupInfoModel) n;
                            NomalConversation con = new NomalConversation(item);
                            con.setName(model.groupName);
                            con.setImgUrl(model.groupImg);
                            con.notReceive = model.notReceive;
                            ConversationShareActivity.this.conversationList.add(con);
                            // Each successful group lookup sends its own refresh, because it can
                            // finish after the refresh sent at the end of the loop.
                            myHander.sendEmptyMessage(0);
                        }
                    });
                    break;
            }
        }
        // This refresh shows the C2C entries that were added synchronously in the loop.
        myHander.sendEmptyMessage(0);
    }


    class MyHander extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, redraws all rows from conversationList.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeConversation(String identify) {

    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    //分享完成后，关闭自己
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. Any result other than
        // RESULT_OK, such as backing out of the contacts screen, keeps this screen open for
        // another choice.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
