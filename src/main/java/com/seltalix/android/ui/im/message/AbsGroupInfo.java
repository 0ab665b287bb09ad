/*
 * Declares callbacks to rename or delete a group chosen by index, or add a group by name.
 */
package com.seltalix.android.ui.im.message;

public interface  AbsGroupInfo {

    void updateGroupName(int select,String newName);

    void delGroup(int select);

    void addGroup(String groupName,String oldGroup);
}
