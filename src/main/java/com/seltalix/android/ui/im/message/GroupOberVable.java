/*
 * Declares a subject that registers and removes AbsGroupInfo observers and edits group entries by
 * int id, string id or list position.
 */
package com.seltalix.android.ui.im.message;

public interface GroupOberVable {
    /**
     * 添加观察者
     */
    void addOber(AbsGroupInfo ober);

    /**
     * 将一个观察者从队列中移除
     */
    void removeOber(AbsGroupInfo ober);

    /**
     * 更新群名称
     */
    void updateGroupName(int groupId, String members);

    void addGroup(String groupId, String groupName);

    void delGroup(int position);

    void clear();

}
