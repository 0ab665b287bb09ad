/*
 * Stores one privacy setting of a user as a type code and value, both strings.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class UserPrivacy implements Serializable{
    public String id;
    //用户id
    public String userId;
    //隐私分类：1：手机号；2:年龄；3:职业；4：真实姓名；5：地址；6：会员年限；7：一度数；8：二度数；9：三度数
    public String privacyType;
    //对应值，例如1：true，0：false
    public String val;
}
