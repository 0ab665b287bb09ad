/*
 * Holds the base addresses and the full request and page URLs the app uses, as public static
 * String fields shared by the whole process. Most endpoint fields are built by joining a base
 * field (HOST, HTTP_SHOP_WEBURL, HTT_LIVE_URL or HTTP_YJS_HOST) to a fixed path, and that join
 * runs only once, when the class is first initialized. The results are copies of the text, not
 * live links, so reassigning a base has no effect on them until init() rebuilds them from the
 * current bases. The order callers need is therefore: set the bases first, then call init(), then
 * read the endpoint fields. A few fields hold only a path with no scheme or host, and a few hold
 * plain state values rather than addresses.
 */
package com.seltalix.android.common.net;

/**
 * Every member is static, so the class is used only through its fields and init(), never through
 * an instance. Every field is public and non-final: any code can reassign it, and all readers see
 * the single class-level copy. Java runs the field initializers top to bottom on first use of the
 * class, which is why each base must be declared above the fields built from it.
 */
public class HttpConstant {

    /**
     * A static boolean with no initializer starts as false. init() never assigns it, so a value a
     * caller stores here survives any later rebuild of the URLs.
     */
    public static boolean hasNewMessage;
    /**
     * Must stay declared above HOST and NEW_HOST, which read it in their initializers. Java
     * rejects a forward reference by simple name in that position, and a qualified forward
     * reference would read null and put the text "null" into the URL. init() never reads it, so
     * changing the protocol at runtime also means reassigning HOST.
     */
    public static String NET_PROTOCOL="https://";
    public static String HOST = NET_PROTOCOL + "i.platform.example";

    /**
     * 15 * 1000 evaluates to 15000 at class load. init() does not touch it, so a value set at
     * runtime persists. As an int it must stay below Integer.MAX_VALUE, about 2.1 billion, or the
     * multiplication wraps around to a negative number.
     */
    public static int SOCKET_TIMEOUT = 15 * 1000; // 针对接口的超时设置

    /**
     * NEW_HOST and BU_HOST start with identical text but are separate fields, so changing one
     * leaves the other as it was. init() rebuilds neither of them.
     */
    public static String NEW_HOST = NET_PROTOCOL + "api.platform.example/service";
    public static String BU_HOST = NET_PROTOCOL + "api.platform.example/service";
    /**
     * This address and the other complete literals in this block (BU_TASK, BU_WEB_HOST, TNEW_HOST
     * and the web-page bases) do not depend on HOST, so switching HOST moves none of them. Only
     * the literals that init() reassigns are reset by it.
     */
    public static String ALI_OSS_TOKEN = "https://api.oss-service.example/csr-aaa/getOssToken";

    public static String BU_TASK = "https://tbutask.platform.example";

    public static String BU_WEB_HOST = "https://dig.platform.example";

    public static String TNEW_HOST = "https://tapi.platform.example/service";
    /**
     * HTTP_BASE_WEBURL and HTTP_SHOP_WEBURL start with the same text. Only HTTP_SHOP_WEBURL is
     * read when other fields are built here, so changing HTTP_BASE_WEBURL or HTTP_TOP_WEBURL
     * alters no derived URL.
     */
    public static String HTTP_BASE_WEBURL = "https://eshop.platform.example";
    public static String HTTP_TOP_WEBURL =  "https://platform.example";
    /**
     * Set this before calling init() to move the shop pages. init() recomputes HTTP_MY_SHOP, every
     * HTTP_SHOP_* page and both HTTP_MALL_* pages from its current value, but never assigns it.
     * Example: with the default value, HTTP_SHOP_WEBINDEX is this base followed by
     * "/wap/index.html".
     */
    public static String HTTP_SHOP_WEBURL = "https://eshop.platform.example";
    /**
     * No field in this class is built from this address. The derived shop URLs follow only
     * HTTP_SHOP_WEBURL.
     */
    public static String HTTP_SHOP_WEBURL_TEST = "http://192.168.1.8";
    /**
     * HTTP_LIVE_HOME below is built from this base at load and rebuilt from it by init(). Changing
     * this base and then calling init() therefore moves the live home page as well.
     */
    public static String HTT_LIVE_URL = "https://wap.platform.example";//正式环境
    /**
     * The result is the base followed by "/home/scene/index", with no separator added, because the
     * suffix already begins with a slash.
     */
    public static String HTTP_LIVE_HOME = HTT_LIVE_URL+"/home/scene/index";
    /**
     * HTT_CNI_HOME is built from this base only once, at class load. init() rebuilds neither
     * field, so a later change here leaves HTT_CNI_HOME on the old base unless HTT_CNI_HOME is
     * reassigned directly.
     */
    public static String HTT_CNI_URL = "https://wap.partner.example";
        public static String HTT_CNI_HOME = HTT_CNI_URL+"/home/buyknow";
        /**
         * No field in this class is built from this address, and init() does not touch it.
         */
        public static String HTT_LIVE_URL_TEST = "http://192.168.1.8";//本地测试网址
      /**
       * Starts with the same text as HTT_DUOBAO_URL, declared further down. The two are
       * independent fields, and init() sets neither.
       */
      public static String HTT_DUOBAO_URL_TEST = "https://betashop.platform.example/duobao";//测试环境

    public static String HTT_GAME_URL = "https://game.platform.example";
    public static String LIFE_NEW_URL = "https://ilife.platform.example/ilife.html";

        /**
         * This default is the shop base followed by "/wap/tmpl/member/member.html". init()
         * recomputes it from HTTP_SHOP_WEBURL with the same suffix, so both places must keep the
         * suffix identical.
         */
        public static String HTTP_MY_SHOP = HTTP_SHOP_WEBURL+"/wap/tmpl/member/member.html";
    /**
     * Starts empty, and init() sets it back to empty. Any text stored here is therefore lost
     * whenever the URLs are rebuilt, so code that needs it across an init() call must keep its own
     * copy.
     */
    public static String SAVEEDITTEXT = "";

    /**
     * A fixed address with its own host that does not follow HOST; init() never changes it.
     */
    public static String	CALLBACKADR	= "http://203.0.113.10/ossCallBack";	// OSS 回调地址
    /**
     * Kept as a String rather than a boolean. Code that tests it must compare text, for example
     * "0".equals(isNewYear), because == compares object identity. init() leaves it unchanged.
     */
    public static String isNewYear = "0";
    /**
     * Prefixing the empty string only forces string concatenation, so at class load the result
     * equals NEW_HOST. init() does not rebuild this field, so it keeps that load-time text even if
     * NEW_HOST is changed later.
     */
    public static String HTTP_CHECK_CNI = "" + NEW_HOST;// 查询民营化版本号
    /**
     * 图片地址（小图 / 原图）
     */
    public static String HTTP_IAMGE_SMALL = "http://image.platform.example/jwwfilepath/cms/uploadFiles/small";
    /**
     * HTTP_IAMGE_SMALL is this same path with "/small" appended, but the two are written as
     * independent literals. Moving the image server therefore means changing both, and init()
     * rebuilds neither.
     */
    public static String HTTP_IAMGE_BIG = "http://image.platform.example/jwwfilepath/cms/uploadFiles";
    /**
     * 用户注册登陆验证码登录相关接口
     */
    public static String HTTP_LOGIN = HOST + "/m/login";
    /**
     * Each HOST-based field is computed once at load and then assigned again in init() with a path
     * written out a second time. The suffix here and the one in init() must stay identical.
     * Otherwise the URL changes silently after the first init() call; for example,
     * "/m/getRandCodeByPhone" appears in both places.
     */
    public static String HTTP_REGISTER_VAILDATE_CODE = HOST + "/m/getRandCodeByPhone";
    public static String HTTP_RESET_LOGIN_PWD = HOST + "/m/resetPassword2";
    public static String HTTP_CHANGE_PWD = HOST + "/m/changePassword";
    public static String HTTP_REGISTER = HOST + "/m/register";

    /**
     * 用户信息
     */
    public static String HTTP_CHECK_NEW_MSG = HOST + "/m/checkNewMessage";
    /**
     * init() assigns HTTP_CHECK_NEW_MSG, declared just above, in a different position from its
     * neighbours. Every assignment there reads only a base field and never another endpoint, so
     * the order of those statements does not change any result.
     */
    public static String HTTP_GET_USERINFO = HOST + "/m/getUserInfo";
    public static String HTTP_MODIFY_USER = HOST + "/m/modifyUser";
    public static String HTTP_MODIFY_CUSTOMIZEBANKINFO = HOST + "/m/token/customizeBankInfo";
    public static String HTTP_MODIFY_CUSTOMIZEREALNAMEANDIDCARD = HOST + "/m/token/customizeRealNameAndIdCard";
    /***************************************************************************************************
     ***************************************************************************************************
     * IM接口
     ***************************************************************************************************
     ***************************************************************************************************/
    public static String HTTP_IM_USER_GROUP_IN = HOST + "/m/im/getUserGroup";// 获取用户所在群组
    /**
     * HTTP_IM_GROUP_USER_ADD and HTTP_IM_GROUP_USER_DEL differ only in the addGroupUser or
     * delGroupUser segment. The membership change performed depends entirely on which of the two
     * fields a request is sent to.
     */
    public static String HTTP_IM_GROUP_USER_ADD = HOST + "/m/im/addGroupUser";// 群组成员 增删
    public static String HTTP_IM_GROUP_USER_DEL = HOST + "/m/im/delGroupUser";// 群组成员 增删
    public static String HTTP_IM_GROUP_USER_SEARCH = HOST + "/m/im/searchGroupUsers";// 搜索群组成员列表
    public static String HTTP_IM_GROUP_ITEM_USER_LIST = HOST + "/m/im/groupMembers";// 群组成员列表
    /**
     * Deleting and creating a group use separate paths on the same "/m/im/" prefix, and init()
     * rebuilds all nine group fields from HOST.
     */
    public static String HTTP_IM_GROUP_DEL = HOST + "/m/im/delGroup";// 解散群组
    public static String HTTP_IM_GROUP_ADD = HOST + "/m/im/addGroup";// 创建群组
    public static String HTTP_IM_GROUP_UPDATE = HOST + "/m/im/updateGroup";// 群组修改
    public static String HTTP_IM_GROUP_LIST = HOST + "/m/im/userGroupList";// 用户所建群组列表

    /**
     * 新浪绑卡用户信息
     */
    public static String HTTP_TIE_DATA = HOST + "/m/longkin.user.m_sinapay_bindbank_get";

    /**
     * 个人资料
     */
    public static String HTTP_USERINFO_FRIENDS = HOST + "/m/getUserFriends"; // 获取好友列表
    /**
     * This profile edit path is modifyUserInfoNew, which differs from HTTP_MODIFY_USER
     * (modifyUser) above; the two fields are not interchangeable.
     */
    public static String HTTP_MODIFY_USERINFO = HOST + "/m/modifyUserInfoNew"; // 修改用户信息
    public static String HTTP_USERCREDITEXTENSION_DETAIL = HOST + "/m/getUserCreditRecord";// 用户信用拓展明细
    public static String HTTP_CREDITSCORINGTOUSER = HOST + "/m/toUserCredit";// 用户评分
    public static String HTTP_ADDUSERFRIENDS = HOST + "/m/addUserFriend" ;//添加好友
    /**
     * Holds the same path as HTTP_JVV_FRIEND_DELETEFRIEND further down. The two are separate
     * fields, each rebuilt separately in init(), so they agree only while both written suffixes
     * stay equal.
     */
    public static String HTTP_DELETEUSERFRIENDS = HOST + "/m/deleteFriend" ;//删除好友
    /**
     * 添加爱好，修改爱好，获取爱好
     */
    public static String HTTP_GETUSERSPECIALIST = HOST + "/m/getUserSpecialist" ;//获取毕业学校的基本信息，年份基本信息，职业名称基本信息，公司基本/获取爱好
    /**
     * HTTP_GETUSERSPECIALIST and HTTP_GETUSERHOBBY are distinct paths, even though the comment on
     * the first also mentions hobbies.
     */
    public static String HTTP_GETUSERHOBBY = HOST + "/m/getUserHobby" ;//获取爱好
    public static String HTTP_ADDSPECIALIST = HOST + "/m/addSpecialist" ;//添加毕业学校，毕业年份,正在从事哪门行业，公司
    public static String HTTP_ADDHOBBY = HOST + "/m/addHobby";//添加爱好
    public static String HTTP_UPDATESPECIALIT = HOST + "/m/updateUserSpecialist";//修改毕业学校，毕业年份,正在从事哪门行业，公司
    public static String HTTP_UPDATEHOBBY = HOST + "/m/updateUserHobby";//修改爱好
    /**
     * The path ends in findFriendsByKeyWord. HTTP_INTEREST_SEARCH uses findFriendsByKeyWord1, a
     * different endpoint whose name differs only by the trailing digit.
     */
    public static String HTTP_FINDFRIENDS = HOST + "/m/findFriendsByKeyWord";//添加好友，根据输入的关键词条件，（用户书院号和用户昵称）查找用户

