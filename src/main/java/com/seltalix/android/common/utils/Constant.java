/*
 * Holds the key names, type codes, broadcast action strings, event names and fixed text that other
 * code can refer to by name rather than repeating the literal. It has no methods. Its only state
 * is the non-final static fields, which any code can reassign at runtime; every later reader in
 * the process then sees the new value. The final String and int fields set from literals are
 * compile-time constants, which Java copies into each class that uses them, so a changed value
 * reaches those classes only after they are recompiled too.
 */
package com.seltalix.android.common.utils;

/**
 * 存储的所有Key值
 */
public class Constant {
    /**
     * Key text is compared exactly, so two keys with the same text would address the same entry
     * wherever both are used against one map, bundle or store; the keys shown here use distinct
     * texts.
     */
    public static final String KEY_VALUE = "value";

    /**
     * 存为储JSON文件
     */
    public static final String KEY_PARAM = "param";

    public static final String TUI = "tuijian";

    /**
     * 获取成功的JSON文件
     */
    public static final String KEY_RESULT = "result";
    /**
     * 消息类型（系统消息，支行消息，商户消息，好友消息）
     */
    public static final int TYPE_MSG_SYSTME = 1;
    public static final String TYPE_MSG_SYSTME_UPDATE_TIME = "systemMsg";

    /**
     * Message types come in pairs: an int code, 1 to 4 with one per type, and a String key named
     * for that type's update time. Adding a type means adding both, with a code not already taken.
     */
    public static final int TYPE_MSG_BRANCH = 2;
    public static final String TYPE_MSG_BRANCH_UPDATE_TIME = "branchMsg";

    public static final int TYPE_MSG_STORE = 3;
    public static final String TYPE_MSG_STORE_UPDATE_TIME = "storeMsg";

    public static final int TYPE_MSG_FRIEND = 4;
    public static final String TYPE_MSG_FRIEND_UPDATE_TIME = "friendRequestMsg";


    /**
     * 用户信息参数
     */
    public static final String USERINF_CITY_NAME = "cityName";

    /**
     * Keys are case-sensitive: USERINF_REALNAME is "realName" while KEY_RENAME is "realname" and
     * KEY_VALUE_REALNAME is "value_realName", so all three name different entries.
     */
    public static final String USERINF_REALNAME = "realName";
    public static final String USERINF_NICKNAME = "nickName";
    public static final String USERINF_BIRTHDAY = "birthday";
    public static final String USERINF_ADDRESS = "address";
    public static final String USERINF_IDCARD = "IDCard";
    public static final String USERINF_BANK = "bankName";
    public static final String USERINF_BANKCARD = "bankCard";
    public static final String USERINF_PWD = "password";
    public static final String USERINF_DEAL_PWD = "";
    public static final String USERINF_USERNAME = "userName";
    public static final String USERINF_TEL = "telphone";
    public static final String USERINF_EMAIL = "email";
    public static final String USERINF_USERID = "userId";
    public static final String USERINF_FANS_TOTAL = "fansTotal";
    public static final String USERINF_CODE = "code";
    public static final String USERINF_ACCID = "";
    public static final String USERINF_IMGURL = "";
    public static final String USERINF_SEX = "";
    /**
     * USERINF_TYPE and USERINF_USER_LEVEL hold key names, not values; the values stored under them
     * come from elsewhere.
     */
    public static final String USERINF_TYPE = "type";
    public static final String USERINF_USER_LEVEL = "userLevel";


    public static final String KEY_LOGIN = "login";
    public static final String KEY_LOGINIM = "loginim";
    public static final String KEY_SHARE_URL = "share_url";//分享URL
    public static final String KEY_RENAME = "realname";//实名认证
    /**
     * This is a String, so a check against it matches only identical text, never a number with the
     * same digits; compare with equals, not ==.
     */
    public static final String VALUE_LOGIN_YES = "19";
    public static final String VALUE_LOGIN_NO = "";
    public static final String NOT_USERID = "notId";
    /**
     * h5传参数
     */
    public static final String KEY_TYPE = "key_type";
    public static final String INTERFACE_URL = "interfaceUrl";

