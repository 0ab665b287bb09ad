/*
 * Lazily created singleton that forwards group rename, delete and add calls to at most one
 * registered AbsGroupInfo, held in a static field. Each forwarding method does nothing while none
 * is registered, and clear drops the registration.
 */
package com.seltalix.android.ui.im.message;

public class ManagerGroupObeserVable implements GroupOberVable {
    static ManagerGroupObeserVable managerGroupObeserVable;
    public static AbsGroupInfo absGroupInfo;

    public static ManagerGroupObeserVable getNewInstance() {
        if (managerGroupObeserVable == null) {
            managerGroupObeserVable = new ManagerGroupObeserVable();
        }
        return managerGroupObeserVable;
    }

    @Override
    public void addOber(AbsGroupInfo groupInfo) {
        absGroupInfo = groupInfo;
    }

    @Override
    public void removeOber(AbsGroupInfo groupInfo) {

    }

    @Override
    public void updateGroupName(int position, String GroupName) {
        if (absGroupInfo != null) {
            absGroupInfo.updateGroupName(position, GroupName);
        }
    }

    @Override
    public void delGroup(int position) {
        if (absGroupInfo != null) {
            absGroupInfo.delGroup(position);
        }
    }

    @Override
    public void addGroup(String groupName, String type) {
        if (absGroupInfo != null) {
            absGroupInfo.addGroup(groupName, type);
        }
    }

    @Override
    public void clear() {
        absGroupInfo = null;
    }
}