    /**
     * 用户头像上传
     */
    public static String HTTP_UPLOAD_PICTURE = HOST + "/m/uploadPicture";//修改用户头像，相机和相册
    /**
     * 产品
     **/
    public static String HTTP_PRODUCT_TYPE = HOST + "/m/getProductType";//产品类型
    /**
     * Uses its own static-page host, not HOST. init() assigns this same literal again, so any
     * value set at runtime is lost on the next init() call.
     */
    public static String HTTP_HOTSELL_PRODUCT = "http://static.platform.example/html/app/conf/appHotPro2.html";//热销
    public static String HTTP_EXPERIENCEREVENUE = HOST + "/m/getUserExperienceRevenueList" ;//投资：七天回报,30天回报,累计收益，首页的体验理财交易记录
    /** 账户总额 【我的账户】 */
    public static String HTTP_SEVEN_ACCOUNT = HOST + "/m/getSevenAccount";
    /** 产品购买协议 */
    public static String HTTP_PRODUCT = HOST + "/m/getProduct";
    /**
     * HTTP_USER_ACCOUNT (getUserAccount) and HTTP_SEVEN_ACCOUNT (getSevenAccount) are separate
     * paths, although both relate to the account page.
     */
    public static String HTTP_USER_ACCOUNT = HOST + "/m/getUserAccount";//我的账户，
    /**
     * 首页（体验产品列表接口）
     */
    public static String HTTP_INDEX_PRODUCTLIST = HOST + "/m/getHomePageConfOnlyFund";//获取各模块的理财数据
    /**
     * This path has several segments ("/m/index/p2p/experience"), but it is still a plain
     * concatenation onto HOST, rebuilt by init().
     */
    public static String HTTP_INDEX_P2P = HOST + "/m/index/p2p/experience";//首页体验标


    public static String HTTP_USER_PROCEEDS = HOST + "/m/getUserProceeds";// 【首页】用户收益接口

    /**
     * 购买理财相关接口
     */
    public static String HTTP_GET_PRODUCT_DETAIL = HOST + "/m/getProductDetail";
    /**
     * HTTP_BUY_PRODUCT and HTTP_BUY_PRODUCT_NEW are two distinct paths kept side by side, and
     * init() rebuilds both. Which one a purchase uses is decided by the code that reads them.
     */
    public static String HTTP_BUY_PRODUCT = HOST + "/m/buyProduct";
    public static String HTTP_BUY_PRODUCT_NEW = HOST + "/m/buyProductNew";


    /*****************************************************************************************************
     * *****************************************************************************************************
     *联系人粉丝列表明细
     *****************************************************************************************************
     *****************************************************************************************************/
    /**
     * 获取用户粉丝列表
     */
    public static String HTTP_GET_USER_FANS=HOST+"/m/getUserFans";
    /**
     * 获取好友列表
     */
    public static String HTTP_GET_USER_FRIENDS=HOST+"/m/getAllUserFriends";
    /**
     * 获取用户粉丝列表MD5
     */
    public static String HTTP_GET_USER_FANS_MD5=HOST+"/m/getUserFansMD5";
    /**
     * 获取好友列表MD5
     */
    public static String HTTP_GET_USER_FRIENDS_MD5=HOST+"/m/getUserFriendsMD5";
    /**
     * 联系人查找接口
     */
    public static String HTTP_SEARCH_FRIEND=HOST+"/m/searchFriendByPage";
    /**
     * 按照分页 获取用户好友列表
     */
    public static String HTTP_GET_USER_FRIENDS_BY_TYPE=HOST+"/m/getFansOrFriendsByPage";


    /** 掌上理财申请链接 */
    public static String URL_APPLY_JVV = "http://static.platform.example/html/app/jmws.html";

    /* ****************************************************************************************************
     *************************************** 我的账户
     ***************************************************************************************************** */
    public static String HTTP_GET_DETAIL_ACCOUNT = HOST + "/m/getDetailAccountAll";
    /**
     * 加入世纪财富
     */
    public static String HTTP_JOIN_STATUS=HOST+"/m/joinStatus";//判断是否已经加入世纪财富
    /**
     * HTTP_JOIN_STATUS and HTTP_JOIN_US share the "/m/join" prefix but end in Status and Us, so
     * they resolve to different endpoints.
     */
    public static String HTTP_JOIN_US=HOST+"/m/joinUs";//加入世纪财富

    /** 获得用户提现金额 */
    public static String HTTP_GET_CASH = HOST + "/m/getCash";

    /** 获得账户当前可用提现金额 */
    public static String HTTP_GET_CAN_USE_CASH = HOST + "/m/getCanUseCash";

    /** 分享PV转账 */
    public static String HTTP_PV_TRANSFER = HOST + "/m/pvTransfer";

    /** 获取分享pv收益情况 */
    public static String HTTP_GET_CAN_USE_PV = HOST + "/m/getCanUsePv";


    /* *******************************************************************************************
     *************************************** 好友
     ******************************************************************************************* */
    /** 获取好友信息 */
    public static String HTTP_GET_FRIEND_USERINFO = HOST + "/m/getFriendUserInfo";


    /* *******************************************************************************************************************
     *************************************** 我的
     *******************************************************************************************************************
     */
    /** 根据Token获取用户信息 */
    public static String HTTP_GET_MY_FORM_TOKEN = HOST + "/m/getUserInfoByToken";

    /** 获取指定信用等级以下的用户,按照信用进行排行 */
    public static String HTTP_GET_USER_CREDIT_RANK = HOST + "/m/getUserCreditRank";
    /**
     * 获取当前用户的信用等级和名次
     */
    public static String HTTP_GET_USER_CREDIT = HOST + "/m/getUserCredit";

    /** 获取用户被评分的状态 */
    public static String HTTP_GET_TO_USER_CREDIT_SATUS = HOST + "/m/getToUserCreditStatus";

    /** 签到状态获取 */
    public static String HTTP_SIGN_STATUS = HOST + "/m/getSignStatus";

    /** 用户签到 */
    public static String HTTP_USER_SIGN = HOST + "/m/mobileUserSign";


    /**
     * 隐私设置查询
     */
    public static String HTTP_GET_USER_PRIVACY_STATUS= HOST + "/m/getUserPrivacyStatus";

    /* *******************************************************************************************
     *************************************** 社交
     ******************************************************************************************* */
    /** 设置访问手机号码和真实姓名权限 */
    public static String HTTP_SET_ACCESS_TEL_OR_REALNAME = HOST + "/m/setTelOrRealNameEnable";

    /** 发送消息给好友 */
    public static String HTTP_SEND_MEMBER_MESSAGE = HOST + "/m/sendMemberMessage";

    /** 获取用户消息列表 */
    public static String HTTP_GET_MSG_LIST = HOST + "/m/getMessageList";

    /** 获取会员消息状态 */
    public static String HTTP_GET_MEMBER_MESSAGE_STATUS = HOST + "/m/getMemberMessageStatus";

    /** 重复发消息发送 */
    public static String HTTP_SEND_MEMBER_MESSAGE_AGAIN= HOST + "/m/sendMemberMessageAgain";

    /** 好友请求处理*/
    public static String HTTP_DISPOSE_FRIEND_REQUEST= HOST + "/m/disposeFriendRequest";


    /*************************************** 新手任务 */
    /** 获取新手任务状态*/
    public static String HTTP_GET_TASK_NOVICE_STATUS=HOST+"/m/getNewGiftState";
    /** 获取每日任务列表*/
    public static String HTTP_GET_EVERY_DAY_TASKS= HOST +"/m/getEveryDayTasks";
    /** 获取一次任务列表*/
    public static String HTTP_GET_ONCE_TASK=HOST +"/m/getOnceTasks"  ;
    /** 完成任务请求*/
    public static String HTTP_COMPLETE_TASK= HOST +"/m/newGift"  ;
    /** 判断是否完成分享链接任务*/
    public static String HTTP_CHECK_SHARE_LINK_TASK=HOST+"/m/checkShareLinkTask";
    /** 判断是否完成签到天数任务*/
    public static String HTTP_CHECK_SIGN_COUNT_TASK=HOST+"/m/checkSignCountTask";


    /* *******************************************************************************************************************
     ************************************************ 活动
     *******************************************************************************************************************
     */
    /** 活动地址 */
    public static String HTTP_ACTIVITIESURL_TASK = "http://www.platform.example/appConf";

    /** 反馈 */
    public static String HTTP_FEEDBACK =HOST +"/m/receiveFeedback";


    /* 第三方抽奖接口 */
    public static String HTTP_PHONELOTTERY = HOST + "/m/phoneLottery";


    /***************************************************************************************************************
     *************************************************** 更新设备信息
     ***************************************************************************************************************
     */

    public static String HTTP_MOBILEINFO_SUBMIT = HOST + "/m/addUserLoginTelInfo";

    /**
     * These four payment fields mix "/m/" and "/w/" path prefixes on the same HOST, and init()
     * rebuilds all four.
     */
    public static String HTTP_ONLINE_PAY = HOST + "/m/pnrPay/pay";
    public static String HTTP_ONLINE_CUPPAY = HOST + "/w/cup/orderpushhtml";
    public static String HTTP_ONLINE_WX = HOST + "/w/join/wechat/pay";
    public static String HTTP_ONLINE_WX_TOASTPAYSTATE = HOST + "/w/join/paying";
    /**
     * Starts empty, and init() empties it again, so a value stored here does not survive a
     * rebuild.
     */
    public static String PAYWXACTIVITY = "";



    /*************************************************** 基金展示接口 */
    /** 保险产品列表 */
    public static String HTTP_INSURANCE_PRODUCT=HOST +"/m/bx/yg/getInsuranceProduct";
    /** 获取基金列表*/
    public static String HTTP_FUND_PRODUCT_LIST=HOST +"/m/jj/ty/list";
    /**
     * Despite its WEB_URL_ prefix, this field is built from HOST like the HTTP_ fields and is
     * rebuilt by init().
     */
    public static String WEB_URL_TYFUND_DETAILED =HOST +"/m/jj/ty/getFundDetailed";// 获取基金详情
    /** 检测用户是否开通了泰元基金*/
    public static String HTTP_CHECK_REG_TYFUND=HOST +"/m/token/jj/ty/checkRegTyFund";
    /** 开泰元基金*/
    public static String HTTP_OPEN_TYFUND=HOST + "/m/token/jj/ty/regTyFund";
    /** 保存用户开户状态*/
    public static String HTTP_SAVE_TYFUND_OPEN_STATUS=HOST +"/m/token/jj/ty/saveUser";
    /**    保存购买基金*/
    public static String HTTP_SAVE_TYFUND_BUY_ORDER=HOST +"/m/jj/ty/saveBuyOrder";
    /**    保存赎回基金*/
    public static String HTTP_SAVE_TYFUND_REDDEEM_ORDER=HOST +"/m/jj/ty/saveRedeemOrder";
    /**    赎回基金权限申请*/
    public static String HTTP_TYFUND_APPLY_USER=HOST +"/m/token/jj/ty/applyUser";


    /** 我的保单 */
    public static String HTTP_MYGURANTEESLIP=HOST +"/m/bx/yg/getUserInsurance";
    /** 保单详情 */
    public static String HTTP_MYGURANTEESLIP_INFO=HOST +"/m/bx/yg/getInsuranceInfo";
    /** 车辆保单详情 */
    public static String HTTP_MYGURANTEESLIP_INFOCAR=HOST +"/m/bx/yg/showVehicleInsuranceOrder";

    /**
     * A fixed static-host literal, independent of HOST. init() resets it to this same text.
     */
    public static String WEB_URL_NZJ = "http://static.platform.example/html/FQTest/fq_test.html";
    /** 保险中的赠险，检查用户是否符合礼品保险的条件进行注册购买的 */
    public static String HTTP_NOREGISTER=HOST+"/m/getNoRegisterUsers";
    /** 保险记录下单请求记录*/
    public static String HTTP_YG_ORDER=HOST + "/m/bx/yg/addInsuranceRequestRecord";

    /**
     * Points at an outside host and does not follow HOST. init() reassigns the identical literal.
     */
    public static String HTTP_YG_INSURANCE="http://i.sinosig.com/html/product/jtgj/productdetail_jww.jsp" ;
    /**
     * URL_YG_ORDER and URL_YG_HBX_ORDER hold only relative paths, with no host and no leading
     * slash, so neither is a usable URL on its own. Any base they are joined to must supply the
     * separating slash.
     */
    public static String URL_YG_ORDER= "mobilePay_selectPayType.action";
    public static String URL_YG_HBX_ORDER= "App/Orders/OrderDetail";

    /* 我学 */
    public static String HTTP_CONFIG = "https://static.platform.example/ilive/o2o_user_update.html";
    // 我大学顶部
    public static String HTTP_WOLEARN = HOST + "/w/forum";
    /**
     * The five HTTP_JWW_* pages share the "/w/forum/topic" path and differ only in the areaid
     * value, from 1 to 5. For example, this one is HOST + "/w/forum/topic?areaid=1". Any extra
     * parameter added later must be joined with "&", because the URL already contains a "?".
     */
    public static String HTTP_JWW_SCHOOL= HOST+"/w/forum/topic?areaid=1";
    public static String HTTP_JWW_INDUSTRY_INFO= HOST+"/w/forum/topic?areaid=2";
    public static String HTTP_JWW_NOTICE= HOST+"/w/forum/topic?areaid=3";
    public static String HTTP_JWW_FORUM= HOST+"/w/forum/topic?areaid=4";
    public static String HTTP_JWW_TOOLS= HOST+"/w/forum/topic?areaid=5";

