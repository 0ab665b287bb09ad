/*
 * Holds a group's id, name, image and name list as a DBModle subclass.
 */
package com.seltalix.android.entity.im;

import com.seltalix.android.entity.DBModle;

public class GroupInfoModel extends DBModle {

    public String groupId;
    public String groupName;
    public String groupImg;
    public String nameListStr;
    public int start;
    public int end;
    /**
     * Starts at -1, so an unassigned value can be told apart from 0.
     */
    public int notReceive = -1;


}
