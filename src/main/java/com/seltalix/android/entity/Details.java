/*
 * Serializable record holding wallet amounts, a bureau's settings, location and counters,
 * live-stream fields and store entries side by side in one object. Most state sits in private
 * fields behind getters and setters; the list, the two token fields and the fields from
 * anchor_mobile to userAmount are public and used directly. The constructor sets limitNumber to 0
 * and nothing else, and isAllComplete is the only method with logic: it checks the fields a bureau
 * needs in a fixed order and reports the first one missing.
 */
package com.seltalix.android.entity;

import android.text.TextUtils;

import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.store.StoreInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Details implements Serializable {
    /**
     * Fixed at 1, like Datas; changing it breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public with no accessor, and null until assigned.
     */
    public List<StoreInfo> list;
    private String balance;
    private String cash;
    private String voucher;
    private String wobi;
    /**
     * An int here, defaulting to 0, while Datas stores authenticationState as a String.
     */
    private int authenticationState;
    private String realname;
    private String groupId;
    private String bureauId;
    private String bureauName;
    /**
     * Held as a String, so the codes in the trailing note are text values, not numbers.
     */
    private String status;//0:招人中，1:已开始，2:已结束
    private String timeQuantum;
    private String bureauDes;
    private String landmark;
    private String address;
    /**
     * Coordinates are kept as text; isAllComplete only checks that they are non-empty, not that
     * they parse.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String provincial;
    private String municipal;
    private String shareUrl;
    /**
     * Protected, unlike the other fields, so subclasses and classes in this package read them
     * directly.
     */
    protected String levelOneName;//热局发起类型名称
    protected String levelTwoName;//热局发起子类型名称
    /**
     * token and walletToken are public with no accessors; Datas declares a public walletToken of
     * its own.
     */
    public String token; //热局聊天token
    public String walletToken; //钱包聊天token
    private String region;//经纬度定位用户区域
    private String regionName;//区域名称
    private String municipalName;//城市名称
    private String provincialName;//省份名称
    private String tradeCircle;//经营范围
    /**
     * The Long fields in this class stay null until set, except limitNumber, which the constructor
     * sets to 0; unboxing a null one to long throws NullPointerException.
     */
    private Long startTimestamp;//开始时间时间戳
    private Long limitNumber;//参与热局限制用户数
    private Long bureauCount;//热局浏览数
    private Long collectCount;//热局收藏数
    /**
     * An int, so it reads 0 rather than null when never set, unlike the Long counters above.
     */
    private int bureauApproveCount;//热局点赞数
    private String collectMark;//是否收藏，1：已收藏，0：未收藏
    private String joinMark;//是否参加该热局，1：参加，0：为参加
    /**
     * An int defaulting to 0, while currentCount below is an Integer and can be null.
     */
    private int msgCount;//未读消息数
    private Integer currentCount;//当前参加热局人数
    private String merchantId;//当前热局的商家id
    private String merchantName;//当前热局的商家名称
    private String redDotStatus;//热局列表页面右上角小红点状态   0:没有未读消息 1:有未读消息
    /**
     * From here through userAmount the fields are public, have no accessors and keep Java defaults
     * (null, 0 or 0L) until assigned.
     */
    public  String anchor_mobile;
    public  String  anchor_avatar;
    public  String live_state;
    public  String live_name;
    public  String live_cover;
    public  String live_anchor;
    public  String live_time;
    public  int live_viewers;
    public  String view_time;
    public  String view_times;
    /**
     * One declaration creates two separate String fields, play_url and play_url2.
     */
    public  String play_url,play_url2;
    public  String im_group_id;
    public  String im_user_id;
    public  String id;
    public  String live_permission_type;
    public  long live_start_time;
    public  String  live_end_time;
    public  String adjunct_count;//热局附近人数，多少米附件
    public  int browseBureau;
    public  int browseMerchant;
    public  String remind;//是否提示试音暂停时间；1、两小时，0、默认不提示
    public  String sig;
    public  String userAmount;//开播收取主播的分配金
    /**
     * merchantCount is a String here and in Datas, while bureauCount in this class is a Long.
     */
    private String merchantCount;//门店浏览数
    private String isWallet;//是否自己钱包
    private String money;
    /**
     * memberList and imgList stay null until set; there is no empty default.
     */
    private List<GroupName> memberList;//支付过钱的用户列表
    private List<BannerInfo> imgList;
    /**
     * Both counts are Strings, so numeric checks need parsing, and null means unset.
     */
    private String maxCount;//最大参加人数,0代表无限制
    private String joinedCount;//已经参加人数
    /**
     * A double defaulting to 0.0, which isAllComplete rejects, so a new object fails the pct check
     * until a positive value is set.
     */
    private double pct;//人均消费
    /**
     * Boxed Boolean starting null; see getShowBuAssets.
     */
    private Boolean isShowBuAssets;
    private double buAssets;
    private String buAssetsUrl;

    /**
     * Only limitNumber gets a value here, so getLimitNumber returns 0 on a new object while the
     * other Long getters return null. Java deserialization does not run this constructor; it
     * restores the stored value instead.
     */
    public Details() {
        limitNumber = 0L;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(String joinedCount) {
        this.joinedCount = joinedCount;
    }

    public String getRedDotStatus() {
        return redDotStatus;
    }

    public void setRedDotStatus(String redDotStatus) {
        this.redDotStatus = redDotStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMerchantCount() {
        return merchantCount;
    }

    public void setMerchantCount(String merchantCount) {
        this.merchantCount = merchantCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public String getLevelOneName() {
        return levelOneName;
    }

    public void setLevelOneName(String levelOneName) {
        this.levelOneName = levelOneName;
    }

    public String getLevelTwoName() {
        return levelTwoName;
    }

    public void setLevelTwoName(String levelTwoName) {
        this.levelTwoName = levelTwoName;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    /**
     * balance has a getter but no setter in this class, as does withdrawMinMoney below; both are
     * null on a new object.
     */
    public String getBalance() {
        return balance;
    }

    public String getWithdrawMinMoney() {
        return withdrawMinMoney;
    }

    private String withdrawMinMoney;

    /**
     * Named Relname but reads and writes the realname field; the setter's parameter is relname.
     */
    public String getRelname() {
        return realname;
    }

    public void setRelname(String relname) {
        this.realname = relname;
    }

    public int getAuthenticationState() {
        return authenticationState;
    }

    public void setAuthenticationState(int authenticationState) {
        this.authenticationState = authenticationState;
    }

    private String cashUrl;

    public String getCashUrl() {
        return cashUrl;
    }

    public void setCashUrl(String cashUrl) {
        this.cashUrl = cashUrl;
    }


    private String voucherUrl;


    public String getVoucherUrl() {
        return voucherUrl;
    }

    public void setVoucherUrl(String voucherUrl) {
        this.voucherUrl = voucherUrl;
    }

    public String getWobi() {
        return wobi;
    }

    public void setWobi(String wobi) {
        this.wobi = wobi;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getIsWallet() {
        return isWallet;
    }

    public void setIsWallet(String isWallet) {
        this.isWallet = isWallet;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<BannerInfo> getImgList() {
        return imgList;
    }

    public void setImgList(List<BannerInfo> imgList) {
        this.imgList = imgList;
    }

    public Long getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Long collectCount) {
        this.collectCount = collectCount;
    }

    public String getCollectMark() {
        return collectMark;
    }

    public void setCollectMark(String collectMark) {
        this.collectMark = collectMark;
    }

    public String getJoinMark() {
        return joinMark;
    }

    public void setJoinMark(String joinMark) {
        this.joinMark = joinMark;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }

    public List<GroupName> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<GroupName> memberList) {
        this.memberList = memberList;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getBureauName() {
        return bureauName;
    }

    public void setBureauName(String bureauName) {
        this.bureauName = bureauName;
    }

    private String userId;
    private String typeLevel1;
    private String typeLevel2;
    private String startTime;//开始时间
    private Long durationTime;//持续时长

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeLevel1() {
        return typeLevel1;
    }

    public void setTypeLevel1(String typeLevel1) {
        this.typeLevel1 = typeLevel1;
    }

    public String getTypeLevel2() {
        return typeLevel2;
    }

    public void setTypeLevel2(String typeLevel2) {
        this.typeLevel2 = typeLevel2;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(Long durationTime) {
        this.durationTime = durationTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPct() {
        return pct;
    }

    public void setPct(double pct) {
        this.pct = pct;
    }

    public Long getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(Long limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getBureauDes() {
        return bureauDes;
    }

    public void setBureauDes(String bureauDes) {
        this.bureauDes = bureauDes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getProvincial() {
        return provincial;
    }

    public void setProvincial(String provincial) {
        this.provincial = provincial;
    }

    public String getMunicipal() {
        return municipal;
    }

    public void setMunicipal(String municipal) {
        this.municipal = municipal;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTradeCircle() {
        return tradeCircle;
    }

    public void setTradeCircle(String tradeCircle) {
        this.tradeCircle = tradeCircle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Long getBureauCount() {
        return bureauCount;
    }

    public void setBureauCount(Long bureauCount) {
        this.bureauCount = bureauCount;
    }

    /**
     * Checks bureauName, both type levels, startTime, durationTime, the region fields,
     * coordinates, address, landmark and pct in a fixed order; the first failure returns a new map
     * holding one "msg" entry with its prompt and skips every later check, and when all pass it
     * returns null, not an empty map. TextUtils.isEmpty treats null and "" alike, so a value of
     * only spaces passes. Example: bureauName "Tea", typeLevel1 "2", typeLevel2 null gives {msg:
     * 请选择主题分类}, and startTime is never examined.
     */
    public HashMap<String, String> isAllComplete() {
        HashMap<String, String> map = new HashMap<>();

        // A null or empty name stops here first, whatever else is missing.
        if (TextUtils.isEmpty(bureauName)) {
            map.put("msg", "请设置热局名称");
            return map;
        }
        // Both type levels must be non-empty; one alone fails with the same prompt.
        if (TextUtils.isEmpty(typeLevel1) || TextUtils.isEmpty(typeLevel2)) {
            map.put("msg", "请选择主题分类");
            return map;
        }
        if (TextUtils.isEmpty(startTime)) {
            map.put("msg", "请设置开始时间");
            return map;
        }
        // Null and zero or negative durations both fail; 90 passes, 0 fails.
        if (durationTime == null || durationTime <= 0) {
            map.put("msg", "请设置热局时长");
            return map;
        }
        // All three region fields are required; provincialName and the other display names are not
        // checked.
        if (TextUtils.isEmpty(provincial) || TextUtils.isEmpty(municipal) || TextUtils.isEmpty(region)) {
            map.put("msg", "请选择城市区域");
            return map;
        }
        // This check and the next share the same prompt, so the message alone does not tell
        // whether coordinates or the address text is missing.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            map.put("msg", "请设置热局地址");
            return map;
        }
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(landmark)) {
            map.put("msg", "请设置热局地址");
            return map;
        }
        // Rejects 0.0, the default for a new object, and negative values; 0.01 passes.
        if (pct <= 0) {
            map.put("msg", "请填写人均消费");
            return map;
        }
        // null signals success, so a caller reading the map has to check for null first.
        return null;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getMunicipalName() {
        return municipalName;
    }

    public void setMunicipalName(String municipalName) {
        this.municipalName = municipalName;
    }

    public String getProvincialName() {
        return provincialName;
    }

    public void setProvincialName(String provincialName) {
        this.provincialName = provincialName;
    }

    public String getBuAssetsUrl() {
        return buAssetsUrl;
    }

    public void setBuAssetsUrl(String buAssetsUrl) {
        this.buAssetsUrl = buAssetsUrl;
    }

    /**
     * Returns the boxed value, which is null until set; assigning it straight to a boolean would
     * throw NullPointerException. The field is isShowBuAssets but the accessor pair is named
     * get/setShowBuAssets.
     */
    public Boolean getShowBuAssets() {
        return isShowBuAssets;
    }

    public void setShowBuAssets(Boolean showBuAssets) {
        isShowBuAssets = showBuAssets;
    }

    public double getBuAssets() {
        return buAssets;
    }

    public void setBuAssets(double buAssets) {
        this.buAssets = buAssets;
    }

    public int getBureauApproveCount() {
        return bureauApproveCount;
    }

    public void setBureauApproveCount(int bureauApproveCount) {
        this.bureauApproveCount = bureauApproveCount;
    }

    /**
     * Static accessor for the constant 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