    /**
     * These six help and about pages sit on a fixed static host, not HOST, and all use plain http.
     * init() resets each of them to the same literal.
     */
    public static String HTTP_TREE_HELP="http://static.platform.example/html/app/czs_help.html";
    public static String HTTP_INVITE="http://static.platform.example/html/yaoqinghaoyou/yqhya.html";
    public static String HTTP_HELPCENTER="http://static.platform.example/html/xszn/xinshou.html";
    public static String HTTP_ABOUTJVV="http://static.platform.example/html/app/intro.html";
    public static String HTTP_ABOUTVIP="http://static.platform.example/html/app/about_vip.html";
    public static String HTTP_ABOUTMAKEMONEY="http://static.platform.example/html/xszn/xinshou-zqgl.html";

    /** 花嘟嘟树接口 */

    /** 根据用户获取子树列表*/
    public static String HTTP_GET_CHILD_TREE_COUNT=HOST+"/m/token/getChildTreeCount";
    /** 获取当前用户是否允许发送消息*/
    public static String HTTP_GET_CANSENDMSG= HOST + "/m/getCanSendMsg";

    /**重置交易密码*/
    /** 重置交易密码发送短信验证码*/
    public static String HTTP_RESET_DEAL_PWD_SMSCODE =HOST+"/m/token/sendResetDealPwdSmsCode";
    /** 确定修改新的交易密码*/
    public static String HTTP_SUBMIT_NEW_REAL_PWD =HOST+"/m/user/ss/deal/forget";

    /** 分页加载动态列表*/
    public static String HTTP_GET_DYNAMIC_LIST=HOST+"/m/token/gc/getDynamicTopicListByPage";
    /** 获取当前用户的新的评论数*/
    public static String HTTP_GET_NEW_REPLY_COUNT=HOST+"/m/token/gc/getNewReplyCount";
    /** 获取动态首页内容*/
    public static String HTTP_GET_DYNAMIC_INDEX_LIST=HOST+"/m/token/gc/showIndexByPage";
    /** 删除动态话题*/
    public static String HTTP_DELET_DYNAMIC_TOPIC=HOST+"/m/token/gc/deleteDynamicTopic";
    /** 添加动态列表的评论回复*/
    public static String HTTP_ADD_DYNAMIC_REPLY=HOST+"/m/token/gc/addDynamicReply";
    /** 删除动态列表的评论*/
    public static String HTTP_DELET_DYNAMIC_REPLY=HOST+"/m/token/gc/deleteReply";
    /** 点赞/取消点赞*/
    public static String HTTP_PRAISE_TOPIC_OR_REPLY=HOST+"/m/token/gc/praiseTopicOrReply";
    /** 动态列表详情*/
    public static String HTTP_GET_DYNAMIC_DETAILE=HOST+"/m/token/gc/getDynamicTopic";
    /** 获取指定话题的点赞记录*/
    public static String HTTP_GET_PRAISE_RECORD_LIST=HOST+"/m/token/gc/getPraiseRecordList";
    /** 动态列表举报*/
    public static String HTTP_GET_REPORT_DYNAMIC=HOST+"/m/token/gc/addDynamicReport";
    /** 上传用户详情界面背景图*/
    public static String HTTP_UPLOAD_USER_BG=HOST+"/m/token/gc/uploadUserBackImg";
    /** 平台产品列表*/
    public static String HTTP_P2PLIST_URL=HOST+"/m/longkin.invest.m_invest_trade_list";
    /** 平台产品详情*/
    public static String HTTP_P2PLIS_DEATIAL_URL=HOST+"/m/longkin.invest.m_invest_trade_detil";
    /** 查询是否开过p2p*/
    public static String HTTP_IS_OPEN_P2P = HOST + "/m/longkin.user.checkUser";
    /** 开通p2p账户*/
    public static String HTTP_OPEN_P2P = HOST + "/m/longkin.user.m_region_reg";
    /** 查询是否实名认证接口*/
    public static String HTTP_IS_REAL_NAME_AUTH = HOST + "/m/longkin.user.m_sinapay_realname_iscanapply";
    /**查询是否可以绑定银行卡的接口*/
    public static String HTTP_IS_BANK_BING = HOST + "/m/longkin.user.m_sinapay_bindbank_iscanbind";
    /**查询新浪所有银行种类的接口*/
    public static String HTTP_BANK_LIST = HOST + "/m/longkin.user.m_sinapay_bank_list";
    /**查询新浪可用省、市信息的接口*/
    public static String HTTP_REGION_LIST = HOST + "/m/longkin.user.m_sinapay_region_get";
    /**发送绑定银行卡验证信息的接口*/
    public static String HTTP_BANK_BIND_1 = HOST + "/m/longkin.user.m_sinapay_bindbank_bindstep1";
    /**绑定银行卡验证短信信息的接口*/
    public static String HTTP_BANK_BIND_2 = HOST + "/m/longkin.user.m_sinapay_bindbank_bindstep2";
    /**解除新浪绑卡*/
    public static String HTTP_BANK_REMOVE = HOST + "/m/longkin.user.m_sinapay_jcbindbank";
    /**ZIT用户登陆的接口*/
    public static String HTTP_USER_LOGIN_UID = HOST + "/m/longkin.user.m_login_in";
    /**查询新浪账户详情信息的接口*/
    public static String HTTP_USER_GETACCOUNT_INFO = HOST + "/m/longkin.user.m_sinapay_account_info_get";
    /**设置新浪账户交易密码*/
    public static String HTTP_USER_SETSINAPAYPWD = HOST + "/m/setSinaPayPwd";
    /**新浪余额提现接口*/
    public static String HTTP_USER_WITHDRAW_CASH = HOST + "/m/sinaPayWithdraw";
    /**查询P2P账户新浪账户的余额*/
    public static String HTTP_USER_ACCOUNT_BALANCE = HOST + "/m/longkin.user.m_sinapay_balance_get";
    /**查询账户充值提现记录*/
    public static String HTTP_ACCOUNT_RECORD = HOST + "/m/longkin.trade.m_trade_my_charge_get";
    /** 用户发起实名认证 */
    public static String HTTP_REAL_NAME_AUTH = HOST + "/m/longkin.user.m_sinapay_realname_apply";
    /** 查询P2P账户余额*/
    public static String HTTP_P2P_SCAN = HOST + "/m/longkin.user.m_sinapay_account_amount_get";
    /**投资记录列表*/
    public static String HTTP_P2P_INVEST_LIST = HOST + "/m/longkin.trade.m_trade_my_invest_get";
    /** 用户充值（第一步）调用新浪接口 */
    public static String HTTP_USER_ACCOUNT_RECHARGE_1 = HOST + "/m/longkin.trade.m_trade_my_recharge_do";
    /** 用户充值（第二步）调用接口修改订单状态 */
    public static String HTTP_USER_ACCOUNT_RECHARGE_2 = HOST + "/m/longkin.trade.m_trade_my_recharge_do_two";
    /**服务平台条数*/
    public static String HTTP_SERVICEBASE = HOST + "/m/longkin.others.m_others_index_count";
    /**发送短信接口*/
    public static String HTTP_SEND_SMS_CODE = HOST + "/m/longkin.user.m_sms_send";
    /**P2P发送语音验证码接口*/
    public static String HTTP_P2P_SEND_VOICE_CODE = HOST + "/m/longkin.user.m_voice_send";
    /**P2P购买产品接口*/
    public static String HTTP_P2P_PRODUCT_INVEST = HOST + "/m/longkin.trade.m_trade_my_charge_invest_do";
    /**p2p投资历史记录接口*/
    public static String HTTP_P2P_INVEST_HISTORY = HOST + "/m/longkin.invest.m_invest_trade_tender_record";
    /**p2p回款记录接口*/
    public static String HTTP_P2P_RETURN_LIST = HOST + "/m/longkin.invest.m_invest_trade_replist";
    /**p2p下载附件接口*/
    public static String HTTP_P2P_DOWN_FJ = HOST + "/m/longkin.others.m_others_fj_download";
    /**p2p发送附件邮箱接口*/
    public static String HTTP_P2P_SEND_FJ_TOEMAIL = HOST + "/m/longkin.others.mail.fujian";
    /**p2p单条体验标详情接口*/
    public static String HTTP_P2P_EXPERIENCE_DETAIL = HOST + "/m/experience_detail";
    /**p2p查询是否已经投资*/
    public static String HTTP_P2P_EXPERIENCE_RECORD = HOST + "/m/experience_record";
    /**p2p查询触发显示回款记录接口*/
    public static String HTTP_P2P_EXPERIENCE_REPLIST = HOST + "/m/experienceReplist";
    /**体验标发送短信验证码接口*/
    public static String HTTP_P2P_EXPERIENCE_SMS = HOST + "/m/experience_invest_code";
    /**体验标投资接口*/
    public static String HTTP_P2P_EXPERIENCE_TRADE = HOST + "/m/receiveexperiencetrade";
    /**体验标红点接口*/
    public static String HTTP_P2P_EXPERIENCE_REDLIST = HOST + "/m/experience_redpoint_list";
    /**体验标领取红点接口*/
    public static String HTTP_P2P_EXPERIENCE_RECIVE_RED = HOST + "/m/receiveexperience_redpoint";



    /***************************************************************************************************
     *************************************************** jvv消息
     ***************************************************************************************************
     */
    /** jvv发送单聊接口*/
    public static String  HTTP_JVV_SENDMESSAGE=HOST+"/m/letter/send";
    /**jvv接收单聊数据*/
    public static String  HTTP_JVV_RECEVIERSINGLMESSAGE=HOST+"/m/letter/qry/chatHistory";
    /**jvv更新最新单聊列表*/
    public static String  HTTP_JVV_RECEVIERNEWMESSAGE=HOST+"/m/letter/qry/overview";

    /**单聊已读*/
    public static String  HTTP_JVV_SETSINGLEUNREAD=HOST+"/m/letter/oneReaded";
    /**设置互相已读*/
    public static String  HTTP_JVV_SETREADED=HOST+"/m/letter/readed";
    /**上传jpushID*/
    public static String  HTTP_JVV_JPSHID=HOST+"/m/token/addUserPushId";
    /**好友举报*/
    public static String  HTTP_JVV_FRIEND_REPORT=HOST+"/m/token/gc/addDynamicReport";
    /**发送动态话题*/
    public static String  HTTP_JVV_FRIEND_SENDDYNAMICTOPIC=HOST+"/m/token/gc/addDynamicTopic";
    /**设置朋友圈权限*/
    public static String  HTTP_JVV_FRIEND_SETVIEWPERMISSIONS=HOST+"/m/token/gc/setViewPermissions";
    /**获取朋友圈权限*/
    public static String  HTTP_JVV_FRIEND_GETVIEWPERMISSIONS=HOST+"/m/token/gc/getShieldAndRefuseSetting";
    /**删除好友*/
    public static String  HTTP_JVV_FRIEND_DELETEFRIEND=HOST+"/m/deleteFriend";
    /**获取用户最新回复*/
    public static String  HTTP_JVV_FRIEND_GETNEWREPLYCONENT=HOST+"/m/token/gc/getNewReplyByPage";
    /**获取指定动态话题的用户评论列表*/
    public static String  HTTP_JVV_FRIEND_GETDYNAMICREPLY=HOST+"/m/token/gc/getDynamicReplyListByPage";
    /**清除用户最新回复*/
    public static String  HTTP_JVV_FRIEND_CLEARNEWREPLY=HOST+"/m/token/gc/clearNewReply";
    /**动态话题数据塞入*/
    public static String  HTTP_JVV_FRIEND_ADDRANDOMDYNAMIC=HOST+"/m/token/gc/addRandomDynamic";
    /**检查是否可发送动态话题*/
    public static String  HTTP_JVV_FRIEND_CHECKDYNAMICTOPIC=HOST+"/m/token/gc/checksendDynamicTopic";




    /**
     * 微信支付接口
     */
    public static String HTTP_WEIXINCHECKTELEPHONE=HOST+"/m/wx/shop/checkTelephone";
    /**
     * Each of these five binding endpoints is HOST followed by "/m/wx/shop/". HTTP_WEIXINBINDING
     * points at appBindWeixinUser and HTTP_WEIXINUNINDING at unBindWeixinUser.
     */
    public static String HTTP_WEIXINGETTEMPPASSWORD=HOST+"/m/wx/shop/getTempPassword";
    public static String HTTP_WEIXINBINDING=HOST+"/m/wx/shop/appBindWeixinUser";
    public static String HTTP_WEIXINCHECKBINDING=HOST+"/m/wx/shop/checkBindWeixinUser";
    public static String HTTP_WEIXINUNINDING=HOST+"/m/wx/shop/unBindWeixinUser";

    /**
     * 商城地址
     */


