/*
 * Holds a user's profile, account, privacy and relationship data as a serializable bean. Most
 * string setters store the literal text "null" as an empty string. A few getters derive a value on
 * first read and cache it in their field: getAge computes from birthday, and getImgurl turns a
 * relative image path into a full URL. Codes such as sex, type or shielding are kept as raw
 * strings or ints, with getCompileSex translating the sex code into display text.
 */
package com.seltalix.android.entity;

import android.text.TextUtils;

import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize after fields are added;
     * changing it makes those stored instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String telphone;
    private String nickName;
    private String realName;
    private String dealPWD;
    private String password;
    private String code;
    private String address;
    private String bank;
    private String bankCard;
    private String email; //电子邮箱
    /**
     * Public fields like this one are read and written directly, so they never get the
     * "null"-to-empty normalization the setters apply.
     */
    public String loveState;


    public String signature;
    private String sex;
    private String fansTotal;
    private String imgurl;
    private String cityName;
    private String userLevel;
    private String idcard;
    private String realNameState;
    public String personalDes;

    public int realnameEnable;
    public String locationAddress;
    public int telEnable;

    private String loginType;

 

    private String registerTime;
    /**
     * -1 means "not yet computed"; getAge fills it on first call, and setAge(-1) makes the next
     * getAge recompute from birthday.
     */
    private int age = -1;
    //关系类型
    private String relationship;
    //一度数; 0 自己，1 铜，2 银，3 金
    private String type;
    /**
     * Boxed so an absent birthday is null, which getAge turns into an age of 0.
     */
    private Long birthday;

    private Locate locate;
    //公开状态 0 不公开 1 公开
    private String privacyState;
    //备注说明
    private String userRemark;

    private String areaid;

    private JwwUserInfo jwwUserInfo;

    private CreditInfo creditInfo;

    //0:全部  1: 籍贯  2: 学校  3: 职业
    private String friendType;

    private List<HobbyList> hobbyList;

    //列表选中项
    private List<BaseSelecterMode> models;




    private int shielded; //1代表被屏蔽
    //1代表屏蔽对方 0代表不屏蔽
    private int shielding;


    //  0 隐藏(禁用)    1:启用
    public int enable;
    public int friendEnable;//0:禁用添加好友   1:可以添加好友
    private String realnamePrivacy;
    private String locatePrivacy;

    private List<UserPrivacy> userPrivacyList;

    public String sign;
    private Integer treeflag;
    private String tree;

    public String post;

    /**
     * Two separate String fields declared together, each with its own getter and setter.
     */
    private String canseeType,hideType;
    /** 行业 */
    public String industry;

    /** 是否为会员*/
    public int vip;

    public String company;

    /** 故乡*/
    public String hometown;

    public int getToCreditScore() {
        return toCreditScore;
    }

    public void setToCreditScore(int toCreditScore) {
        this.toCreditScore = toCreditScore;
    }

    private int toCreditScore;

    public String getLocatePrivacy() {
        return locatePrivacy;
    }

    public void setLocatePrivacy(String locatePrivacy) {
        this.locatePrivacy = locatePrivacy;
    }

    public String getRealnamePrivacy() {
        return realnamePrivacy;
    }

    public void setRealnamePrivacy(String realnamePrivacy) {
        this.realnamePrivacy = realnamePrivacy;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public Integer getTreeflag() {
        return treeflag;
    }

    public void setTreeflag(Integer treeflag) {
        this.treeflag = treeflag;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }


    /**
     * Returns the cached age, computing it from birthday only while age is still -1.
     */
    public int getAge() {
        if (age == -1) {
            if (birthday != null) {
                // The result is cached, so a later setBirthday does not change getAge until
                // setAge(-1) clears it.
                age = TimeUtils.getCurrentAgeByBirthdate(birthday);
            } else {
                // 0 rather than -1 is stored, so a missing birthday is also resolved only once.
                age = 0;
            }
        }
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public Locate getLocate() {
        return locate;
    }

    public void setLocate(Locate locate) {
        this.locate = locate;
    }

    public String getPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(String privacyState) {
        this.privacyState = privacyState;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String s) {
        // Only the literal text "null" becomes ""; a real null reference passes through unchanged
        // because "null".equals(null) is false. The other setters using this pattern behave the
        // same way.
        userId = "null".equals(s) ? "" : s;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String s) {
        this.userName = "null".equals(s) ? "" : s;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String s) {
        this.telphone = "null".equals(s) ? "" : s;
    }

    /**
     * Normalizes the stored value and writes the result back into imgurl, so later calls start
     * from the already rewritten value.
     */
    public String getImgurl() {

        if ("null".equals(imgurl)) {
            imgurl = "";
        }
        if (!TextUtils.isEmpty(imgurl) && !imgurl.contains("http://") && !imgurl.contains("https://")) {
            imgurl = HttpConstant.HTTP_IAMGE_SMALL + imgurl;
        }
        return imgurl;
    }

    /**
     * Stored raw; the "null" text and relative paths are only handled when getImgurl is read.
     */
    public void setImgurl(String s) {
        imgurl = s;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String s) {
        nickName = "null".equals(s) ? "" : s;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String s) {
        realName = "null".equals(s) ? "" : s;
    }

    public String getDealPWD() {
        return dealPWD;
    }

    public void setDealPWD(String s) {
        dealPWD = "null".equals(s) ? "" : s;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String s) {
        password = "null".equals(s) ? "" : s;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String s) {
        code = "null".equals(s) ? "" : s;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String s) {
        address = "null".equals(s) ? "" : s;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String s) {
        bank = "null".equals(s) ? "" : s;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String s) {
        bankCard = "null".equals(s) ? "" : s;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String s) {
        email = "null".equals(s) ? "" : s;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Maps the sex code to display text: "1" gives "男" and "0" gives "女". Any other value,
     * including null, is returned unchanged.
     */
    public String getCompileSex() {
        if ("1".equals(sex)) {
            return "男";
        } else if ("0".equals(sex)) {
            return "女";
        }
        return sex;
    }

    /**
     * Unlike most setters here, the text "null" is kept as is, and getCompileSex would return it
     * unchanged.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(String s) {
        fansTotal = "null".equals(s) ? "" : s;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String s) {
        cityName = "null".equals(s) ? "" : s;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String s) {
        userLevel = "null".equals(s) ? "" : s;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String s) {
        idcard = "null".equals(s) ? "" : s;
    }

    public String getType() {
        return type;
    }

    public void setType(String s) {
        type = "null".equals(s) ? "" : s;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public JwwUserInfo getJwwUserInfo() {
        return jwwUserInfo;
    }

    public void setJwwUserInfo(JwwUserInfo jwwUserInfo) {
        this.jwwUserInfo = jwwUserInfo;
    }

    public CreditInfo getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(CreditInfo creditInfo) {
        this.creditInfo = creditInfo;
    }

    public String getFriendType() {
        return friendType;
    }

    public void setFriendType(String friendType) {
        this.friendType = friendType;
    }

    public List<HobbyList> getHobbyList() {
        return hobbyList;
    }

    public void setHobbyList(List<HobbyList> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public String getRealNameState() {
        return realNameState;
    }

    public void setRealNameState(String realNameState) {
        this.realNameState = realNameState;
    }

    public String getHideType() {
        return hideType;
    }

    public void setHideType(String hideType) {
        this.hideType = hideType;
    }

    public List<UserPrivacy> getUserPrivacyList() {
        return userPrivacyList;
    }

    public void setUserPrivacyList(List<UserPrivacy> userPrivacyList) {
        this.userPrivacyList = userPrivacyList;
    }

    public String getCanseeType() {
        return canseeType;
    }

    public void setCanseeType(String canseeType) {
        this.canseeType = canseeType;
    }

    public int getIstree() {
        return istree;
    }

    public void setIstree(int istree) {
        this.istree = istree;
    }

    public int getShielded() {
        return shielded;
    }

    public void setShielded(int shielded) {
        this.shielded = shielded;
    }

    public int getShielding() {
        return shielding;
    }

    public void setShielding(int shielding) {
        this.shielding = shielding;
    }

    private int istree;

    public List<BaseSelecterMode> getModels() {
        return models;
    }

    public void setModels(List<BaseSelecterMode> models) {
        this.models = models;
    }

    /**
     * Static accessor that always returns 1L, the fixed serialization version.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }



    //1:粉丝  2:商家
    public class StatusType {
        /**
         * Codes are strings so they can be compared with equals against string fields; this is a
         * non-static inner class that holds only constants.
         */
        public final static String TYPE_FANS = "1";
        public final static String TYPE_BUSINESS = "2";
        public final static String TYPE_SHOP = "3";
        public final static String TYPE_BRANCH = "4";
        public final static String TYPE_CLOUDSHOP = "5";
    }



}