    /**
     * The three network keys and the token keys below are independent names; nothing in this class
     * links a token key to its stored value or its expiry.
     */
    public static final String KEY_NET_BANK = "perBank";
    public static final String KEY_NET_PERSON = "perInfo";
    public static final String KEY_NET_INFO = "netInfo";
    public static final String KEY_PR_TOKEN = "PrescriptionToken";
    public static final String KEY_RE_TOKEN = "RefreshToken";
    public static final String KEY_LOGIN_TOKEN = "token";
    public static final String BU_TOKEN = "butoken";

    public static final String appid = "";
    public static final String appkey = "";
    public static final String HOST = "" ;

    //des加密
    public static String DES_KEY = "";
    public static String MD5_KEY = "";

    //密码修改
    public static final String CHANGE_PWD_OLD_PWD = "";
    public static final String CHANGE_PWD_NEW_PWD = "";
    public static final String CHANGE_PWD_PWD_TYPE_KEY = "";
    /**
     * The two password-type values differ only in their text, "1" and "2", one per constant name;
     * code that tells them apart must use equals on the strings.
     */
    public static final String CHANGE_PWD_PWD_TYPE_VALUE_LOGIN = "1";
    public static final String CHANGE_PWD_PWD_TYPE_VALUE_DEAL = "2";

    /**
     * 日期
     */
    public static final String CURRENT_DAY = "currentDay";
    public static final String CURRENT_SHOW ="currentSHOW";
    /**
     * Not final, so it can be assigned at runtime; a read elsewhere returns whatever was last
     * written, not a value fixed at build time.
     */
    public static String CURRENT_CITY_ID = "";
    public static final String USERCHAT_CARD ="ischat";

    //地区相关
    public static String CURRENT_CITY = "";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_ID = "city_id";

    /**
     * City_VERSION is a key name, while FILE_NAME_PROVINCE is a file name with its ".xml"
     * extension, so it can be passed as a full name and needs no suffix added.
     */
    public static final String City_VERSION = "CityVersion";
    public static final String FILE_NAME_PROVINCE = "province_data.xml";

    /*************************sp数据**********************************/

    public static final String RE_LOGIN = "re_login";


    /**
     * Unlike most constants here, authenticationState and RoleIDTYPE are named with their own key
     * text rather than in upper case; their values are still plain key strings.
     */
    public static final String authenticationState = "authenticationState";
    public static final String KEY_ISNEWUSER = "isnewuser";
    public static final String TAB_BAR_SHOW="tabBarShowIndex";

    public static final String KEY_HOME_USER_INFO = "homeUserInfo";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_USER_HOBBY = "hobbylist";
    public static final String RoleIDTYPE = "RoleIDTYPE";
    public static final String PROTOCOL_REGISTER = "protocol_register";
    public static final String PROTOCOL_BID = "protocol_bid";
    public static final String PROTOCOL_SHOP = "protocol_shop";
    public static final String PROTOCOL_BUSSINESS = "protocol_bussiness";
    public static final String PROTOCOL_JOIN = "protocol_join";
    public static final String PRIVACY_PROTOCOL_SHOW = "Privacyprotocol";
    public static final String IS_ONPASS = "isOnePass";
    public static final String KEY_GUIDE_SKIP = "_guideSkip";
    public static final String KEY_SPREAD = "spread";

    public static final String OLD_ID = "oldid";
    public static final String OLD_TOKEN = "oldtoken";
    public static final String PHONE = "phone_i";
    public static final String TYPE_BAIDU_TOKEN = "baiduacctoken";

    /**
     * MSGKEY and MSGKEYINTER are extra-data key names, while ACTION and ACTIONINTER are action
     * strings. A receiver matches an action only on exactly the same text, so sender and receiver
     * must use the same constant.
     */
    public static final String MSGKEY = "message";
    public static final String MSGKEYINTER = "internetstate";
    public static final String ACTION = "com.way.message";
    public static final String ACTIONINTER = "com.internet.message";

    /**
     * Flags written as the strings "1" and "0" rather than booleans or ints, so they compare with
     * equals.
     */
    public static final String NORMAL_ONE = "1";
    public static final String NORMAL_ZERO = "0";

    /**
     * 正常
     */
    public final static String NORMAL_VALUE = "normal";

