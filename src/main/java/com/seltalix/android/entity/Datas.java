/*
 * Groups account strings (token, userPhone, dealPass, loginPass, qq, wx, zfb), nested records and
 * several lists into one Serializable object, with a Details instance nested under data. It has no
 * logic: private fields are read and written through getters and setters, while code, message,
 * walletToken, userInfoFriendInfo and userFriendInfoList are public and used directly. Two inner
 * classes describe entries; they are non-static, so every instance of them is tied to an enclosing
 * Datas.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

public class Datas implements Serializable {
    /**
     * Fixed at 1; Java serialization compares it when reading a stream, so changing it makes
     * instances written under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String userPhone;
    private String dealPass;
    private String loginPass;
    private String qq;
    private String wx;
    private String zfb;
    private String authenticationState;
    private LoadImgInfo loadImgInfo;//个人认证信息
    private PersonalUserInfo userInfoInfo;//个人信息数据
    private PersonalUserInfo userInfoFriendTreeInfo;//好友树
    private String groupId;//热局id
    private String createTime;
    private Details data;
    public BaseContactsModle userInfoFriendInfo;
    /**
     * This public field and the inner class it holds share the name userFriendInfoList; Java tells
     * them apart by context, and the list is null until assigned.
     */
    public List<userFriendInfoList> userFriendInfoList;//好友树数据
    public String walletToken;
    private String id;
    private String merchantCount;
    /**
     * code and message are public and have no accessors, so they are read by field name.
     */
    public String code;
    public String message;


    public String getMerchantCount() {
        return merchantCount;
    }

    public void setMerchantCount(String merchantCount) {
        this.merchantCount = merchantCount;
    }

    /**
     * bureauCount is a String here, while Details keeps its own bureauCount as a Long; the field
     * is declared further down, which Java allows.
     */
    public String getBureauCount() {
        return bureauCount;
    }

    public void setBureauCount(String bureauCount) {
        this.bureauCount = bureauCount;
    }

    private String bureauCount;
    public Details getData() {
        return data;
    }

    public void setData(Details data) {
        this.data = data;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public PersonalUserInfo getUserInfoFriendTreeInfo() {
        return userInfoFriendTreeInfo;
    }

    public void setUserInfoFriendTreeInfo(PersonalUserInfo userInfoFriendTreeInfo) {
        this.userInfoFriendTreeInfo = userInfoFriendTreeInfo;
    }

    public LoadImgInfo getLoadImgInfo ()
    {
        return loadImgInfo;
    }

    public void setLoadImgInfo (LoadImgInfo loadImgInfo)
    {
        this.loadImgInfo = loadImgInfo;
    }


    public PersonalUserInfo getUserInfoInfo() {
        return userInfoInfo;
    }

    public void setUserInfoInfo(PersonalUserInfo userInfoInfo) {
        this.userInfoInfo = userInfoInfo;
    }

    /**
     * Static accessor returning the constant 1, independent of any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getAuthenticationState() {
        return authenticationState;
    }

    public void setAuthenticationState(String authenticationState) {
        this.authenticationState = authenticationState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getDealPass() {
        return dealPass;
    }

    public void setDealPass(String dealPass) {
        this.dealPass = dealPass;
    }

    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public List<Photo> getList() {
        return list;
    }

    public void setList(List<Photo> list) {
        this.list = list;
    }

    private List<Photo> list;

    public List<ContactsModle> getFansList() {
        return fansList;
    }

    public void setFansList(List<ContactsModle> fansList) {
        this.fansList = fansList;
    }

    private List<ContactsModle> fansList;
    /**
     * Uses the same entry type as userFriendInfoList, so both lists hold elements of the inner
     * class below.
     */
    private List<userFriendInfoList> searchSixDegreeInfoList;

    public List<userFriendInfoList> getSearchSixDegreeInfoList() {
        return searchSixDegreeInfoList;
    }

    public void setSearchSixDegreeInfoList(List<userFriendInfoList> searchSixDegreeInfoList) {
        this.searchSixDegreeInfoList = searchSixDegreeInfoList;
    }

    private ContactsModle info;

    public ContactsModle getInfo() {
        return info;
    }

    public void setInfo(ContactsModle info) {
        this.info = info;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private String topicId;


    public CirclePublishBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(CirclePublishBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    private CirclePublishBean topicInfo;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }


    /**
     * Non-static inner class: creating one needs an enclosing Datas, and serializing one also
     * writes that enclosing object. Plain public fields with no accessors.
     */
    public class userFriendInfoList implements Serializable {
        public String userId;
        public String nickname;
        public String userImg;
        public String headImg;
        public String birthday;
        public int identify;
        public int vip;
        public long friendType;
        /**
         * sex and userType start at -1 instead of null and 0, so an entry never assigned them
         * holds -1.
         */
        public String sex="-1";
        public int userType=-1;
        /**
         * nickName is a separate field from nickname above; the two differ only in letter case and
         * nothing here keeps them in step.
         */
        public String nickName;
        /**
         * An int here, while the outer authenticationState is a String.
         */
        public int authenticationState;
    }
    /**
     * Not the type of the userInfoInfo field, which is PersonalUserInfo; like the class above it
     * is non-static and holds only public strings.
     */
    public class UserInfoInfo{
        public String userId;
        public String userPhone;
        public String realname;
    }
}