    public static String HTTP_SHOP_WEBINDEX = HTTP_SHOP_WEBURL + "/wap/index.html";//首页
    /**
     * The shop pages under HTTP_SHOP_WEBURL fall under three path roots: "/wap/", "/duobao/wap/"
     * and "/cqshop/wap/". init() rebuilds all of them from the current shop base.
     */
    public static String HTTP_SHOP_TELEPHONEFARE= HTTP_SHOP_WEBURL + "/wap/tmpl/cz/telephone_fare.html";//手机充值流量充值页面
    public static String HTTP_SHOP_CQJOIN= HTTP_SHOP_WEBURL + "/cqshop/wap/notice.html"; //打开抽奖历史记录


    //会员中心
    public static String HTTP_SHOP_ORDERLIST = HTTP_SHOP_WEBURL + "/wap/tmpl/member/order_list.html";//商城订单列表
    /**
     * This page sits under the "/duobao/" root even though its path contains "member", unlike
     * HTTP_SHOP_ORDERLIST, which sits under "/wap/".
     */
    public static String HTTP_SHOP_ORDERRESULT= HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/member/member_recharge_list.html";   //打开充值记录
    public static String HTTP_SHOP_SJCZRESULT= HTTP_SHOP_WEBURL + "/wap/tmpl/cz/cz_order_list.html";   //手机充值流量充值记录
    public static String HTTP_SHOP_DUOBAO= HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_my_home.html";         //打开一元夺宝
    /**
     * Holds the same text as HTTP_SHOP_APP_RECHARGE below, but the two are separate fields, and
     * init() assigns each one on its own.
     */
    public static String HTTP_SHOP_DUOBAO_RECHARGE= HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_recharge.html"; //打开充值页面
    /**
     * HTTP_SHOP_DBORDERLIST_RESULTFAIL and HTTP_SHOP_DBORDERLIST_RESULTSUCC differ only in the
     * _fail or _succ page name, so which result page opens depends on which field is read.
     */
    public static String HTTP_SHOP_DBORDERLIST_RESULTFAIL = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/db_order_pay_fail.html"; //一亓拍支付结果
    public static String HTTP_SHOP_DBORDERLIST_RESULTSUCC = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/db_order_pay_succ.html";  //一亓拍支付结果
    public static String HTTP_SHOP_APP_EXCHANGE = HTTP_SHOP_WEBURL + "/wap/tmpl/integral_list.html";//积分兑换列表
    public static String HTTP_SHOP_APP_RECHARGE = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_recharge.html";//充值页面
    /**
     * Built from HTTP_SHOP_WEBURL like the other shop pages. init() reassigns it with the
     * identical suffix.
     */
    public static String HTTP_SHOP_APP_CZ = HTTP_SHOP_WEBURL + "/cqshop/wap//tmpl/member/recharge.html";
    /**
     * app端基金计算数据地址
     */
    public static String HTTP_FOUNDATION_ACCOUNT= HOST + "/m/token/jj/ty/userProperty";//基金计算数据地址
    /**
     * Both fund-data fields use "/m/token/jj/ty/", the same prefix as the fund account fields
     * above, joined to HOST.
     */
    public static String HTTP_FOUNDATION_TF= HOST + "/m/token/jj/ty/getFundTradeHistory";//基金交易记录

    /**
     * 实名类型与自定义实名、昵称
     */
    public static String HTTP_GETREALNAMETYPE = HOST + "/m/token/getRealNameType";
    /**
     * HTTP_GETREALNAMETYPE has the same path as HTTP_RENZHENG further down. They are independent
     * fields that only agree while both suffixes match.
     */
    public static String HTTP_CUSTOMIZEREALNAME = HOST + "/m/token/customizeRealname";
    public static String HTTP_CUSTOMIZENICKNAME = HOST + "/m/token/customizeNickname";


    /**
     * 添加邀请人
     */
    public static String HTTP_ADD_INVITE = HOST + "/m/token/supplementRecom";//添加邀请人


    /**
     * 变更交易密码
     */
    public static String HTTP_INITPAYPASSWORD = HOST + "/m/token/initPayPassword";//修改交易密码


    /**
     * 加入聚微云
     */
    public static String HTTP_JOINJVVCANCEL = HOST + "/m/store/apply/cancel";//申请中
    /**
     * HTTP_JOINJVVCANCEL and HTTP_JOINJVVCLOUDSHOP share "/m/store/apply/" and differ only in
     * cancel or join.
     */
    public static String HTTP_JOINJVVCLOUDSHOP = HOST + "/m/store/apply/join";//申请聚微云
    /**
     * A fixed static-host literal, reset to the same text by init().
     */
    public static String URL_JOINCLOUD_JVV = "http://static.platform.example/html/app/jmyd.html";//聚微云链接

    /**
     * jvv---朋友圈
     */
    /**
     * 获取朋友圈用户所有动态
     */
    public static String HTTP_GETUSERDYNAMICS = HOST + "/m/token/getUserDynamicsByPage";//获取朋友圈列表
    /**
     * Both dynamics fields sit under "/m/token/", and init() rebuilds them.
     */
    public static String HTTP_CLEARUSERDYNAMICS = HOST + "/m/token/cleanUserDynamics";//清理朋友圈动态

    /**
     * 设置/修改 朋友圈说说可见性
     */
    public static String HTTP_SETUSERSECRET = HOST + "/m/user/privacy/set";//设置朋友圈说说可见性

    /**
     * 获取 朋友圈说说可见性
     */
    public static String HTTP_GETUSERSECRET = HOST + "/m/user/privacy/get";//获取朋友圈说说可见性

    /**
     * 更新用户坐标
     */
    public static String HTTP_UPDATEUSERLOCATE = HOST + "/m/user/locate/";//更新用户坐标

    /**
     * 朋友圈动态举报
     */
    public static String HTTP_REPORT = HOST + "/m/user/addReport";//朋友圈动态举报

    /**
     * 设置好友备注信息
     */
    public static String HTTP_SETREMARK = HOST + "/m/user/data/remark/set";//设置好友备注信息

    /**
     * 屏蔽/取消屏蔽消息
     */
    public static String HTTP_SETHIDING = HOST + "/m/user/hiding/set";//屏蔽/取消屏蔽消息

    /**
     * 获取用户信息
     */
    public static String HTTP_GETUSERINF = HOST + "/m/user/data/get";//获取用户信息

    /**
     * 获取朋友圈动态 数目
     */
    public static String HTTP_GETDYNAMICNUM = HOST + "/m/token/getUserDynamicsCount";//获取朋友圈动态 数目


    /***************************************************************************************************
     *************************************************** 用户头像
     ***************************************************************************************************
     */
    public static String HTTP_UPLOAD_USERHEAD_3 = HOST + "/m/token/uploadUserHeadImg";//上传头像
    /**
     * The six head-image fields share the "/m/token/" prefix and are each rebuilt by init() from
     * HOST.
     */
    public static String HTTP_DEL_USERHEAD_3 = HOST + "/m/token/delHeadImg";//删除头像
    public static String HTTP_LIST_USERHEAD_3 = HOST + "/m/token/getHeadImgList";//获取头像列表
    public static String HTTP_GET_DEFAULT_USERHEAD_3 = HOST + "/m/token/getDefaultHeadImg";//获取默认头像
    public static String HTTP_SET_DEFAULT_USERHEAD_3 = HOST + "/m/token/setDefaultHeadImg";//设置默认头像
    public static String HTTP_USER_TOPIC_PIC_3 = HOST + "/m/token/getUserTopicPic";//获取用户话题图片列表


    /***************************************************************************************************
     *************************************************** 个人信息
     ***************************************************************************************************
     */
    public static String HTTP_TAGS_MINE = HOST + "/m/user/tagRecords";//获取我的标签列表
    /**
     * HTTP_TAGS_MINE (tagRecords) and HTTP_TAGS_MINE_TAG (getTags) are different paths under
     * "/m/user/".
     */
    public static String HTTP_TAGS_MINE_TAG = HOST + "/m/user/getTags";//获取指定用户标签
    public static String HTTP_TAGS_FRIEND = HOST + "/m/user/findTags";//查找标签
    public static String HTTP_TAGS_ADD = HOST + "/m/user/addTag";//新增标签
    public static String HTTP_TAGS_TAGS = HOST + "/m/user/tagDic";//获取标签字典


    /**
     * Holds the same path, "/m/user/data/get", as HTTP_GETUSERINF above. They are separate fields
     * assigned separately in init().
     */
    public static String HTTP_OTHER_PROFILE_3 = HOST + "/m/user/data/get";//获取好友详细信息
    public static String HTTP_HOBBY_DIC_3 = HOST + "/m/user/HobbyDic";//获取爱好基础信息


    /***************************************************************************************************
     ***************************************************************************************************
     * 市场管理
     ***************************************************************************************************
     ***************************************************************************************************
     */
    public static String HTTP_HOME_SCGL = HOST + "/m/market/isTrue";//判断当前用户是否为市场总监


    /***************************************************************************************************
     ***************************************************************************************************
     * 推送设置相关
     ***************************************************************************************************
     ***************************************************************************************************
     */
    public static String HTTP_PUSHSETTING_GET = HOST + "/m/user/getMsgReminderSetting"; //获取用户消息设置
    /**
     * The get and update settings paths differ only in their verb prefix, getMsgReminderSetting
     * versus updateMsgReminderSetting.
     */
    public static String HTTP_PUSHSETTING_SET = HOST + "/m/user/updateMsgReminderSetting"; //更新用户消息设置
    public static String HTTP_NEW_FRIEND_MSG = HOST + "/m/token/getNewFriendsMessageList"; //获取新朋友消息列表
    public static String HTTP_DYNAMIC_REPLY_LIST = HOST + "/m/message/getDynamicReplyListByPage"; //获取话题回复列表
    public static String HTTP_DYNAMIC_PARISE_LIST = HOST + "/m/message/getDynamicPariseListByPage"; //获取话题点赞列表
    public static String HTTP_DELETE_FRIEND_REQMSG = HOST + "/m/token/deleteFriendReqMsgByMsgId"; //删除通知
    public static String HTTP_MSG_MAIN_BY_TYPE = HOST + "/m/message/getMessageMainByType"; //消息分类：朋友圈，聊天
    /**
     * HTTP_PUSHSETTING_LOGININ and HTTP_PUSHSETTING_LOGINOUT are both plain HOST-based paths under
     * "/m/user/", and init() rebuilds both.
     */
    public static String HTTP_PUSHSETTING_LOGININ = HOST + "/m/user/bindingJpushId";//登录绑定极光推送ID
    public static String HTTP_PUSHSETTING_LOGINOUT = HOST + "/m/user/LoginOut";//退出登录



    /***************************************************************************************************
     ***************************************************************************************************
     * 消息中心
     ***************************************************************************************************
     ***************************************************************************************************
     */
    public static String HTTP_MESSAGE_GETMESSAGELIST = HOST + "/m/message/getMessageList"; //消息列表
    /**
     * HTTP_MESSAGE_ALLTOTAL uses "/m/message/getMessageCount", while HTTTP_CQ_GETMESSAGECOUNT
     * further down holds only the path "/app/message/getMessageCount" with no host.
     */
    public static String HTTP_MESSAGE_ALLTOTAL = HOST + "/m/message/getMessageCount"; //新消息对象


    /***************************************************************************************************
     *************************************************** 关注
     ***************************************************************************************************
     */
    public static String HTTP_CANCLE_ATTENTION = HOST + "/m/token/user/unAttention";//取消关注
    /**
     * Holds the same path as HTTP_CONTACTS_TIANJIAGUANZ below, just as HTTP_CANCLE_ATTENTION
     * matches HTTP_CONTACTS_QUXIAOGUANZ. Each pair consists of independent fields.
     */
    public static String HTTP_ADD_ATTENTION = HOST + "/m/token/user/attention";//添加关注


    /***************************************************************************************************
     *************************************************** 花嘟嘟
     ***************************************************************************************************
     */

    public static String HTTP_GETUSERTREE = HOST + "/m/user/getUserTree";  //查子树接口
    public static String HTTP_CHECKUPTREE = HOST + "/m/user/getUserRecommended";  //查上树
    /**
     * Holds the same path as HTTP_VIP further down; both are assigned separately in init().
     */
    public static String HTTP_GETUSERVIP = HOST + "/m/user/getUserVip";  //检测-是否为vip计划会员
    public static String HTTP_SET_SHIELDING = HOST + "/m/user/shielding/set";  //设置/取消动态屏蔽对方
    public static String HTTP_NEW_GETUSERSECRET = HOST + "/m/user/privacyNew/get";  //获取花一样私密设置信息