    /**
     * 公共链接
     */
    //邀请好友
    public static String TREE_FREND_INVITE = "tree_frend_invite";
    //banner分享
    public static String  EVENT_HOME_Share_BANNER= "home_banner";
    public static String  EVENT_BBS_SHARE_INVITE= "";
    /**
     * Event names from here on are mutable static Strings, not constants: they are read at
     * runtime, and reassigning one anywhere changes it for every later reader.
     */
    public static String  EVENT_ShareToContact= "ShareToContact";
    //积分
    public static String EVENT_AddHobby = "AddHobby";
    public static String EVENT_SaveToAlbum = "SaveToAlbum";
    public static String EVENT_ShareToWeiXin = "";
    public static String EVENT_Modify_Head = "ModifyPic";

    /**
     * Four event names share the "IncomeAndSpend" prefix and differ only in the suffix after it.
     */
    public static String EVENT_PV = "IncomeAndSpendPV";
    public static String EVENT_WWB = "IncomeAndSpendWWB";
    public static String EVENT_Experience = "IncomeAndSpendExperience";
    public static String EVENT_Cash = "IncomeAndSpendCash";

    public static String EVENT_BuyVoProduct = "BuyVoProduct";
    public static String EVENT_TiXian = "Cash";
    public static String EVENT_CreditList = "CreditList";
    public static String EVENT_CreditRank = "CreditRank";
    public static String EVENT_CreditScore = "CreditScore";


    //BBS
    public static String EVENT_BBS_Share_WXT = "";
    public static String EVENT_BBS_Share_HYZX = "";
    public static String EVENT_BBS_Share_BBS = "";
    public static String EVENT_BBS_Share_TOOLS = "";
    public static String EVENT_BBS_Share_ZXGG = "";
    /**
     * 发送消息广播
     */

    public static final String BR_ACTION_BIRTH_DAY = "com.dege.birth.day";
    /**
     * Broadcast action strings for profile changes. A receiver registered for one of these gets
     * only intents whose action text matches exactly, including case and any spaces.
     */
    public static final String BR_ACTION_NICKNAME= "com.dege.nickname";
    public static final String BR_ACTION_IDENTITY = "com.dege.identity";
    public static final String BR_ACTION_REALNAME = "com.dege.realname";
    public static final String BR_ACTION_ADDRESS = "com.dege.address";
    public static final String BR_ACTION_EMAIL = "com.dege.email";
    public static final String BR_ACTION_BANK = "com.dege.bank";
    public static final String BR_ACTION_PICTURE = "com.dege.pictures ";
    public static final String BR_ACTION_LOCATION = "com.dege.location.city";
    public static final String BR_ACTION_EXIT_ACCOUNT = "com.dege.exit.account";
    public static final String BR_ACTION_LOGIN_SUCCESS = "com.dege.login.success";
    public static final String BR_ACTION_SEX_STATUS = "com.dege.sex.status";
    public static final String BR_ACTION_MARITAL_STATUS = "com.dege.marital.status";
    /**
     * socket
     */
    public static final String BR_ACTION_SOCKET_LOGINRESPONSE_NOTIFICATION = "com.socket.loginnresponse.notification";
    /**
     * The socket actions use their own "com.socket." prefix, but they still share one action
     * namespace with the other broadcasts, so each text must stay unique.
     */
    public static final String BR_ACTION_SOCKET_STATE_NOTIFICATION = "com.socket.state.notification";
    public static final String BR_ACTION_SOCKET_READHeartMessage_NOTIFICATION = "com.socket.read.heart.msg.notification";
    public static final String BR_ACTION_USER_LOGOUT_NOTIFICATION = "com.user.logout.notification";
    public static final String BR_ACTION_PERFECT_INFO = "com.dege.perfect.info";
    public static final String BR_ACTION_UPDATE_FRIENDS = "com.dege.update.fans";
    public static final String BR_ACTION_UPDATE_ITME_SOCRE = "com.dege.update.fans.item.score";
    public static final String SR_ACTION_VALIDATE_SEND_MSG = "com.dege.send.msg.status";

    public static final String KEY_GUIDE_STEP = "_guideStep";
    public static final String SR_ACTION_DOWN_FANS = "com.dege.down.fans";

    public static final String KEY_CREATE_ICON = "create_icon";
    /**
     * 邀请界面（先注册还是先留资金额）
     */
    public static final String InvitationType = "invitationType";

    /**
     * 邀请类型
     */
    public static final String RECALL_REGISTERFRIEND = "";//注册好友
    public static final String RECALL_STRANGEFRIEND = "";//陌生人

