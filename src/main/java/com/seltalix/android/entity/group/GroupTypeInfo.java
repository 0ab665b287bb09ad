/*
 * Describes a group type, nesting its second-level types in levelTwoList.
 */
package com.seltalix.android.entity.group;

import java.util.List;

public class GroupTypeInfo {

    public long id;

    public List<GroupTypeInfo> levelTwoList;
    //邻圈父类ID
    public long typeParentId;
    //邻圈类型名称
    public String typeName;
    //邻圈类型级别
    public long typeLevel;

}