    /**
     * HTTP_GETUSER_RELATIONSHIP and HTTP_GETLISTUSER_RELATIONSHIP share a comment but point at
     * different paths, "/m/user/getUserRelations" and "/m/letter/qry/getBatchUserInfo".
     */
    public static String HTTP_GETUSER_RELATIONSHIP = HOST + "/m/user/getUserRelations"; //获取该用户与其它用户人脉关系
    public static String HTTP_GETLISTUSER_RELATIONSHIP = HOST + "/m/letter/qry/getBatchUserInfo"; //获取该用户与其它用户人脉关系
    /**
     * HTTP_CONTACTS_WOFEN (getUserPowderList) and HTTP_CONTACTS_FENSI (getUserFansList) carry the
     * same comment but are different endpoints.
     */
    public static String HTTP_CONTACTS_WOFEN = HOST + "/m/user/getUserPowderList"; //接口名：我的粉丝列表（翻页）
    public static String HTTP_CONTACTS_NEWFUNSCOUNT = HOST + "/m/user/getUserFansCount"; //获取用户新粉丝和新被关注总数
    public static String HTTP_CONTACTS_GUANZHU = HOST + "/m/user/getUserFollowList"; //接口名：我的关注者列表（翻页）
    public static String HTTP_CONTACTS_FENSI = HOST + "/m/user/getUserFansList"; //接口名：我的粉丝列表（翻页）
    /**
     * These two repeat the paths of HTTP_CANCLE_ATTENTION and HTTP_ADD_ATTENTION above, as
     * separate fields.
     */
    public static String HTTP_CONTACTS_QUXIAOGUANZ = HOST + "/m/token/user/unAttention"; //取消关注
    public static String HTTP_CONTACTS_TIANJIAGUANZ = HOST + "/m/token/user/attention"; //添加关注
    public static String HTTP_NEAR_LIST = HOST + "/m/user/getNearByFriendsList"; //获取用户附近的人
    public static String HTTP_INTEREST_LIST = HOST + "/m/RecommendFriends"; //根据用户的个人兴趣标签，结合地理位置信息，为其推荐人脉
    public static String HTTP_INTEREST_SEARCH = HOST + "/m/findFriendsByKeyWord1"; //搜索符合条件的人脉
    /**
     * Same path as HTTP_GETUSERVIP above.
     */
    public static String HTTP_VIP = HOST + "/m/user/getUserVip"; //检测是否为vip计划会员


    /**
     * The tree fields use the "/m/tree/" prefix, except the rank and record fields below, which
     * sit directly under "/m/".
     */
    public static String HTTP_TREE_GETUSERGROWINGTREE = HOST + "/m/tree/getUserGrowingTree"; //获取用户成长树

    //种树事业
    public static String HTTP_TREE_SETNEST = HOST + "/m/tree/nestUse";//被盗后 设置窝点  *
    /**
     * Each of these game actions is a distinct path under "/m/tree/", rebuilt from HOST by init().
     */
    public static String HTTP_TREE_PUTEGG = HOST + "/m/tree/putEgg";//偷蛋种子1
    public static String HTTP_TREE_USEMAGIC = HOST + "/m/tree/useMagic";//使用魔法道具 *
    public static String HTTP_TREE_UNLOCK = HOST + "/m/tree/unLock";//双击 解锁树木 种子4
    public static String HTTP_TREE_USETHEFTLOCK = HOST + "/m/tree/useTheftLock";//使用防盗锁 种子3
    public static String HTTP_TREE_REWARDANDSTEALEGG = HOST + "/m/tree/rewardAndStealEgg";//随机赏盗花蛋 *
    public static String HTTP_OPEN_TREE = HOST + "/m/tree/openTree";//开通种树功能 *
    public static String HTTP_NEW_TREE_LEAD = HOST + "/m/tree/completeNewTree";//完成新手引导
    //种树荣耀
    public static String HTTP_TREE_GLORY_CLIST = HOST + "/m/getRank";  //来个排行
    public static String HTTP_TREE_GLORY_FLIST = HOST + "/m/getFriendsRank";  //好友排行
    public static String HTTP_TREE_GLORY_MRSC = HOST + "/m/getUserHarverst";  //每日收成
    public static String HTTP_TREE_GLORY_HYLB = HOST + "/m/tree/getFriendTreeList";  //好友列表
    public static String HTTP_TREE_GLORY_HTJL = HOST + "/m/getUserStealRecord";  //偷盗记录


    /**
     * Holds the same path, "/m/letter/send", as HTTP_JVV_SENDMESSAGE; the two are independent
     * fields.
     */
    public static String HTTP_TREE_INVITE_SEND = HOST + "/m/letter/send";  //邀请短信发送


    /**
     * HTTP_RENZHENG below repeats the path of HTTP_GETREALNAMETYPE. Its neighbours HTTP_POP_LIST
     * and HTTP_LIST_PAGEBANNER sit directly under "/m/".
     */
    public static String HTTP_POP_LIST = HOST + "/m/getUserProps";//查询用户道具列表
    public static String HTTP_LIST_PAGEBANNER = HOST + "/m/getMoneyPageBanner";//加载广告条
    public static String HTTP_RENZHENG = HOST + "/m/token/getRealNameType"; //检测实名制


    /**
     * HTTP_TREE, APP_SHARE and HTTP_TREES are written as plain-http literals on the same host name
     * as the default HOST, not built from HOST. A change to HOST, including its protocol, does not
     * move them, and init() resets them to these literals.
     */
    public static String HTTP_TREE = "http://i.platform.example/wx/shop/toInputUI/tree"; //种树三种模式
    public static String APP_SHARE = "http://i.platform.example/w/bannershow"; //种树分享
    public static String HTTP_TREES = "http://i.platform.example/wx/shop/toInputUI/tree2"; //七天回报加种树活动入口
    /** 一亓购, 夺宝等获取一账通账户*/
    public static String HTTP_YJS_HOST = "https://www.yyfax.com/";
    /**
     * HTTP_YJS_HOST ends with a slash and this suffix does not start with one, so exactly one
     * slash joins them. init() rebuilds this field from HTTP_YJS_HOST.
     */
    public static String HTTP_URL_YJSACCOUNT = HTTP_YJS_HOST + "web/apiu/h5/jwwJudge.html";

    /**
     * 是否绑卡
     */
    public static String HTTP_UNBANK_CODE=HOST+"/m/app/sendSms";//快速解绑取验证码
    /**
     * HTTP_UNBANK_CODE and HTTP_UNBANK share the "/m/app/" prefix on HOST and are rebuilt together
     * in init().
     */
    public static String HTTP_UNBANK=HOST+"/m/app/unBindCard";//快速解绑

    /**
     * The path starts with "/app/" rather than "/m/", but it is still joined to HOST.
     */
    public static String HTTTP_ACHZHU=HOST+"/app/gePointTotal";//分享乾元服务中消费积分明细到云账户

    /**
     * HTTP_CHANGQING and HTTP_CQ_HOST hold identical text, HOST + "/m/maker/action", as separate
     * fields.
     */
    public static String HTTP_CHANGQING = HOST + "/m/maker/action";//领取抵用卷
    public static String HTTP_CQ_HOST = HOST + "/m/maker/action";
    /**
     * This path uses the "/s/shop/pay/" prefix, like HTTP_APP_VOUCHER and HTTP_APP_QIANBAO further
     * down.
     */
    public static String HTTP_CQ_DISCOUNT = HOST + "/s/shop/pay/getCoupon";

    /**
     * Holds only a path beginning with "/", with no scheme or host, so it must be joined to a base
     * before it can be requested. It is the only path-only field that init() never reassigns, so
     * it keeps this text across rebuilds.
     */
    public static String HTTP_CQ_ISCKVIP = "/m/newShop/getUserMemberByUserId";//检测是否为VIP
    /**
     * Path only, with no host. init() resets it to this same text, and whatever base it is joined
     * to comes from elsewhere.
     */
    public static String HTTP_CQ_USERMONEY= "/app/getUserMoney";//查询购物额度
    public static String HTTP_CQ_CHECKACCOUNTSTATE= HOST+"/m/maker/appCheck"; //检查开户情况
    public static String HTTP_REN_PASS= HOST+"/m/checkRealNameAuthentication"; //检查开实名
    public static String HTTP_WOSHJI= HOST+"/m/tieba/queryCurrentTopicList"; //查询当前话题列表
    /**
     * A complete literal that ends in a slash, so any text appended to it becomes a further path
     * segment. It does not follow HOST, and init() does not touch it.
     */
    public static String HTTP_WO_URL= "http://m.platform.example/w/wsj/forum/topic/"; //话题详情页地址
    public static String HTTP_SIG_OUT= HOST+"/m/live/signOut"; //直播签出
    public static String HTTP_REN_UPLODRIMG= HOST+"/m/token/uploadRealNameImg"; //上传实名图片
    public static String HTTP_REN_REALNAMECHECK= HOST+"/m/token/realNameCheck"; //实名认证
    /**
     * These three fields join "/maker/" directly to HOST with no "/m/" prefix, unlike
     * HTTTP_MAKER_QUICKBINDCARD and HTTTP_MAKER_CHECKCENTREDEALPWD just below.
     */
    public static String HTTTP_MAKER_GETBANKNAME = HOST+"/maker/getBankName";//获取银行下属联行号
    public static String HTTTP_MAKER_GETAREACOUNTY = HOST+"/maker/getAreaCounty";//根据市级码获取区县码
    public static String HTTTP_MAKER_GETAREACITY = HOST+"/maker/getAreaCity";//获取市级码
    public static String HTTTP_MAKER_QUICKBINDCARD = HOST+"/m/app/quickBindCard";//企业建行快捷绑卡
    public static String HTTTP_MAKER_CHECKCENTREDEALPWD = HOST+"/m/user/checkCentreDealPWD";//检查当前用户是否设置交易密码

    /**
     * These HTTTP_CQ_* fields hold paths only, starting with "/app/". HTTTP_CQ_QUICKBINDCARD
     * ("/app/quickBindCard") is therefore not the same as HTTTP_MAKER_QUICKBINDCARD (HOST +
     * "/m/app/quickBindCard").
     */
    public static String HTTTP_CQ_GETCQUSER = "/app/getCqUser";//查询是否实名认证
    public static String HTTTP_CQ_GETMESSAGECOUNT = "/app/message/getMessageCount";//获取未读信息的数目
    public static String HTTTP_CQ_QUICKBINDCARD = "/app/quickBindCard";//实名绑卡
    /**
     * Holds the same path as HTTP_APP_CQMESSAGE further down.
     */
    public static String HTTTP_CQ_GETMESSAGELIST = "/app/message/getMessageList";//我的卡券
    public static String HTTTP_CQ_GETWEFARE = "/app/getWefare";//查询联合供印额度
    public static String HTTTP_CQ_GETWELFARERECORD = "/app/getWelfareRecord";//查询联合供银额度交易记录
    /**
     * Unlike the path-only fields around it, this one is a full URL built from HOST.
     */
    public static String HTTTP_OPENPERSONAL = HOST+"/m/app/openAccount";//开户新用户 group=0

    /**
     * HTTP_CQ_PV_TRANSFER is a full HOST URL, while HTTP_CQ_GETPV and HTTP_CQ_PVTOTALDETAILS below
     * hold paths only.
     */
    public static String HTTP_CQ_PV_TRANSFER = HOST + "/m/maker/ApplyMoney";//分享PV转账
    public static String HTTP_CQ_GETPV = "/app/pv/getUserPv";//查询用户pv值
    public static String HTTP_CQ_PVTOTALDETAILS = "/app/pvtotalDetails";//查询pv细则


    /**
     * A plain HOST-based path directly under "/m/", rebuilt by init().
     */
    public static String HTTP_GETUSERWWBRECORD=HOST + "/m/getUserWwbRecord";//查询用户万维币
    /**
     * 直通卡，慧圈存
     */
    public static String HTTP_APP_VOUCHER= HOST +"/s/shop/pay/voucher/qry";//直通卡
    /**
     * HTTP_APP_VOUCHER and HTTP_APP_QIANBAO are HOST request paths. HTTP_MALL_VOUCHER and
     * HTTP_MALL_QIANBAO below are shop pages built from HTTP_SHOP_WEBURL.
     */
    public static String HTTP_APP_QIANBAO=HOST+ "/s/shop/pay/qianbao/qry";//慧圈存
    /**
     * 乾元服务
     * 消费积分明细
     */
    public static String HTTP_APP_CQMESSAGE = "/app/message/getMessageList";
    /**
     * Both mall pages are rebuilt from the current HTTP_SHOP_WEBURL by init().
     */
    public static String HTTP_MALL_VOUCHER= HTTP_SHOP_WEBURL +"/wap/tmpl/member/rechargecardlog_list.html";//直通卡
    public static String HTTP_MALL_QIANBAO= HTTP_SHOP_WEBURL +"/wap/tmpl/member/predepositlog_list.html";//慧圈存


    /**
     * 直播地址
     */
    public static String NEW_CHANGQING="https://live.platform.example";
    /**
     * The live endpoints sit under "/m/live/", apart from this signature path, which sits directly
     * under "/m/". All are rebuilt from HOST.
     */
    public static String HTTP_URL_USERSIG = HOST+ "/m/getQcloudSig";
    public static String HTTP_URL_LIVEREWARD = HOST+ "/m/live/reward";
    public static String HTTP_URL_LIVEGETROOMS = HOST+ "/m/live/getLiveRoomsByLivename";//查询用户创建的直播间列表
    public static String LIVE_WATCH_NUM = HOST+ "/m/live/getLiveRoomCount";//用户观看直播数
    public static String HTTP_URL_LIVEAPPOINTMENT = HOST+ "/m/live/appointmentLive";//预约/取消直播
    public static String HTTP_URL_LIVEENTER = HOST+ "/m/live/enterLive";//进入直播间
    public static String HTTP_URL_EDU = HOST+ "/m/live/getCourseware";//获取教育资料链接
    public static String HTTP_LOOK_LIVE_END = HOST+ "/m/live/closeLive";//直播间关闭接口（分享观看）-分享观看记录
    /**
     * The path sits directly under HOST, with no "/m/" prefix. This is the last field that init()
     * rebuilds.
     */
    public static String HTTP_THIRD_VERIFY = HOST+ "/thirdQueryOne";//第三方查询校验
    /**
     * 一亓购请求路径
     */
    public static String HTT_DUOBAO_URL="https://betashop.platform.example/duobao";