    public static final String RECALL_INTENTIONFUNS = "";//意向粉丝

    public static final String KEY_FRIEND ="has_friend" ;
    public static final String KEY_EXIT_ACCOUNT_USERID ="key_exitAccountUserId" ;
    public static final String KEY_VALUE_REALNAME = "value_realName";
    public static final String KEY_VALUE_IDCARD = "value_idcard";
    public static final String KEY_VALUE_DEAL_PWD ="value_deal_pwd" ;
    public static final String KEY_VALUE_CITY_NAME = "value_cityName";
    public static final String KEY_VALUE_CITY_CODE = "value_cityCode";
    /**
     * Like the other KEY_VALUE_ keys, these add a "value_" prefix, which keeps them apart from the
     * similar USERINF_ keys, for example "value_idcard" against "IDCard".
     */
    public static final String KEY_VALUE_USER_FANS_MD5 = "value_user_fans_md5";
    public static final String KEY_VALUE_CHECK_IN_DATE = "value_check_in_date";
    public static final String KEY_VALUE_CHECK_IN_COUNT = "value_check_in_count";


    //搜索历史记录最多条数
    public static final String MAX_LIMIT = "";
    //搜索历史记录信息
    public static final String SEARCH_HISTORY = "search_history";


    public static final int miniprogramType = 0;
    //分享文字
    public static final String SHARE_TITLE = "\u7ed9\u60a8\u4e00\u4e2a\u5e73\u53f0\uff0c\u8bd5\u7740\u7ecf\u8425\u5168\u4e16\u754c";
    /**
     * Written as Unicode escapes. The Java compiler turns these into characters before compiling,
     * so the field holds those characters, not backslash sequences.
     */
    public static final String SHARE_CONTENT = "\u73b0\u5728\u6ce8\u518c\u4e50\u4eab\u6c47\uff0c\u5373\u53ef\u62e5\u6709\u4e2a\u4eba\u5fae\u5e73\u53f0\uff0c\u8fd8\u6709\u7a9d\u5e01\u548c\u6d88\u8d39\u91d1\u514d\u8d39\u9001\uff01";
    /**
     * The text ends with an open query parameter, so a value must be appended before the text is a
     * complete address.
     */
    public static final String SHARE_URL = "http://share.example/w/bannershow?refereeUserName=";

    /**
     * Result markers compared as text; any other string counts as neither.
     */
    public static final String SUCCESS= "success";
    public static final String FAIL= "fail";

    //小程序直播分享
    public static final String LIVE_TYPE = "";
    /**
     * Ends with "room_id=", so a room identifier must be appended; the list path that follows is
     * complete as written.
     */
    public static final String SMALL_PROGRAM_ZHIBO_ROOM = "pages/index/index?room_id=";
    public static final String SMALL_PROGRAM_ZHIBO_LIST = "pages/index/index?bottom_tab_index=2";

    /**
     * Three distinct string codes, "1" to "3", one per viewing case; match them with equals.
     */
    public static final String TYPE_SEE_USERINFO_FROM_FRIEND = "1" ;
    public static final String TYPE_SEE_USERINFO_FROM_NOT_FRIEND = "2" ;
    public static final String TYPE_SEE_USERINFO_FROM_SELF = "3" ;
    /**
     * The push keys are mutable statics; reassigning one changes the key that every later reader
     * uses.
     */
    public static String PUSH_TYPE="push_type";
    public static String PUSH_TARGETID="push_targetid";
    public static String PUSH_OTHERKEY="push_otherkey";
    public static String PUSH_OTHERVALUE="push_othervalue";

    public static String PUSH_URL="push_url";


    /**
     * The push-setting keys share a "p_" prefix, which keeps them distinct from the other keys in
     * this class.
     */
    public static String PUSHSETTING_SILENTMODE="p_silentMode";
    public static String PUSHSETTING_SILENTMODE_CHART="p_silentMode_chart";
    public static String PUSHSETTING_ALWAYSRECEIVE = "p_alwaysReceive";

    //正常逗号
    public static final String NORMAL_DOT = ",";

    /**
     * Mutable ints, 1 and 2, one per list type; they can be reassigned at runtime.
     */
    public static int params_square_dynamic_list_type=1;//广场
    public static int params_friend_dynamic_list_type=2;//好友
}
