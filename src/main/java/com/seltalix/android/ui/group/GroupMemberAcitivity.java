/*
 * Shows a group's members in a horizontal RecyclerView through a chain of presenter calls.
 * getShelfInfo leads to onSelfInfoCallBack, which stores the caller's role in the adapter and
 * requests the member list. onGroupMemberListCallBack records the owner and requests the profiles.
 * onGroupMemberListInfoCallBack fills the list with the owner first. The same chain restarts after
 * a reload tap, after a "tim_remove" bus event, and after a member screen opened with request 11
 * returns RESULT_OK. StatusLinearLayout shows the loading, error, empty or normal state.
 */
package com.seltalix.android.ui.group;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.SpaceDecoration;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.group.mvp.GroupContacts;
import com.seltalix.android.ui.group.mvp.GroupPresenterImpl;
import com.squareup.otto.Subscribe;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAcitivity extends BaseActivity implements GroupContacts.GroupView {
    private RecyclerView recyclerView;
    private GroupMemberAdapter adapter;
    private StatusLinearLayout layout;
    private String topTile = "群成员";
    private String groupId;
    /**
     * The same instance is handed to GroupMemberAdapter, so it must be refilled in place rather
     * than reassigned.
     */
    private List<TIMUserProfile> list = new ArrayList<>();
    private GroupContacts.GroupInfoPresenter infoPresenter;
    private TIMGroupMemberRoleType roleType;
    private TextView tvNum;
    /**
     * Identifier of the member whose role is Owner; sort uses it to move that profile to the
     * front.
     */
    private String ownerUser = "";
    /**
     * Group capacity shown after the member count; defaults to 20 when the intent has no "maxNum".
     */
    private long maxNum = 0;


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_group_member);
        // Registered here and unregistered in onDestroy, so subscribeEvent receives events only
        // while the activity exists.
        BusProvider.getBusInstance().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.group_member_list);
        layout = (StatusLinearLayout) findViewById(R.id.status_parent);
        tvNum = (TextView) findViewById(R.id.group_num);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceDecoration(11));
        groupId = getIntent().getStringExtra("groupId");
        maxNum = getIntent().getLongExtra("maxNum", 20);
    }

    @Override
    public void listener() {
        super.listener();
        //     创建适配器
        adapter = new GroupMemberAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // infoPresenter is assigned only in setPresenter, so the next line relies on this
        // constructor having called it.
        new GroupPresenterImpl(this);
        // Starts the load chain; the role must arrive before the member list, because
        // onSelfInfoCallBack triggers it.
        infoPresenter.getShelfInfo(groupId);
        topInfoSetMsg(topTile, "返回", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        layout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                infoPresenter.getShelfInfo(groupId);
            }

            @Override
            public void onLogin() {

            }
        });

    }


    @Override
    public void setPresenter(GroupContacts.GroupInfoPresenter presenter) {
        this.infoPresenter = presenter;
    }

    @Override
    public void start() {
        layout.setStatus(NetStatus.LOADING);
    }


    @Override
    public void onSelfInfoCallBack(TIMGroupSelfInfo selfInfo) {
        roleType = selfInfo.getRole();
        // Stores the caller's role and the group id so the adapter can pass them to
        // GroupMemberDetailsActivity.
        adapter.setRole(roleType, groupId);
        infoPresenter.getGroupMemberList(groupId);
    }

    @Override
    public void onGroupMemberListCallBack(List<TIMGroupMemberInfo> list) {
        List<String> listIds = new ArrayList<>();
        for (TIMGroupMemberInfo info : list) {
            // If no member has the Owner role, ownerUser keeps its earlier value; if several do,
            // the last one wins.
            if (info.getRole() == TIMGroupMemberRoleType.Owner) {
                ownerUser = info.getUser();
            }
            listIds.add(info.getUser());
        }
        infoPresenter.getGroupMemberInfoList(listIds);
    }

    @Override
    public void onGroupMemberListInfoCallBack(List<TIMUserProfile> list) {
        // For 5 profiles and maxNum 20 both texts read "5/20".
        tvNum.setText(list.size() + "/" + maxNum);
        mToptitle.setText(list.size() + "/" + maxNum);
        // Clears and refills the list the adapter holds, then notifies it; the parameter list
        // shadows the field.
        this.list.clear();
        sort(list);
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(int i, String s) {
        layout.setStatus(NetStatus.TIME_OUT);
    }

    @Override
    public void onSuccess() {
        layout.setStatus(NetStatus.NORMAL);
    }

    @Override
    public void nodata() {
        layout.setStatus(NetStatus.NODATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the startActivityForResult call in GroupMemberAdapter, so a
        // successful return from a member's details reloads the group.
        if (11 == requestCode && resultCode == RESULT_OK) {
            infoPresenter.getShelfInfo(groupId);
        }
    }

    /**
     * Moves the owner's profile to index 0, for example [a, b, c, O, d] becomes [O, a, b, c, d].
     * The break is needed because the list was changed during the for-each loop, and continuing
     * would make the iterator throw. Without a match the order is unchanged.
     */
    private void sort(List<TIMUserProfile> list) {
        for (TIMUserProfile info : list) {
            if (info.getIdentifier().equals(ownerUser)) {
                list.remove(info);
                list.add(0, info);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBusInstance().unregister(this);
    }

    @Subscribe
    public void subscribeEvent(NullEvent event) {
        // Only the "tim_remove" event reloads the members; other NullEvents are ignored.
        if (event.getEvent().equals("tim_remove")) {
            infoPresenter.getShelfInfo(groupId);
        }

    }
}