    /**
     * The URL ends in "?myisexist=", so any text appended to it becomes the value of that
     * parameter. It is a fixed plain-http literal that init() does not touch.
     */
    public static String CHANGQING_JS="http://192.168.4.232/testopen.html?myisexist=";

    /**
     * 协议链接
     */
    public static String protocols="https://static.platform.example/html/app/user_protocols/user_protocols.html";//用户协议
    /**
     * legal starts as an empty string. init() touches neither legal nor legals.
     */
    public static String legal="";//法律声明
    /**
     * Has no initializer, so it stays null until assigned. Concatenating it yields the text
     * "null", and calling a method on it throws NullPointerException.
     */
    public static String legals;//法律声明
    /**
     * Holds the same text as protocols but is a separate field, so updating one does not update
     * the other.
     */
    public static String privacy="https://static.platform.example/html/app/user_protocols/user_protocols.html";
    public static String sharecard="https://wap.platform.example/home/Sharecard";//分享权益卡
    /**
     * init() assigns this same literal again, so a runtime change to it is undone by the next
     * init() call.
     */
    public static String wodebaodan="https://wap.platform.example/home/Insurance/productList";//我的保单

    /** 民营化*/
    public static String HTTP_PHP_SHOP_LIST = "https://tcqshop.platform.example/api/getAllBuList"; //重庆转发请求路径：民营化列表
    /**
     * An independent literal that nothing in this class reads or rebuilds.
     */
    public static String HTTP_CHANGQQING = "https://shop.partner.example";

    /**
     * BU_INTRODUCE and HONGBAO_INTRODUCE are fixed static-host pages, untouched by init().
     */
    public static String BU_INTRODUCE = "https://static.platform.example/ilive/bu_introduce/bu_manual.html"; //种树活动，介绍链接

    public static String HONGBAO_INTRODUCE = "https://static.platform.example/html/hb_sm.html"; //乾元服务发红包，介绍链接

    /**
     * 沃视界
     */
    public static String HTTP_WOSHIJIE_HOME="https://m.platform.example/w/wsj/forum";

    /**
     * ONLINE_HEART and AUTH_HTTP_URL are independent of HOST. AUTH_HTTP_URL includes an explicit
     * port, 81, so any path appended to it follows the port.
     */
    public static String ONLINE_HEART = "https://gather.platform.example";
    public static String AUTH_HTTP_URL = "http://auth.platform.example:81";

