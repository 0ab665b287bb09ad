// Stand-in for the Tencent IM SDK (no IM service here): groups kept in memory; a group's members are
// its creator and those who joined (applyJoinGroup, or added by the app's backend) in this process.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Map<String, Map<String, TIMGroupMemberInfo>> groups = new LinkedHashMap<>();
    private final Map<String, String> names = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    private synchronized Map<String, TIMGroupMemberInfo> members(String groupId) {
        Map<String, TIMGroupMemberInfo> m = groups.get(groupId);
        if (m == null) {
            m = new LinkedHashMap<>();
            groups.put(groupId, m);
        }
        return m;
    }

    /** The IM service's side: a group its app's backend makes, with its name and its creator as owner; its chat is listed for the owner. */
    public synchronized void createGroup(String groupId, String name, String owner) {
        names.put(groupId, name);
        addMember(groupId, owner);
    }

    /** The IM service's side: a member the app's backend adds (one who joined the bureau); the group's chat is listed for them. */
    public synchronized void addMember(String groupId, String user) {
        Map<String, TIMGroupMemberInfo> m = members(groupId);
        if (!m.containsKey(user)) m.put(user, new TIMGroupMemberInfo(user, m.isEmpty() ? TIMGroupMemberRoleType.Owner : TIMGroupMemberRoleType.Normal));
        TIMManager.getInstance().conversation(user, TIMConversationType.Group, groupId);
    }

    synchronized List<String> memberIds(String groupId) {
        return new ArrayList<>(members(groupId).keySet());
    }

    private synchronized String name(String groupId) {
        return names.containsKey(groupId) ? names.get(groupId) : groupId;
    }

    /** The signed-in IM user joins (before IM has logged in, only the backend's addMember records them). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        // Joins at once with no approval step, and reports success even when no one is logged in.
        if (!me.isEmpty()) addMember(groupId, me);
        TIMManager.post(cb::onSuccess);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> out;
        synchronized (this) {
            out = new ArrayList<>(members(groupId).values());
        }
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public void getGroupMembersInfo(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> out = new ArrayList<>();
        synchronized (this) {
            for (String u : users) {
                TIMGroupMemberInfo info = members(groupId).get(u);
                if (info != null) out.add(info);
            }
        }
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        TIMGroupMemberInfo me;
        synchronized (this) {
            me = members(groupId).get(TIMManager.getInstance().getLoginUser());
        }
        TIMManager.post(() -> cb.onSuccess(new TIMGroupSelfInfo(me == null ? TIMGroupMemberRoleType.NotMember : me.getRole())));
    }

    public void deleteGroupMemberWithReason(String groupId, String reason, List<String> users,
                                            TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        List<TIMGroupMemberResult> out = new ArrayList<>();
        synchronized (this) {
            for (String u : users) out.add(new TIMGroupMemberResult(u, members(groupId).remove(u) != null ? 1 : 2));
        }
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        List<TIMGroupDetailInfo> out = new ArrayList<>();
        for (String id : groupIds) out.add(new TIMGroupDetailInfo(id, name(id)));
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        List<TIMGroupBaseInfo> out = new ArrayList<>();
        String me = TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            for (Map.Entry<String, Map<String, TIMGroupMemberInfo>> g : groups.entrySet()) {
                if (g.getValue().containsKey(me)) out.add(new TIMGroupBaseInfo(g.getKey(), name(g.getKey())));
            }
        }
        TIMManager.post(() -> cb.onSuccess(out));
    }

    /** Join requests to groups the user manages; none arrive here. */
    public void getGroupPendencyList(TIMValueCallBack<List<TIMGroupPendencyItem>> cb) {
        TIMManager.post(() -> cb.onSuccess(new ArrayList<TIMGroupPendencyItem>()));
    }

    public void reportGroupPendencyReaded(long time, TIMCallBack cb) {
        // Nothing is recorded here; success is reported regardless.
        TIMManager.post(cb::onSuccess);
    }
}
