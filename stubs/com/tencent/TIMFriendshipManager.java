// Stand-in for the Tencent IM SDK (no IM service here): profiles carry the identifier and the nickname
// the app's backend sets; the black list is kept in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Set<String> blackList = new LinkedHashSet<>();
    private final Map<String, String> nickNames = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The IM service's side: the nickname the app's backend gives its user. */
    public synchronized void setNickName(String identifier, String nickName) {
        nickNames.put(identifier, nickName);
    }

    synchronized String nickName(String identifier) {
        String n = nickNames.get(identifier);
        return n == null ? "" : n;
    }

    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> out = new ArrayList<>();
        // Each profile is built from the identifier alone, for any user asked, with no lookup.
        for (String u : users) out.add(new TIMUserProfile(u));
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public synchronized void getBlackList(TIMValueCallBack<List<String>> cb) {
        List<String> out = new ArrayList<>(blackList);
        TIMManager.post(() -> cb.onSuccess(out));
    }

    public synchronized void addBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        blackList.addAll(users);
        TIMManager.post(() -> cb.onSuccess(new ArrayList<TIMFriendResult>()));
    }

    public synchronized void delBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        blackList.removeAll(users);
        TIMManager.post(() -> cb.onSuccess(new ArrayList<TIMFriendResult>()));
    }

    public void setFriendRemark(String identifier, String remark, TIMCallBack cb) {
        // The remark is not stored here, yet success is reported anyway.
        TIMManager.post(cb::onSuccess);
    }

    public void setFriendCustom(String identifier, java.util.Map<String, byte[]> custom, TIMCallBack cb) {
        TIMManager.post(cb::onSuccess);
    }
}