    /**
     * 按当前的主机地址重新生成各接口地址
     */
    public static void init() {
        HTTP_PHP_SHOP_LIST = "https://tcqshop.platform.example/api/getAllBuList";
        HTTP_SIG_OUT = HOST + "/m/live/signOut";
        // Picks up any new HTT_LIVE_URL set before the call. HTT_CNI_HOME has no matching line
        // here, so it keeps its load-time value.
        HTTP_LIVE_HOME = HTT_LIVE_URL + "/home/scene/index";
        // Read from HTTP_SHOP_WEBURL as it stands at call time, so the shop base must be
        // reassigned before init() runs.
        HTTP_MY_SHOP = HTTP_SHOP_WEBURL + "/wap/tmpl/member/member.html";
        // Reassigning the same literal throws away any value set since class load.
        wodebaodan = "https://wap.platform.example/home/Insurance/productList";
        // Clears any text saved here, so a caller that stores a value and then calls init() loses
        // that value.
        SAVEEDITTEXT = "";
        // These suffixes must stay identical to the ones in the field declarations. Otherwise a
        // URL read before init() differs from the same field read after it.
        HTTP_LOGIN = HOST + "/m/login";
        HTTP_REGISTER_VAILDATE_CODE = HOST + "/m/getRandCodeByPhone";
        HTTP_RESET_LOGIN_PWD = HOST + "/m/resetPassword2";
        HTTP_CHANGE_PWD = HOST + "/m/changePassword";
        HTTP_REGISTER = HOST + "/m/register";
        HTTP_GET_USERINFO = HOST + "/m/getUserInfo";
        HTTP_MODIFY_USER = HOST + "/m/modifyUser";
        HTTP_MODIFY_CUSTOMIZEBANKINFO = HOST + "/m/token/customizeBankInfo";
        HTTP_MODIFY_CUSTOMIZEREALNAMEANDIDCARD = HOST + "/m/token/customizeRealNameAndIdCard";
        HTTP_IM_USER_GROUP_IN = HOST + "/m/im/getUserGroup";
        HTTP_IM_GROUP_USER_ADD = HOST + "/m/im/addGroupUser";
        HTTP_IM_GROUP_USER_DEL = HOST + "/m/im/delGroupUser";
        HTTP_IM_GROUP_USER_SEARCH = HOST + "/m/im/searchGroupUsers";
        HTTP_IM_GROUP_ITEM_USER_LIST = HOST + "/m/im/groupMembers";
        HTTP_IM_GROUP_DEL = HOST + "/m/im/delGroup";
        HTTP_IM_GROUP_ADD = HOST + "/m/im/addGroup";
        HTTP_IM_GROUP_UPDATE = HOST + "/m/im/updateGroup";
        HTTP_IM_GROUP_LIST = HOST + "/m/im/userGroupList";
        // Paths containing dots, such as "longkin.user...", are joined verbatim; the dots belong
        // to the path text, not to the host.
        HTTP_TIE_DATA = HOST + "/m/longkin.user.m_sinapay_bindbank_get";
        HTTP_USERINFO_FRIENDS = HOST + "/m/getUserFriends";
        HTTP_MODIFY_USERINFO = HOST + "/m/modifyUserInfoNew";
        HTTP_USERCREDITEXTENSION_DETAIL = HOST + "/m/getUserCreditRecord";
        HTTP_CREDITSCORINGTOUSER = HOST + "/m/toUserCredit";
        HTTP_ADDUSERFRIENDS = HOST + "/m/addUserFriend";
        HTTP_DELETEUSERFRIENDS = HOST + "/m/deleteFriend";
        HTTP_GETUSERSPECIALIST = HOST + "/m/getUserSpecialist";
        HTTP_GETUSERHOBBY = HOST + "/m/getUserHobby";
        HTTP_ADDSPECIALIST = HOST + "/m/addSpecialist";
        HTTP_ADDHOBBY = HOST + "/m/addHobby";
        HTTP_UPDATESPECIALIT = HOST + "/m/updateUserSpecialist";
        HTTP_UPDATEHOBBY = HOST + "/m/updateUserHobby";
        HTTP_FINDFRIENDS = HOST + "/m/findFriendsByKeyWord";
        HTTP_UPLOAD_PICTURE = HOST + "/m/uploadPicture";
        HTTP_PRODUCT_TYPE = HOST + "/m/getProductType";
        // Static-page literals like this one are reset rather than derived, so they do not follow
        // HOST.
        HTTP_HOTSELL_PRODUCT = "http://static.platform.example/html/app/conf/appHotPro2.html";
        HTTP_EXPERIENCEREVENUE = HOST + "/m/getUserExperienceRevenueList";
        HTTP_SEVEN_ACCOUNT = HOST + "/m/getSevenAccount";
        HTTP_PRODUCT = HOST + "/m/getProduct";
        HTTP_USER_ACCOUNT = HOST + "/m/getUserAccount";
        HTTP_INDEX_PRODUCTLIST = HOST + "/m/getHomePageConfOnlyFund";
        HTTP_INDEX_P2P = HOST + "/m/index/p2p/experience";
        HTTP_USER_PROCEEDS = HOST + "/m/getUserProceeds";
        HTTP_GET_PRODUCT_DETAIL = HOST + "/m/getProductDetail";
        HTTP_BUY_PRODUCT = HOST + "/m/buyProduct";
        HTTP_BUY_PRODUCT_NEW = HOST + "/m/buyProductNew";
        HTTP_GET_USER_FANS = HOST + "/m/getUserFans";
        HTTP_GET_USER_FRIENDS = HOST + "/m/getAllUserFriends";
        HTTP_GET_USER_FANS_MD5 = HOST + "/m/getUserFansMD5";
        HTTP_GET_USER_FRIENDS_MD5 = HOST + "/m/getUserFriendsMD5";
        HTTP_SEARCH_FRIEND = HOST + "/m/searchFriendByPage";
        HTTP_GET_USER_FRIENDS_BY_TYPE = HOST + "/m/getFansOrFriendsByPage";
        // Another literal reset, which discards any runtime change to URL_APPLY_JVV.
        URL_APPLY_JVV = "http://static.platform.example/html/app/jmws.html";
        HTTP_GET_DETAIL_ACCOUNT = HOST + "/m/getDetailAccountAll";
        HTTP_JOIN_STATUS = HOST + "/m/joinStatus";
        HTTP_JOIN_US = HOST + "/m/joinUs";
        HTTP_GET_CASH = HOST + "/m/getCash";
        HTTP_GET_CAN_USE_CASH = HOST + "/m/getCanUseCash";
        HTTP_PV_TRANSFER = HOST + "/m/pvTransfer";
        HTTP_GET_CAN_USE_PV = HOST + "/m/getCanUsePv";
        HTTP_GET_FRIEND_USERINFO = HOST + "/m/getFriendUserInfo";
        HTTP_GET_MY_FORM_TOKEN = HOST + "/m/getUserInfoByToken";
        HTTP_GET_USER_CREDIT_RANK = HOST + "/m/getUserCreditRank";
        HTTP_GET_USER_CREDIT = HOST + "/m/getUserCredit";
        HTTP_GET_TO_USER_CREDIT_SATUS = HOST + "/m/getToUserCreditStatus";
        HTTP_SIGN_STATUS = HOST + "/m/getSignStatus";
        HTTP_USER_SIGN = HOST + "/m/mobileUserSign";
        HTTP_GET_USER_PRIVACY_STATUS = HOST + "/m/getUserPrivacyStatus";
        HTTP_SET_ACCESS_TEL_OR_REALNAME = HOST + "/m/setTelOrRealNameEnable";
        HTTP_SEND_MEMBER_MESSAGE = HOST + "/m/sendMemberMessage";
        // Placed apart from HTTP_GET_USERINFO's group, but its position in this method does not
        // matter, because it reads only HOST.
        HTTP_CHECK_NEW_MSG = HOST + "/m/checkNewMessage";
        HTTP_GET_MSG_LIST = HOST + "/m/getMessageList";
        HTTP_GET_MEMBER_MESSAGE_STATUS = HOST + "/m/getMemberMessageStatus";
        HTTP_SEND_MEMBER_MESSAGE_AGAIN = HOST + "/m/sendMemberMessageAgain";
        HTTP_DISPOSE_FRIEND_REQUEST = HOST + "/m/disposeFriendRequest";
        HTTP_GET_TASK_NOVICE_STATUS = HOST + "/m/getNewGiftState";
        HTTP_GET_EVERY_DAY_TASKS = HOST + "/m/getEveryDayTasks";
        HTTP_GET_ONCE_TASK = HOST + "/m/getOnceTasks";
        HTTP_COMPLETE_TASK = HOST + "/m/newGift";
        HTTP_CHECK_SHARE_LINK_TASK = HOST + "/m/checkShareLinkTask";
        HTTP_CHECK_SIGN_COUNT_TASK = HOST + "/m/checkSignCountTask";
        // Reset to its own literal, not built from HOST.
        HTTP_ACTIVITIESURL_TASK = "http://www.platform.example/appConf";
        HTTP_FEEDBACK = HOST + "/m/receiveFeedback";
        HTTP_PHONELOTTERY = HOST + "/m/phoneLottery";
        HTTP_MOBILEINFO_SUBMIT = HOST + "/m/addUserLoginTelInfo";
        HTTP_ONLINE_PAY = HOST + "/m/pnrPay/pay";
        HTTP_ONLINE_CUPPAY = HOST + "/w/cup/orderpushhtml";
        HTTP_ONLINE_WX = HOST + "/w/join/wechat/pay";
        HTTP_ONLINE_WX_TOASTPAYSTATE = HOST + "/w/join/paying";
        // Empties PAYWXACTIVITY again, just as SAVEEDITTEXT was emptied above.
        PAYWXACTIVITY = "";
        HTTP_INSURANCE_PRODUCT = HOST + "/m/bx/yg/getInsuranceProduct";
        HTTP_FUND_PRODUCT_LIST = HOST + "/m/jj/ty/list";
        WEB_URL_TYFUND_DETAILED = HOST + "/m/jj/ty/getFundDetailed";
        HTTP_CHECK_REG_TYFUND = HOST + "/m/token/jj/ty/checkRegTyFund";
        HTTP_OPEN_TYFUND = HOST + "/m/token/jj/ty/regTyFund";
        HTTP_SAVE_TYFUND_OPEN_STATUS = HOST + "/m/token/jj/ty/saveUser";
        HTTP_SAVE_TYFUND_BUY_ORDER = HOST + "/m/jj/ty/saveBuyOrder";
        HTTP_SAVE_TYFUND_REDDEEM_ORDER = HOST + "/m/jj/ty/saveRedeemOrder";
        HTTP_TYFUND_APPLY_USER = HOST + "/m/token/jj/ty/applyUser";
        HTTP_MYGURANTEESLIP = HOST + "/m/bx/yg/getUserInsurance";
        HTTP_MYGURANTEESLIP_INFO = HOST + "/m/bx/yg/getInsuranceInfo";
        HTTP_MYGURANTEESLIP_INFOCAR = HOST + "/m/bx/yg/showVehicleInsuranceOrder";
        WEB_URL_NZJ = "http://static.platform.example/html/FQTest/fq_test.html";
        HTTP_NOREGISTER = HOST + "/m/getNoRegisterUsers";
        HTTP_YG_ORDER = HOST + "/m/bx/yg/addInsuranceRequestRecord";
        // The outside-host literal and the two relative order paths that follow are reset
        // unchanged. None of them depends on HOST.
        HTTP_YG_INSURANCE = "http://i.sinosig.com/html/product/jtgj/productdetail_jww.jsp";
        URL_YG_ORDER = "mobilePay_selectPayType.action";
        URL_YG_HBX_ORDER = "App/Orders/OrderDetail";
        HTTP_WOLEARN = HOST + "/w/forum";
        // The five forum pages keep the areaid values 1 to 5 from their declarations.
        HTTP_JWW_SCHOOL = HOST + "/w/forum/topic?areaid=1";
        HTTP_JWW_INDUSTRY_INFO = HOST + "/w/forum/topic?areaid=2";
        HTTP_JWW_NOTICE = HOST + "/w/forum/topic?areaid=3";
        HTTP_JWW_FORUM = HOST + "/w/forum/topic?areaid=4";
        HTTP_JWW_TOOLS = HOST + "/w/forum/topic?areaid=5";
        HTTP_TREE_HELP = "http://static.platform.example/html/app/czs_help.html";
        HTTP_INVITE = "http://static.platform.example/html/yaoqinghaoyou/yqhya.html";
        HTTP_HELPCENTER = "http://static.platform.example/html/xszn/xinshou.html";
        HTTP_ABOUTJVV = "http://static.platform.example/html/app/intro.html";
        HTTP_ABOUTVIP = "http://static.platform.example/html/app/about_vip.html";
        HTTP_ABOUTMAKEMONEY = "http://static.platform.example/html/xszn/xinshou-zqgl.html";
        HTTP_GET_CHILD_TREE_COUNT = HOST + "/m/token/getChildTreeCount";
        HTTP_GET_CANSENDMSG = HOST + "/m/getCanSendMsg";
        HTTP_RESET_DEAL_PWD_SMSCODE = HOST + "/m/token/sendResetDealPwdSmsCode";
        HTTP_SUBMIT_NEW_REAL_PWD = HOST + "/m/user/ss/deal/forget";
        HTTP_GET_DYNAMIC_LIST = HOST + "/m/token/gc/getDynamicTopicListByPage";
        HTTP_GET_NEW_REPLY_COUNT = HOST + "/m/token/gc/getNewReplyCount";
        HTTP_GET_DYNAMIC_INDEX_LIST = HOST + "/m/token/gc/showIndexByPage";
        HTTP_DELET_DYNAMIC_TOPIC = HOST + "/m/token/gc/deleteDynamicTopic";
        HTTP_ADD_DYNAMIC_REPLY = HOST + "/m/token/gc/addDynamicReply";
        HTTP_DELET_DYNAMIC_REPLY = HOST + "/m/token/gc/deleteReply";
        HTTP_PRAISE_TOPIC_OR_REPLY = HOST + "/m/token/gc/praiseTopicOrReply";
        HTTP_GET_DYNAMIC_DETAILE = HOST + "/m/token/gc/getDynamicTopic";
        HTTP_GET_PRAISE_RECORD_LIST = HOST + "/m/token/gc/getPraiseRecordList";
        HTTP_GET_REPORT_DYNAMIC = HOST + "/m/token/gc/addDynamicReport";
        HTTP_UPLOAD_USER_BG = HOST + "/m/token/gc/uploadUserBackImg";
        // All the "longkin." paths from here on are rebuilt from HOST in the same way as the
        // shorter "/m/" paths.
        HTTP_P2PLIST_URL = HOST + "/m/longkin.invest.m_invest_trade_list";
        HTTP_P2PLIS_DEATIAL_URL = HOST + "/m/longkin.invest.m_invest_trade_detil";
        HTTP_IS_OPEN_P2P = HOST + "/m/longkin.user.checkUser";
        HTTP_OPEN_P2P = HOST + "/m/longkin.user.m_region_reg";
        HTTP_IS_REAL_NAME_AUTH = HOST + "/m/longkin.user.m_sinapay_realname_iscanapply";
        HTTP_IS_BANK_BING = HOST + "/m/longkin.user.m_sinapay_bindbank_iscanbind";
        HTTP_BANK_LIST = HOST + "/m/longkin.user.m_sinapay_bank_list";
        HTTP_REGION_LIST = HOST + "/m/longkin.user.m_sinapay_region_get";
        HTTP_BANK_BIND_1 = HOST + "/m/longkin.user.m_sinapay_bindbank_bindstep1";
        HTTP_BANK_BIND_2 = HOST + "/m/longkin.user.m_sinapay_bindbank_bindstep2";
        HTTP_BANK_REMOVE = HOST + "/m/longkin.user.m_sinapay_jcbindbank";
        HTTP_USER_LOGIN_UID = HOST + "/m/longkin.user.m_login_in";
        HTTP_USER_GETACCOUNT_INFO = HOST + "/m/longkin.user.m_sinapay_account_info_get";
        HTTP_USER_SETSINAPAYPWD = HOST + "/m/setSinaPayPwd";
        HTTP_USER_WITHDRAW_CASH = HOST + "/m/sinaPayWithdraw";
        HTTP_USER_ACCOUNT_BALANCE = HOST + "/m/longkin.user.m_sinapay_balance_get";
        HTTP_ACCOUNT_RECORD = HOST + "/m/longkin.trade.m_trade_my_charge_get";
        HTTP_REAL_NAME_AUTH = HOST + "/m/longkin.user.m_sinapay_realname_apply";
        HTTP_P2P_SCAN = HOST + "/m/longkin.user.m_sinapay_account_amount_get";
        HTTP_P2P_INVEST_LIST = HOST + "/m/longkin.trade.m_trade_my_invest_get";
        HTTP_USER_ACCOUNT_RECHARGE_1 = HOST + "/m/longkin.trade.m_trade_my_recharge_do";
        HTTP_USER_ACCOUNT_RECHARGE_2 = HOST + "/m/longkin.trade.m_trade_my_recharge_do_two";
        HTTP_SERVICEBASE = HOST + "/m/longkin.others.m_others_index_count";
        HTTP_SEND_SMS_CODE = HOST + "/m/longkin.user.m_sms_send";
        HTTP_P2P_SEND_VOICE_CODE = HOST + "/m/longkin.user.m_voice_send";
        HTTP_P2P_PRODUCT_INVEST = HOST + "/m/longkin.trade.m_trade_my_charge_invest_do";
        HTTP_P2P_INVEST_HISTORY = HOST + "/m/longkin.invest.m_invest_trade_tender_record";
        HTTP_P2P_RETURN_LIST = HOST + "/m/longkin.invest.m_invest_trade_replist";
        HTTP_P2P_DOWN_FJ = HOST + "/m/longkin.others.m_others_fj_download";
        HTTP_P2P_SEND_FJ_TOEMAIL = HOST + "/m/longkin.others.mail.fujian";
        HTTP_P2P_EXPERIENCE_DETAIL = HOST + "/m/experience_detail";
        HTTP_P2P_EXPERIENCE_RECORD = HOST + "/m/experience_record";
        HTTP_P2P_EXPERIENCE_REPLIST = HOST + "/m/experienceReplist";
        HTTP_P2P_EXPERIENCE_SMS = HOST + "/m/experience_invest_code";
        HTTP_P2P_EXPERIENCE_TRADE = HOST + "/m/receiveexperiencetrade";
        HTTP_P2P_EXPERIENCE_REDLIST = HOST + "/m/experience_redpoint_list";
        HTTP_P2P_EXPERIENCE_RECIVE_RED = HOST + "/m/receiveexperience_redpoint";
        // The letter paths under "/m/letter/" are rebuilt here, including "/m/letter/send", which
        // HTTP_TREE_INVITE_SEND also uses further down.
        HTTP_JVV_SENDMESSAGE = HOST + "/m/letter/send";
        HTTP_JVV_RECEVIERSINGLMESSAGE = HOST + "/m/letter/qry/chatHistory";
        HTTP_JVV_RECEVIERNEWMESSAGE = HOST + "/m/letter/qry/overview";
        HTTP_JVV_SETSINGLEUNREAD = HOST + "/m/letter/oneReaded";
        HTTP_JVV_SETREADED = HOST + "/m/letter/readed";
        HTTP_JVV_JPSHID = HOST + "/m/token/addUserPushId";
        HTTP_JVV_FRIEND_REPORT = HOST + "/m/token/gc/addDynamicReport";
        HTTP_JVV_FRIEND_SENDDYNAMICTOPIC = HOST + "/m/token/gc/addDynamicTopic";
        HTTP_JVV_FRIEND_SETVIEWPERMISSIONS = HOST + "/m/token/gc/setViewPermissions";
        HTTP_JVV_FRIEND_GETVIEWPERMISSIONS = HOST + "/m/token/gc/getShieldAndRefuseSetting";
        HTTP_JVV_FRIEND_DELETEFRIEND = HOST + "/m/deleteFriend";
        HTTP_JVV_FRIEND_GETNEWREPLYCONENT = HOST + "/m/token/gc/getNewReplyByPage";
        HTTP_JVV_FRIEND_GETDYNAMICREPLY = HOST + "/m/token/gc/getDynamicReplyListByPage";
        HTTP_JVV_FRIEND_CLEARNEWREPLY = HOST + "/m/token/gc/clearNewReply";
        HTTP_JVV_FRIEND_ADDRANDOMDYNAMIC = HOST + "/m/token/gc/addRandomDynamic";
        HTTP_JVV_FRIEND_CHECKDYNAMICTOPIC = HOST + "/m/token/gc/checksendDynamicTopic";
        HTTP_WEIXINCHECKTELEPHONE = HOST + "/m/wx/shop/checkTelephone";
        HTTP_WEIXINGETTEMPPASSWORD = HOST + "/m/wx/shop/getTempPassword";
        HTTP_WEIXINBINDING = HOST + "/m/wx/shop/appBindWeixinUser";
        HTTP_WEIXINCHECKBINDING = HOST + "/m/wx/shop/checkBindWeixinUser";
        HTTP_WEIXINUNINDING = HOST + "/m/wx/shop/unBindWeixinUser";
        // The shop pages are rebuilt from the current HTTP_SHOP_WEBURL. Example: with the default
        // base, this is that base followed by "/wap/index.html".
        HTTP_SHOP_WEBINDEX = HTTP_SHOP_WEBURL + "/wap/index.html";
        HTTP_SHOP_TELEPHONEFARE = HTTP_SHOP_WEBURL + "/wap/tmpl/cz/telephone_fare.html";
        HTTP_SHOP_CQJOIN = HTTP_SHOP_WEBURL + "/cqshop/wap/notice.html";
        HTTP_SHOP_ORDERLIST = HTTP_SHOP_WEBURL + "/wap/tmpl/member/order_list.html";
        HTTP_SHOP_ORDERRESULT = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/member/member_recharge_list.html";
        HTTP_SHOP_SJCZRESULT = HTTP_SHOP_WEBURL + "/wap/tmpl/cz/cz_order_list.html";
        HTTP_SHOP_DUOBAO = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_my_home.html";
        HTTP_SHOP_DUOBAO_RECHARGE = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_recharge.html";
        HTTP_SHOP_DBORDERLIST_RESULTFAIL = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/db_order_pay_fail.html";
        HTTP_SHOP_DBORDERLIST_RESULTSUCC = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/db_order_pay_succ.html";
        HTTP_SHOP_APP_EXCHANGE = HTTP_SHOP_WEBURL + "/wap/tmpl/integral_list.html";
        HTTP_SHOP_APP_RECHARGE = HTTP_SHOP_WEBURL + "/duobao/wap/tmpl/duobao/duobao_recharge.html";
        HTTP_SHOP_APP_CZ = HTTP_SHOP_WEBURL + "/cqshop/wap//tmpl/member/recharge.html";
        HTTP_FOUNDATION_ACCOUNT = HOST + "/m/token/jj/ty/userProperty";
        HTTP_FOUNDATION_TF = HOST + "/m/token/jj/ty/getFundTradeHistory";
        HTTP_GETREALNAMETYPE = HOST + "/m/token/getRealNameType";
        HTTP_CUSTOMIZEREALNAME = HOST + "/m/token/customizeRealname";
        HTTP_CUSTOMIZENICKNAME = HOST + "/m/token/customizeNickname";
        HTTP_ADD_INVITE = HOST + "/m/token/supplementRecom";
        HTTP_INITPAYPASSWORD = HOST + "/m/token/initPayPassword";
        HTTP_JOINJVVCANCEL = HOST + "/m/store/apply/cancel";
        HTTP_JOINJVVCLOUDSHOP = HOST + "/m/store/apply/join";
        URL_JOINCLOUD_JVV = "http://static.platform.example/html/app/jmyd.html";
        HTTP_GETUSERDYNAMICS = HOST + "/m/token/getUserDynamicsByPage";
        HTTP_CLEARUSERDYNAMICS = HOST + "/m/token/cleanUserDynamics";
        HTTP_SETUSERSECRET = HOST + "/m/user/privacy/set";
        HTTP_GETUSERSECRET = HOST + "/m/user/privacy/get";
        // This path ends with a slash, so any text a caller appends becomes a new path segment
        // with no extra separator.
        HTTP_UPDATEUSERLOCATE = HOST + "/m/user/locate/";
        HTTP_REPORT = HOST + "/m/user/addReport";
        HTTP_SETREMARK = HOST + "/m/user/data/remark/set";
        HTTP_SETHIDING = HOST + "/m/user/hiding/set";
        HTTP_GETUSERINF = HOST + "/m/user/data/get";
        HTTP_GETDYNAMICNUM = HOST + "/m/token/getUserDynamicsCount";
        HTTP_UPLOAD_USERHEAD_3 = HOST + "/m/token/uploadUserHeadImg";
        HTTP_DEL_USERHEAD_3 = HOST + "/m/token/delHeadImg";
        HTTP_LIST_USERHEAD_3 = HOST + "/m/token/getHeadImgList";
        HTTP_GET_DEFAULT_USERHEAD_3 = HOST + "/m/token/getDefaultHeadImg";
        HTTP_SET_DEFAULT_USERHEAD_3 = HOST + "/m/token/setDefaultHeadImg";
        HTTP_USER_TOPIC_PIC_3 = HOST + "/m/token/getUserTopicPic";
        HTTP_TAGS_MINE = HOST + "/m/user/tagRecords";
        HTTP_TAGS_MINE_TAG = HOST + "/m/user/getTags";
        HTTP_TAGS_FRIEND = HOST + "/m/user/findTags";
        HTTP_TAGS_ADD = HOST + "/m/user/addTag";
        HTTP_TAGS_TAGS = HOST + "/m/user/tagDic";
        // Assigns the same text as HTTP_GETUSERINF above, keeping the two duplicate fields in
        // agreement.
        HTTP_OTHER_PROFILE_3 = HOST + "/m/user/data/get";
        HTTP_HOBBY_DIC_3 = HOST + "/m/user/HobbyDic";
        HTTP_HOME_SCGL = HOST + "/m/market/isTrue";
        HTTP_PUSHSETTING_GET = HOST + "/m/user/getMsgReminderSetting";
        HTTP_PUSHSETTING_SET = HOST + "/m/user/updateMsgReminderSetting";
        HTTP_NEW_FRIEND_MSG = HOST + "/m/token/getNewFriendsMessageList";
        HTTP_DYNAMIC_REPLY_LIST = HOST + "/m/message/getDynamicReplyListByPage";
        HTTP_DYNAMIC_PARISE_LIST = HOST + "/m/message/getDynamicPariseListByPage";
        HTTP_DELETE_FRIEND_REQMSG = HOST + "/m/token/deleteFriendReqMsgByMsgId";
        HTTP_MSG_MAIN_BY_TYPE = HOST + "/m/message/getMessageMainByType";
        HTTP_PUSHSETTING_LOGININ = HOST + "/m/user/bindingJpushId";
        HTTP_PUSHSETTING_LOGINOUT = HOST + "/m/user/LoginOut";
        HTTP_MESSAGE_GETMESSAGELIST = HOST + "/m/message/getMessageList";
        HTTP_MESSAGE_ALLTOTAL = HOST + "/m/message/getMessageCount";
        HTTP_CANCLE_ATTENTION = HOST + "/m/token/user/unAttention";
        HTTP_ADD_ATTENTION = HOST + "/m/token/user/attention";
        HTTP_GETUSERTREE = HOST + "/m/user/getUserTree";
        HTTP_CHECKUPTREE = HOST + "/m/user/getUserRecommended";
        HTTP_GETUSERVIP = HOST + "/m/user/getUserVip";
        HTTP_SET_SHIELDING = HOST + "/m/user/shielding/set";
        HTTP_NEW_GETUSERSECRET = HOST + "/m/user/privacyNew/get";
        HTTP_GETUSER_RELATIONSHIP = HOST + "/m/user/getUserRelations";
        HTTP_GETLISTUSER_RELATIONSHIP = HOST + "/m/letter/qry/getBatchUserInfo";
        HTTP_CONTACTS_WOFEN = HOST + "/m/user/getUserPowderList";
        HTTP_CONTACTS_NEWFUNSCOUNT = HOST + "/m/user/getUserFansCount";
        HTTP_CONTACTS_GUANZHU = HOST + "/m/user/getUserFollowList";
        HTTP_CONTACTS_FENSI = HOST + "/m/user/getUserFansList";
        HTTP_CONTACTS_QUXIAOGUANZ = HOST + "/m/token/user/unAttention";
        HTTP_CONTACTS_TIANJIAGUANZ = HOST + "/m/token/user/attention";
        HTTP_NEAR_LIST = HOST + "/m/user/getNearByFriendsList";
        HTTP_INTEREST_LIST = HOST + "/m/RecommendFriends";
        HTTP_INTEREST_SEARCH = HOST + "/m/findFriendsByKeyWord1";
        // Assigns the same text as HTTP_GETUSERVIP above.
        HTTP_VIP = HOST + "/m/user/getUserVip";
        HTTP_TREE_GETUSERGROWINGTREE = HOST + "/m/tree/getUserGrowingTree";
        HTTP_TREE_SETNEST = HOST + "/m/tree/nestUse";
        HTTP_TREE_PUTEGG = HOST + "/m/tree/putEgg";
        HTTP_TREE_USEMAGIC = HOST + "/m/tree/useMagic";
        HTTP_TREE_UNLOCK = HOST + "/m/tree/unLock";
        HTTP_TREE_USETHEFTLOCK = HOST + "/m/tree/useTheftLock";
        HTTP_TREE_REWARDANDSTEALEGG = HOST + "/m/tree/rewardAndStealEgg";
        HTTP_OPEN_TREE = HOST + "/m/tree/openTree";
        HTTP_NEW_TREE_LEAD = HOST + "/m/tree/completeNewTree";
        HTTP_TREE_GLORY_CLIST = HOST + "/m/getRank";
        HTTP_TREE_GLORY_FLIST = HOST + "/m/getFriendsRank";
        HTTP_TREE_GLORY_MRSC = HOST + "/m/getUserHarverst";
        HTTP_TREE_GLORY_HYLB = HOST + "/m/tree/getFriendTreeList";
        HTTP_TREE_GLORY_HTJL = HOST + "/m/getUserStealRecord";
        HTTP_TREE_INVITE_SEND = HOST + "/m/letter/send";
        HTTP_POP_LIST = HOST + "/m/getUserProps";
        HTTP_LIST_PAGEBANNER = HOST + "/m/getMoneyPageBanner";
        HTTP_RENZHENG = HOST + "/m/token/getRealNameType";
        // These three plain-http literals are reset, not derived, so the host and protocol in HOST
        // do not reach them.
        HTTP_TREE = "http://i.platform.example/wx/shop/toInputUI/tree";
        APP_SHARE = "http://i.platform.example/w/bannershow";
        HTTP_TREES = "http://i.platform.example/wx/shop/toInputUI/tree2";
        // HTTP_YJS_HOST is reset before HTTP_URL_YJSACCOUNT is built from it. Reversing the two
        // lines would build the account URL from whatever HTTP_YJS_HOST held before the reset.
        HTTP_YJS_HOST = "https://www.yyfax.com/";
        HTTP_URL_YJSACCOUNT = HTTP_YJS_HOST + "web/apiu/h5/jwwJudge.html";
        HTTP_UNBANK_CODE = HOST + "/m/app/sendSms";
        HTTP_UNBANK = HOST + "/m/app/unBindCard";
        HTTTP_ACHZHU = HOST + "/app/gePointTotal";
        HTTP_CHANGQING = HOST + "/m/maker/action";
        HTTP_CQ_HOST = HOST + "/m/maker/action";
        HTTP_CQ_DISCOUNT = HOST + "/s/shop/pay/getCoupon";
        // Path-only fields are reset to the same paths. HTTP_CQ_ISCKVIP has no line here, so it
        // keeps its value.
        HTTP_CQ_USERMONEY = "/app/getUserMoney";
        HTTP_CQ_CHECKACCOUNTSTATE = HOST + "/m/maker/appCheck";
        HTTP_REN_PASS = HOST + "/m/checkRealNameAuthentication";
        HTTP_WOSHJI = HOST + "/m/tieba/queryCurrentTopicList";
        HTTP_REN_UPLODRIMG = HOST + "/m/token/uploadRealNameImg";
        HTTP_REN_REALNAMECHECK = HOST + "/m/token/realNameCheck";
        // The three "/maker/" paths are rebuilt without the "/m/" prefix, matching their
        // declarations.
        HTTTP_MAKER_GETBANKNAME = HOST + "/maker/getBankName";
        HTTTP_MAKER_GETAREACOUNTY = HOST + "/maker/getAreaCounty";
        HTTTP_MAKER_GETAREACITY = HOST + "/maker/getAreaCity";
        HTTTP_MAKER_QUICKBINDCARD = HOST + "/m/app/quickBindCard";
        HTTTP_MAKER_CHECKCENTREDEALPWD = HOST + "/m/user/checkCentreDealPWD";
        // Each HTTTP_CQ_* path is reset to its literal, with no host attached.
        HTTTP_CQ_GETCQUSER = "/app/getCqUser";
        HTTTP_CQ_GETMESSAGECOUNT = "/app/message/getMessageCount";
        HTTTP_CQ_QUICKBINDCARD = "/app/quickBindCard";
        HTTTP_CQ_GETMESSAGELIST = "/app/message/getMessageList";
        HTTTP_CQ_GETWEFARE = "/app/getWefare";
        HTTTP_CQ_GETWELFARERECORD = "/app/getWelfareRecord";
        HTTTP_OPENPERSONAL = HOST + "/m/app/openAccount";
        HTTP_CQ_PV_TRANSFER = HOST + "/m/maker/ApplyMoney";
        HTTP_CQ_GETPV = "/app/pv/getUserPv";
        HTTP_CQ_PVTOTALDETAILS = "/app/pvtotalDetails";
        // A HOST-based path directly under "/m/", rebuilt like the others.
        HTTP_GETUSERWWBRECORD = HOST + "/m/getUserWwbRecord";
        HTTP_APP_VOUCHER = HOST + "/s/shop/pay/voucher/qry";
        HTTP_APP_QIANBAO = HOST + "/s/shop/pay/qianbao/qry";
        HTTP_APP_CQMESSAGE = "/app/message/getMessageList";
        HTTP_MALL_VOUCHER = HTTP_SHOP_WEBURL + "/wap/tmpl/member/rechargecardlog_list.html";
        HTTP_MALL_QIANBAO = HTTP_SHOP_WEBURL + "/wap/tmpl/member/predepositlog_list.html";
        // The live endpoints are rebuilt from HOST. HTTP_SIG_OUT, their "/m/live/" companion, was
        // already rebuilt at the start of this method.
        HTTP_URL_USERSIG = HOST + "/m/getQcloudSig";
        HTTP_URL_LIVEREWARD = HOST + "/m/live/reward";
        HTTP_URL_LIVEGETROOMS = HOST + "/m/live/getLiveRoomsByLivename";
        LIVE_WATCH_NUM = HOST + "/m/live/getLiveRoomCount";
        HTTP_URL_LIVEAPPOINTMENT = HOST + "/m/live/appointmentLive";
        HTTP_URL_LIVEENTER = HOST + "/m/live/enterLive";
        HTTP_URL_EDU = HOST + "/m/live/getCourseware";
        HTTP_LOOK_LIVE_END = HOST + "/m/live/closeLive";
        // Fields with no line in this method keep whatever they held before the call. These
        // include the base fields, hasNewMessage, isNewYear, SOCKET_TIMEOUT, HTTP_CHECK_CNI,
        // HTT_CNI_HOME, HTTP_CQ_ISCKVIP, HTTP_WO_URL, CHANGQING_JS and the other literals without
        // a matching assignment here.
        HTTP_THIRD_VERIFY = HOST + "/thirdQueryOne";
    }
}
