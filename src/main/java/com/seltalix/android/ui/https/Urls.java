/*
 * Holds the network endpoint addresses the app calls, as public static strings that other classes
 * read directly. Most are built by concatenating a base (SERVER, SERVER_UC or SERVER_QRCODE) with
 * a service path. Java evaluates those concatenations once, top to bottom, when the class is first
 * initialized. Because the fields are not final, assigning a new base later changes nothing by
 * itself; init() must run to rebuild the derived strings from the current bases. init() also
 * switches SERVER_UC to another host and changes a few paths, so what a caller reads depends on
 * whether init() has already run.
 */
package com.seltalix.android.ui.https;

/**
 * Every member is static, so the class acts as one process-wide registry. Any assignment to a
 * field, here or elsewhere, changes the value every later reader sees, with no copy per caller.
 */
public class Urls {
    /**
     * A compile-time constant int, so readers in other classes get the value inlined when they are
     * compiled; changing it means recompiling them. Nothing in this class reads it.
     */
    public static final int APP_PACKAGE_TYPE = 0;
    /**
     * Final, so init() cannot touch it. It ends in '#', so any route a caller appends becomes the
     * URL fragment rather than a path segment.
     */
    public static final String SHIYI = "https://channel.shopsvc.example/channelapp/index.html#";
    public static String SERVER = "https://api.shopsvc.example/";

    //注册页地址
    public static String ILIFE = "https://app.shopsvc.example";
    /**
     * ILIFE, ILIFE2, ILIFE3 and ZHIFU are bare host literals with no trailing slash and no path.
     * init() never reassigns them, so they keep these values whatever SERVER becomes.
     */
    public static String ILIFE2 = "https://activity.shopsvc.example";
    public static String ILIFE3 = "https://task.shopsvc.example";

    //支付参数
    public static String ZHIFU = "https://pay.shopsvc.example";

    public static String ACCOUNT_INFO = SERVER + "csr-account/account/info";
    public static String myBalance = SERVER + "csr-account/account/myBalance/page";
    /**
     * Starts out as the same literal as SERVER, so getRoles, getBUDeduction, getMerchantData,
     * getConsultList, postConsultData and XDDetail first resolve to the same host as the
     * SERVER-based fields. init() replaces this base with a different host before it rebuilds
     * those six, so after init() they split away from their SERVER-based counterparts.
     */
    public static String SERVER_UC = "https://api.shopsvc.example/";
    public static String SERVER_QRCODE = "https://api.paysvc.example/csr-demo";

    /*检测是否连接到AP*/
    public static String AP_URL = SERVER + "csr-im/v1/im/mqtt/queryMqttConfig";
    /*检测是否绑定设备*/
    public static String AP_BIND_SER = SERVER + "csr-im/v1/im/mqtt/queryMqttDeviceInfo";

    /*手机号密码登录*/
    public static String LOGIN = SERVER + "csr-aaa/aaa/authentication/pwd/login";

    /*ilife手机号密码登录*/
    public static String LOGINS = SERVER + "csr-aaa/aaa/authentication/pwd/login2";

    /* 极光推送 自定义*/
    public static String JPSH = SERVER + "csr-uc/saveUserDevice";
    /*极光推送退出*/
    public static String JPSHOUT = SERVER + "csr-uc/userOutDevice";


    /**
     * bu资产
     */
    public static String myAssert = SERVER + "csr-account/account/bu/myAssert";


    /**
     * 机构店铺列表
     */
    public static String userShopController = SERVER + "csr-aaa/aaa/csr-uc/shop";

    /**
     * 更新店铺信息
     */
    public static String SHOP_EDIT = SERVER + "csr-aaa/aaa/csr-uc/shop/update";

    /**
     * 终端服务商列表
     */
    public static String merchant_csr = SERVER + "csr-uc/merchant";

    /**
     * 根据用户登录 查询出的用户权限
     */
    public static String role_network = SERVER + "csr-uc/role/network";

    /**
     * 小麦用户状态
     */
    public static String login_status = SERVER + "csr-uc/network/status";

    /**
     * 根据用户id去寻找机构
     */
    public static String findBy_NetworkId = SERVER + "csr-uc/merchant/findByNetworkId";

    /**
     * 查询ilife优惠券数据
     */
    public static String MARKINGTICKET_LIST = SERVER + "csr-aaa/aaa/shelf/marketingTicket/list";

    /**
     * 查询优惠券适用商品
     */
    public static String TicketGoods = SERVER + "csr-aaa/aaa//shelf/marketingTicketGoods";


    /**
     * 查询优惠券适用机构
     */
    public static String APPLICABLEP_SHOP = SERVER + "csr-aaa/aaa/csr-uc/applicableShop/list";

    //th infogetAccId
    public static String infogetAccId = SERVER + "csr-account/account/info/accId";
    //消息
    public static String MessageList = SERVER + "csr-im/v1/im/querySystemMessageList";
    //二维码扫描接口
    public static String QRCODE_SCAN = SERVER_QRCODE + "/demo/qrcode/scan";
    /**
     * Shares the SERVER_QRCODE base with QRCODE_SCAN. init() rebuilds both after resetting that
     * base to the same literal, so neither value changes across the call.
     */
    public static String QRCODE_CHECK = SERVER_QRCODE + "/demo/qrcode/check";


    //资产bu流水
    public static String bulist = SERVER + "csr-account/account/bu/flow/list";

    /**
     * Holds the same string as PTOKEN. init() rebuilds both from SERVER with identical paths, so
     * the two stay equal before and after the call.
     */
    public static String tokenAccess = SERVER + "csr-aaa/aaa/oauth2/token/access";//或许token

    //个人
    public static String getRoles = SERVER_UC + "csr-uc/role/network";//查询角色

    /**
     * Ends with a slash, unlike most entries, so a segment a caller appends becomes a further path
     * element instead of running into "area".
     */
    public static String getCityList = SERVER + "csr-op/op/area/";

    public static String getTradingArea = SERVER + "csr-op/op/circle";

    public static String getOrderList = SERVER + "csr-order/order/lastOrder";

    /**
     * An absolute http literal not tied to SERVER. It ends in '#', so appended text forms the
     * fragment. init() assigns the same literal again, so the value never moves with SERVER.
     */
    public static String BaseUrl = "http://ops-test.merchant.paysvc.example/#";

    public static String empadd = SERVER + "csr-aaa/aaa/csr-uc/empAdd";//员工信息新增

    public static String empEdit = SERVER + "csr-aaa/aaa/csr-uc/empEdit";//员工信息编辑

    public static String empList = SERVER + "csr-aaa/aaa/csr-uc/empList";//员工信息列表

    public static String terminalServiceProvider = SERVER + "csr-uc/merchant/terminalServiceProvider";//查询终端服务商列表


    public static String operator = SERVER + "csr-uc/operator";//查询运营公司列表

    public static String supplier_lst = SERVER + "csr-uc/merchant/supplier/list";//查询供应商列表


    public static String shop_list = SERVER + "csr-uc/shop/list";//查询商户下店铺列表


    /**
     * The same string as SHOP_EDIT, built from SERVER with the identical
     * "csr-aaa/aaa/csr-uc/shop/update" path, so callers reach one endpoint through either name.
     */
    public static String shop_update = SERVER + "csr-aaa/aaa/csr-uc/shop/update";//更新商户店铺信息


    public static String getuserInfo = SERVER + "csr-uc/personal";//获取用户信息
    //经营统计
    public static String FISTINFO = SERVER + "csr-uc/shop";

    public static String TICKTLIST = SERVER + "shelf/ticket/list";//管理优惠券数据
    //搜索终端
    public static String SEROCHZHONGUAN = SERVER + "csr-uc/terminalProvider/search";
    /**
     * Holds this value only until init() runs. init() assigns a different authentication path to
     * CODE, so the endpoint a caller hits depends on the call order.
     */
    public static String CODE = SERVER + "csr-aaa/aaa/authentication/send/sms/sign";//发送短信验证码
    public static String GETSHOPLIST = SERVER + "csr-uc/shop/overview";//总店铺list千停
    public static String DINGDAN = SERVER + "csr-order/dailyCollectionDetails";

    /**
     * The trailing "200" is part of the fixed path string, and init() rebuilds it unchanged.
     */
    public static String BANNERURL = SERVER + "csr-op/op/ad/200";

    public static String SETPWD = SERVER + "csr-aaa/aaa/authentication/editPwd";//设置密码
    public static String YANCODE = SERVER + "csr-aaa/aaa/authentication/sms/validateCode";//验证验证码

    public static String SHOEQUANLISI = SERVER + "csr-uc/userAuthorization/allList";
    public static String userAuthorizations = SERVER + "csr-uc/userAuthorizations";//提交操作更改信息
    public static String LOGINOUT = SERVER + "csr-aaa/aaa/authentication/loginout";//登出
    public static String TOMONEY = SERVER + "csr-account/account/info/income";//总收入
    public static String SHOUMUN = SERVER + "csr-order/order/todayCustomer";//今日收款
    public static String REAL_NAME = SERVER + "csr-uc/user/checkRealNameAuthentication";//判断用户是否需要实名登录
    public static String AIL_CODE = SERVER + "csr-cap/otherApi/getAuthInfo";//获取阿里云实名登录参数
    /*
    bu抵迪
     */
    public static String getBUDeduction = SERVER_UC + "csr-csc/v1/csc/rule/bu/deduction";//查询抵迪数据
    public static String setbu = SERVER + "v1/csc/rule/bu/deduction";//抵迪是否修改
    /**
     * Same path as merchant_csr but built on SERVER_UC. The two strings are equal only while
     * SERVER_UC still holds its initial value.
     */
    public static String getMerchantData = SERVER_UC + "csr-uc/merchant";//查询商户
    /**
     * This and postConsultData start at "im/" on the SERVER_UC base rather than "csr-im/" on
     * SERVER, unlike MessageList, so they follow SERVER_UC when init() changes it.
     */
    public static String getConsultList = SERVER_UC + "im/queryUserAdvisoryList";//获取用户消息列表
    public static String postConsultData = SERVER_UC + "im/replyAdvisory";//回复消息
    /**
     * Equal to FISTINFO ("csr-uc/shop") until init(), because only the base differs: XDDetail uses
     * SERVER_UC, FISTINFO uses SERVER.
     */
    public static String XDDetail = SERVER_UC + "csr-uc/shop";//查询商户对应门店店铺
    public static String VERSHOP = SERVER + "csr-uc/merchant/isExist";//货源信息
    public static String BANKLISI = SERVER + "csr-payment-op/api/payment/bank/getBankList";//银行列表

    public static String getBankBranchList = SERVER + "csr-payment-op/api/payment/bank/getBankBranchList";//支行列表
    public static String JINJIAN = SERVER + "csr-uc/shopImport";//批量进件
    /**
     * A full literal on the same host as SERVER's initial value rather than SERVER plus a path.
     * Changing SERVER and calling init() leaves it on this host, since init() writes the same
     * literal back.
     */
    public static String OSSUTL = "https://api.shopsvc.example/csr-aaa/getOssToken";//oss v1版本
    /**
     * 通道商户号查询
     */
    public static String getChannelMerchant = SERVER + "csr-uc/merchantIndustry";

    /*登录*/
    public static String LOGINCODE = SERVER + "csr-aaa/aaa/authentication/sms/login";
    public static String FORGETPWD = SERVER + "csr-aaa/aaa/authentication/forget/password";

    /*更新*/
    public static String UPDATE = SERVER + "csr-op/op/application/queryNewVersion";
    public static String TODAYORDER = SERVER + "csr-order/order/findOfflineOrdersTwo";
    public static String TODAYORDERACOUNT = SERVER + "csr-order/order/findOfflineOrdersAmount";
    public static String QRCODEBASEURL = "https://qrpay.shopsvc.example/#/?merchant=";// 二维码 + 商户号 + 子商号


    /*钱多多*/
    public static String income_day = SERVER + "csr-op/op/report/channel/income/day";
    public static String BUSHOP = SERVER + "csr-op/op/phase2/buSharShop/list";//bu工作室中获取店铺

    //车点抵迪下单列表 查询接口
    public static String ODDERLIST = SERVER + "csr-order2/order2/queryUserOrderPageList";

    public static String IUNFO = SERVER + "csr-uc/findIndividualByUserNetworkId";//获取个人信息
    public static String CANCEL_HUOLI_DIALOG = SERVER + "csr-uc/alertCancelByUserId";//消除活力值弹窗
    public static String BINDPERSON = SERVER + "csr-uc/bindRSByPhoneOrImportCode";//绑定个人代码

    public static String PTOKEN = SERVER + "csr-aaa/aaa/oauth2/token/access";//或许token
    public static String FANSLIST = SERVER + "csr-uc/findFansListByUserNetworkId";//粉丝列表
    public static String TIJIAO = SERVER + "csr-uc/activateIncomeAccount";//提交开通id信息
    public static String ZHUXIAO = SERVER + "csr-uc/userCancellation";//注销账户


    /*一键取件数量查询*/
    public static String onePassNum = SERVER + "csr-aaa/aaa/one/pass/day/num";//一键取件数量查询

    /*一键取件*/
    public static String onepass = SERVER + "csr-aaa/aaa/one/pass/updStatus";//一键取件

    /*Wei登录*/
    public static String WEILOGIN = SERVER + "csr-aaa/aaa/third/login";//第三方登录

    /*绑定*/
    public static String WEIBIND = SERVER + "csr-aaa/aaa/third/binding";//Wei绑定

    /*解绑*/
    public static String UNBIND = SERVER + "csr-aaa/aaa/third/unBinding";//Wei解绑

    /*绑定信息*/
    public static String BININFO = SERVER + "csr-aaa/aaa/third/binding/info";

    /*查询是否已绑定微信*/
    public static String BINDHAVE = SERVER + "csr-aaa/aaa/third/binding/auth";

    /*老版本刷新token*/
    public static String RETOKEN = SERVER + "csr-aaa/aaa/oauth2/token/refresh2";//老版本刷新token

    /*收藏列表*/
    public static String FAVLIST = SERVER + "csr-comm/co/commodityCollection/getMyCollectionList";//收藏列表
    /*足迹列表*/
    public static String LOOKLIST = SERVER + "csr-comm/co/commodityScan/getMyScanList";//足迹列表
    /*删除收藏足迹*/
    public static String SAVE_DE = SERVER + "csr-comm/co/commodityCollection/addOrCancel";

    /*一键取件登录*/
    public static String ONEPASS_LOGIN = SERVER + "csr-aaa/aaa/one/pass/login";

    /*vip认证*/
    public static String JIHUOVIP = SERVER + "csr-uc/buyExperienceVIP";

    public static String RECOMMEND = SERVER + "csr-comm/co/recommend/content";
    public static String GROWTH_VALUE = SERVER + "csr-uc/addGrowthValueByUserNetworkId";//添加活力值
    public static String ONSALE_SEARCH = SERVER + "csr-comm/co/onsale/search";//搜索
    public static String POPULAR = SERVER + "csr-comm/hotWords/queryHotWordsList";//热门搜索
    public static String TIME_LIMIT = SERVER + "csr-comm/co/recommend/getTimeLimitRecommends";//首页轮播图

    public static String DE_TYPE = SERVER + "csr-comm/co/commodity/detail";//商品详情

    public static String SHARE_ON = SERVER + "csr-comm/co/shareComm/shareCommInfo";//活力抽奖
    public static String OPEN_VIP = SERVER + "csr-uc/addGrowthValueForCommercialBehaviorByUserNetworkId";//vip 活力值添加
    /**
     * Declared among the share endpoints but rebuilt near the very end of init(). The position of
     * a field here has no effect on when init() refreshes it.
     */
    public static String getSunCode = SERVER + "csr-comm/co/shareComm/getSunCode";//获取二维码的另外一种


    //获取钱多多
    public static String MY_ASSERT = SERVER + "csr-account/account/bu/myAssert";//我的资产接口

    /**
     * A separate endpoint from getCityList. This one ends in "getListByLevel" with no trailing
     * slash, while getCityList ends in "area/".
     */
    public static String CITY_LIST = SERVER + "csr-op/op/area/getListByLevel";//省市区街道层级查询
    public static String Certification_status = SERVER + "csr-uc/user/queryRealInfo";//查询是否认证

    //极光认证验证码关闭
    public static String CODE_CANCEL = SERVER + "SendSms";

    public static String IMG_LOG = SERVER + "csr-comm/co/recommend/addRecommendImgeTextClickLog";//首页轮播图点击

    /**
     * A different field from upInfo further down, whose name differs only in letter case; upInfo
     * points at "csr-uc/set/user/info", this one at "csr-aaa/aaa/system/info".
     */
    public static String UPINFO = SERVER+"csr-aaa/aaa/system/info";//更新

    /*召回*/
    public static String RECALL = SERVER + "csr-uc/user/recall/page";//列表
    public static String RECALL_LINK = SERVER + "csr-uc/create/recall/short/link";//生成连接
    public static String RECALL_AWARDS = SERVER + "csr-uc/recall/receive/awards";//领取钱多多


    /*日常任务*/
    public static String USER_TASK_LIST = SERVER+"csr-activity/api/utaskaction/usableUserTaskList";//页面用户可用任务列列表
    public static String RECEIVE_TASK = SERVER+"csr-activity/api/utaskrate/add";//领取任务 生成领取记录
    public static String RECEIVE_AWARD = SERVER+"csr-activity/api/utaskrate/award";// 领取任务奖励

    //手机认证
    public static String INFO_PHONE = SERVER+"csr-uc/personals/phone";
    //查询京东sku商品优惠券
    public static String PHASE_SKU_DETAIL = SERVER + "csr-activity/queryDetail";
    //京东sku商品
    public static String JINGDONG_SKU_LIST = SERVER + "csr-comm/jd/cps/queryJdGoods";

    /**
     * Concatenating with the empty string gives a String equal to SERVER, so this is the bare base
     * URL with no path. If SERVER were null, the result would be the text "null", because Java
     * string concatenation does not throw on null.
     */
    public static String SHIMING =""+SERVER;//实名登录

    public static String specialShopTab= SERVER +"csr-comm/v1/api/specialShop/info/getList";//特卖店铺tab栏

    public static String getBuUserSignin= SERVER +"csr-activity/buPlanet/queryHomeLoading";//获取bu星球签到信息
    public static String doBuUserSignin= SERVER +"csr-activity/buPlanet/buUserSignIn";//签到
    public static String specialShopList= SERVER +"csr-comm/v1/api/specialShop/commodity/getList";//获取商品列表
    public static String EXTEBSIONLISI= SERVER +"csr-uc/wechat/groups";//推广列表
    public static String CETAREEXTEBSION= SERVER +"";//创建
    public static String modifyGroupName= SERVER +"csr-uc/wechatgroup/setwechatrobotnickname";//修改群名称
    public static String modifyGroupWelcome= SERVER +"csr-uc/wechatgroup/setwelcomewords";//修改欢迎语
    /**
     * The doubled slash after "csr-uc" is part of the stored string, and init() writes the same
     * text, so the value is identical before and after the call.
     */
    public static String modifyAutoSend= SERVER +"csr-uc//wechatgroup/setautosend";//自动发送
    public static String getClassificationList= SERVER +"csr-comm/co/category/commodity/api";//分类列表接口
    public static String getAssistantGroupList= SERVER +"csr-comm/co/assistant/commPage";//分类列表接口
    public static String getMoveTop= SERVER +"csr-comm/co/assistant/top";//置顶接口

    public static String getHomefregmentTabList= SERVER +"csr-comm/jd/cps/queryJdGoodsGroup";//京东分类列表接口
    public static String getHomefregmentJDList= SERVER +"csr-comm/jd/cps/queryJdCpsGoods";//京东列表接口
    public static String getShiwuList= SERVER +"csr-comm/co/shopStore/goodsCommPage";
    public static String getTicketList= SERVER +"csr-comm/co/shopStore/localTicketPage";

    /**
     * merchantAdd and merchantRemove use "csr-comm/assistant/..." without the "co/" segment that
     * getAssistantGroupList and getMoveTop carry.
     */
    public static String merchantAdd= SERVER +"csr-comm/assistant/merchant/add";
    public static String merchantRemove= SERVER +"csr-comm/assistant/merchant/delete";
    public static String queryWechatGroupPush= SERVER +"csr-uc/wechatgroup/queryWechatGroupPush";//查询群推送列表
    public static String getJDShareLink= SERVER +"csr-comm/jd/cps/createShareLinkBySubunionid";//获取JD分享链接

    /**
     * Holds the same string as cancelExtension, and init() rebuilds both identically, so the two
     * actions cannot be told apart by URL alone.
     */
    public static String cancelApply= SERVER +"csr-uc/wechatgroup/statusoperator";//取消申请
    public static String cancelExtension= SERVER +"csr-uc/wechatgroup/statusoperator";//取消推广
    public static String cancelGroup= SERVER +"csr-uc/wechatgroup/delete";//删除群

    public static String SUPPLIER_REFER_INFO_ZI= SERVER +"csr-uc/loading/refer/info";//获取服务商/操作商/供应商
    public static String FU_LIST= SERVER +"csr-uc/uniform/queryUniform";//获取服务商
    public static String SUMBIT_NEW_TER= SERVER +"csr-uc/auto/terminal";//提交信息
    public static String GET_TERMINAL_DETAIL= SERVER +"csr-uc/terminalProvider";//获取终端服务商信息

    public static String LOGINPWD= SERVER +"csr-aaa/aaa/verify/user/phone";//登录判断手机号
    public static String LOGINPASSWORD= SERVER +"csr-aaa/aaa/ilife/login/pwd";//手机号 密码登录
    public static String CHECKPASSWORD= SERVER +"csr-aaa/aaa/verity/pwd";//校验密码

    public static String CHECKGROUP= SERVER +"csr-uc/wechatgroup/validCreateWechatGroup";//判断是否可以创群
    public static String LOGINOUTNEW= SERVER +"csr-aaa/aaa/ilife/app/logout";
    public static String SHEBENLIST= SERVER +"csr-aaa/aaa/ilife/device/info";//设备列表
    public static String SHEBEDEL= SERVER +"csr-aaa/aaa/del/device/info";//删除设备
    //忘记密码
    public static String FORGETWORD= SERVER +"csr-aaa/aaa/ilife/forget/password";
    public static String SERPWDLOGIN= SERVER +"csr-aaa/aaa/ilife/set/pwd";//设置密码

    public static String WEIPWD= SERVER +"csr-aaa/aaa/third/set/pwd";//wei设置密码

    /**
     * With empty text on both sides of SERVER, this equals the base URL exactly. init() resets it
     * with "" + SERVER, which gives the same result.
     */
    public static String ZHIFUBAOBIND= ""+SERVER+"";
    //余额钱多多
    public static String YUMONEY= SERVER +"csr-op/op/withdraw/accountForC";
    /**
     * init() rebuilds this one last, after every other field, yet it still depends only on SERVER,
     * so that position has no effect on its value.
     */
    public static String GET_YU_E= SERVER +"csr-op/op/withdraw/accountForCTotal";

    public static String VIPTYPE= SERVER +"csr-uc/personal/findBaseByUserId";
    public static String OPENBU=SERVER +"csr-uc/bu/issue";
    public static String readShareGetBU = SERVER +"csr-comm/co/commodityScan/readShare";
    public static String shareCommImgGetBU = SERVER +"csr-comm/co/shareComm/shareCommImg";

    /**
     * GETAIPAYINFO, AIPAYBIND, AIPAYPWD and ZHIFUBAOBIND carry no path, so each equals SERVER.
     * init() resets them from the current base, which keeps them tracking it.
     */
    public static String GETAIPAYINFO= ""+SERVER+"";
    //爱付余额支付
    public static String AIPAYBIND= ""+SERVER+"";

    public static String AIPAYPWD= ""+SERVER+"";

    public static String upInfo= SERVER +"csr-uc/set/user/info";

    public static String FINDPASSWORD= SERVER +"csr-aaa/aaa/pwd/change/ilife";//找回密码
    /**
     * The initial path ends in "/ilife". init() reassigns it to "csr-aaa/aaa/sms/valid" without
     * that suffix, so the endpoint differs before and after the call.
     */
    public static String MESSAFECHECK= SERVER +"csr-aaa/aaa/sms/valid/ilife";//验证码
    public static String MESSAGEINFO= SERVER +"csr-aaa/aaa/sms/msg/ilife";
    public static String UPDPWD= SERVER +"csr-aaa/aaa/sms/forget/pwd/ilife";
    /**
     * Holds the same URL as GET_NEWUSER_CONFIG further down. Both are rebuilt from SERVER with the
     * same "csr-comm/co/config/list" path.
     */
    public static String IS_OPEN_THIRD_ADS= SERVER +"csr-comm/co/config/list";
    public static String SEATCH_LIST_FROM_JD=SERVER +"csr-comm/jd/cps/jdGoods";
    //JD师范
    public static String JD_AREA_GOODS = SERVER +"csr-comm/jd/cps/queryJdJingFen";
    //官方商城
    public static String GUANFANG_AREA_GOODS = SERVER +"csr-comm/co/shopStore/goodsRecommendCommPage";
    ////金链
    public static String JINLIAN = SERVER +"csr-uc/general/ac/1";
    //查询可用代金券
    public static String CASH_USER_AVAILABLE = SERVER +"csr-csc/csc/cash/volume/userAvailable";
    //查询弹窗代金券信息
    public static String USER_CASH_INFO = SERVER +"csr-csc/csc/cash/volume/userCashCouponInfo";
    //兑换代金券
    public static String USER_DUIHUAN_CASH = SERVER +"csr-csc/csc/cash/volume/manualReceive";
    //发放弹窗代金券
    public static String HOMR_DIALOG_CASH = SERVER +"csr-csc/csc/cash/volume/autoGrant";
    //bu大冒险完成任务
    public static String BU_TASK_CPMPLETE = SERVER +"csr-activity/api/taskPackage/subTask/complete";
    /**
     * This includes the "csr-activity/subTask/live/stop" path both before and after init()
     * runs.
     */
    public static String LIVE_END = SERVER +"csr-activity/subTask/live/stop";
    //查询广告位
    public static String GET_AD_CONFIG_LIST = SERVER +"csr-comm/adConfigs/list";
    //新用户优惠券弹框配置
    public static String GET_NEWUSER_CONFIG = SERVER +"csr-comm/co/config/list";
    public static String LOOPTASK_FINISH = SERVER +"csr-activity/loopTask/finish";
    //反馈
    public static String USER_FEED_BACK = SERVER +"csr-op/op/feedback/user/insert";
    //打开宝箱
    public static String RECEIVE_TREASURE_BOX_BU = SERVER +"csr-activity/buPlanet/receiveTreasureBoxBu";
    //云闪付进度
    public static String YUNSHANFU_PROGRESS = SERVER +"csr-order2/cloudQuick/queryCloudQuickProcess";
    //开通vip变量
    public static String GET_masterActiveMemberConfig = SERVER +"csr-uc/activeMember/activeMemberOpenConfig";
    //同城好物
    public static String GET_merchantGoodComm = SERVER +"csr-comm/co/shopStore/merchantGoodComm";
    //京精选
    public static String GET_JD_JINGXUAN = SERVER +"csr-comm/jd/cps/queryJdFeatured";
    //发现页 附近门店
    public static String GET_FUJIN_STORELIST = SERVER +"csr-uc/storeList";
    //领取官方卡密
    public static String USER_EXCHANGE_CREATE = SERVER +"csr-activity/app/adExchangeRecord/userExchangeCreate";

    /*版本切换*/
    public static void init() {
        // Rebuilds the fields from the current bases and literals. It reads SERVER but never
        // writes it, so the new host must be stored in SERVER first; until this call, readers keep
        // the initializer values. Each assignment depends only on bases and constants, so calling
        // it a second time yields the same values.
        LIVE_END = SERVER + "csr-activity/subTask/live/stop";
        UPDPWD = SERVER + "csr-aaa/aaa/sms/forget/pwd";
        //验证查询
        MESSAFECHECK = SERVER + "csr-aaa/aaa/sms/valid";
        // Unlike MESSAFECHECK and UPDPWD in this method, MESSAGEINFO keeps its "/ilife" suffix, so
        // its path matches the field initializer.
        MESSAGEINFO = SERVER + "csr-aaa/aaa/sms/msg/ilife";
        FINDPASSWORD = SERVER + "csr-aaa/aaa/pwd/change/ilife";
        /*余额和爱付*/
        upInfo = SERVER + "csr-uc/set/user/info";
        // These three payment entries get no path, so each ends up equal to whatever SERVER holds
        // at this point.
        AIPAYPWD = "" + SERVER;
        AIPAYBIND = "" + SERVER;
        GETAIPAYINFO = "" + SERVER;
        /*是否开通柿*/
        OPENBU = SERVER + "csr-uc/bu/issue";
        readShareGetBU = SERVER + "csr-comm/co/commodityScan/readShare";
        shareCommImgGetBU = SERVER + "csr-comm/co/shareComm/shareCommImg";
        /*vip类型*/
        VIPTYPE = SERVER + "csr-uc/personal/findBaseByUserId";
        /*资产域名*/
        YUMONEY = SERVER + "csr-op/op/withdraw/accountForC";
        /*设备列表*/
        SHEBENLIST = SERVER + "csr-aaa/aaa/ilife/device/info";
        /*密码设置登录*/
        SERPWDLOGIN = SERVER + "csr-aaa/aaa/ilife/set/pwd";
        SHEBEDEL = SERVER + "csr-aaa/aaa/del/device/info";//删除设备
        /*支付宝绑定状态*/
        ZHIFUBAOBIND = "" + SERVER;
        // The string here has two slashes between "third" and "set", while the field initializer
        // has one, so the value of WEIPWD changes once init() has run even when SERVER has not.
        WEIPWD = SERVER + "csr-aaa/aaa/third//set/pwd";
        FORGETWORD = SERVER + "csr-aaa/aaa/ilife/forget/password";
        /*ilife登出*/
        LOGINOUTNEW = SERVER + "csr-aaa/aaa/ilife/app/logout";
        /*判断是否能创建群*/
        CHECKGROUP = SERVER + "csr-uc/wechatgroup/validCreateWechatGroup";
        /*校验密码*/
        CHECKPASSWORD = SERVER + "csr-aaa/aaa/verity/pwd";
        /*ilife登录*/
        LOGINPASSWORD = SERVER + "csr-aaa/aaa/ilife/login/pwd";
        LOGINPWD = SERVER + "csr-aaa/aaa/verify/user/phone";
        /*获取终端服务商信息*/
        GET_TERMINAL_DETAIL = SERVER + "csr-uc/terminalProvider";
        /*提交信息*/
        SUMBIT_NEW_TER = SERVER + "csr-uc/auto/terminal";
        /*获取服务商*/
        FU_LIST = SERVER + "csr-uc/uniform/queryUniform";
        /*获取服务商/操作商/供应商*/
        SUPPLIER_REFER_INFO_ZI = SERVER + "csr-uc/loading/refer/info";
        /*修改群名称*/
        modifyGroupName = SERVER + "csr-uc/wechatgroup/setwechatrobotnickname";
        /*修改欢迎语*/
        modifyGroupWelcome = SERVER + "csr-uc/wechatgroup/setwelcomewords";
        /*自动发送*/
        modifyAutoSend = SERVER + "csr-uc//wechatgroup/setautosend";
        /*取消群*/
        cancelGroup = SERVER + "csr-uc/wechatgroup/delete";
        /*取消推广*/
        cancelExtension = SERVER + "csr-uc/wechatgroup/statusoperator";
        /*取消申请*/
        cancelApply = SERVER + "csr-uc/wechatgroup/statusoperator";
        // Set to "" + SERVER, so it equals the base itself, matching the empty path its
        // initializer appends.
        CETAREEXTEBSION = "" + SERVER;
        EXTEBSIONLISI = SERVER + "csr-uc/wechat/groups";
        /*实名登录关键字*/
        AIL_CODE = SERVER + "csr-cap/otherApi/getAuthInfo";

        /*实名登录*/
        SHIMING = "" + SERVER;
        REAL_NAME = SERVER + "csr-uc/user/checkRealNameAuthentication";
        Certification_status = SERVER + "csr-uc/user/queryRealInfo";

        /*实名登录*/
        SHIMING = "" + SERVER;

        /**
         * sku 域名替换
         */
        JINGDONG_SKU_LIST = SERVER + "csr-comm/jd/cps/queryJdGoods";


        /*修改手机号验证*/
        INFO_PHONE = SERVER + "csr-uc/personals/phone";


        /*sku详情域名*/
        PHASE_SKU_DETAIL = SERVER + "csr-activity/queryDetail";

        // ACCOUNT_INFO and myBalance are rebuilt before SERVER_UC changes. They depend only on
        // SERVER, so their position relative to that assignment has no effect on their values.
        ACCOUNT_INFO = SERVER + "csr-account/account/info";
        myBalance = SERVER + "csr-account/account/myBalance/page";
        SERVER_UC = "https://test.api.paysvc.example/";
        // Reset to the same literal as its initializer, so QRCODE_SCAN and QRCODE_CHECK keep their
        // values. It precedes them, so a different literal here would reach both.
        SERVER_QRCODE = "https://api.paysvc.example/csr-demo";

        LOGIN = SERVER + "csr-aaa/aaa/authentication/pwd/login";

        LOGINS = SERVER + "csr-aaa/aaa/authentication/pwd/login2";

        JPSH = SERVER + "csr-uc/saveUserDevice";
        JPSHOUT = SERVER + "csr-uc/userOutDevice";

        myAssert = SERVER + "csr-account/account/bu/myAssert";

        userShopController = SERVER + "csr-aaa/aaa/csr-uc/shop";

        SHOP_EDIT = SERVER + "csr-aaa/aaa/csr-uc/shop/update";

        merchant_csr = SERVER + "csr-uc/merchant";

        role_network = SERVER + "csr-uc/role/network";

        login_status = SERVER + "csr-uc/network/status";

        findBy_NetworkId = SERVER + "csr-uc/merchant/findByNetworkId";

        MARKINGTICKET_LIST = SERVER + "csr-aaa/aaa/shelf/marketingTicket/list";


        TicketGoods = SERVER + "csr-aaa/aaa//shelf/marketingTicketGoods";



        APPLICABLEP_SHOP = SERVER + "csr-aaa/aaa/csr-uc/applicableShop/list";


        infogetAccId =  SERVER +"csr-account/account/info/accId";


        MessageList = SERVER +"csr-im/v1/im/querySystemMessageList";

        // Reads SERVER_QRCODE as it was just assigned above, not SERVER, so a new SERVER host does
        // not move the QR code endpoints.
        QRCODE_SCAN = SERVER_QRCODE +"/demo/qrcode/scan";
        QRCODE_CHECK = SERVER_QRCODE +"/demo/qrcode/check";



        bulist = SERVER + "csr-account/account/bu/flow/list";

        tokenAccess = SERVER + "csr-aaa/aaa/oauth2/token/access";//或许token



        // Uses the SERVER_UC value assigned earlier in this method. From here on it no longer
        // matches role_network, even though both share the "csr-uc/role/network" path.
        getRoles = SERVER_UC + "csr-uc/role/network";//查询角色

        getCityList = SERVER + "csr-op/op/area/";//获取城市列表

        getTradingArea = SERVER + "csr-op/op/circle";//根据城市id去找商圈

        getOrderList = SERVER + "csr-order/order/lastOrder";

        // Reassigned to the same literal as its initializer. It does not follow SERVER.
        BaseUrl = "http://ops-test.merchant.paysvc.example/#";
        /*员工信息新增*/
        empadd = SERVER + "csr-aaa/aaa/csr-uc/empAdd";

        /*员工信息修改*/
        empEdit = SERVER + "csr-aaa/aaa/csr-uc/empEdit";

        /*员工列表*/
        empList = SERVER + "csr-aaa/aaa/csr-uc/empList";


        terminalServiceProvider = SERVER + "csr-uc/merchant/terminalServiceProvider";//查询终端服务商列表


        /*运营公司*/
        operator = SERVER + "csr-uc/operator";//查询运营公司列表

        supplier_lst = SERVER + "csr-uc/merchant/supplier/list";//查询供应商列表


        shop_list = SERVER + "csr-uc/shop/list";//查询商户下店铺列表


        shop_update = SERVER + "csr-aaa/aaa/csr-uc/shop/update";//更新商户店铺信息

        getuserInfo = SERVER + "csr-uc/personal";//获取用户信息

        FISTINFO = SERVER + "csr-uc/shop";

        TICKTLIST = SERVER + "shelf/ticket/list";//管理优惠券数据

        SEROCHZHONGUAN = SERVER + "csr-uc/terminalProvider/search";

        CODE = SERVER + "csr-aaa/aaa/authentication/sms/send";//发送短信验证码

        GETSHOPLIST = SERVER + "csr-uc/shop/overview";//api//强停总店铺list

        DINGDAN = SERVER + "csr-order/dailyCollectionDetails";

        BANNERURL = SERVER + "csr-op/op/ad/200";//bennar地址

        SETPWD = SERVER + "csr-aaa/aaa/authentication/editPwd";

        YANCODE = SERVER + "csr-aaa/aaa/authentication/sms/validateCode";

        SHOEQUANLISI = SERVER + "csr-uc/userAuthorization/allList";

        userAuthorizations = SERVER + "csr-uc/userAuthorizations";

        LOGINOUT = SERVER + "csr-aaa/aaa/authentication/loginout";

        TOMONEY = SERVER + "csr-account/account/info/income";
        SHOUMUN = SERVER + "csr-order/order/todayCustomer";

        //抵迪
        getBUDeduction = SERVER_UC + "csr-csc/v1/csc/rule/bu/deduction";
        setbu = SERVER + "v1/csc/rule/bu/deduction";

        // Now on the SERVER_UC host set at the start of this block, so it no longer equals
        // merchant_csr, which was rebuilt from SERVER.
        getMerchantData = SERVER_UC + "csr-uc/merchant";

        //聊天页面

        getConsultList = SERVER_UC + "im/queryUserAdvisoryList";
        postConsultData = SERVER_UC + "im/replyAdvisory";

        //查询商户下店铺

        XDDetail = SERVER_UC + "csr-uc/shop";
        /*导入货源店铺信息*/
        VERSHOP = SERVER + "csr-uc/merchant/isExist";

        /*银行列表*/
        BANKLISI = SERVER + "csr-payment-op/api/payment/bank/getBankList";

        /*支行列表*/
        getBankBranchList = SERVER + "csr-payment-op/api/payment/bank/getBankBranchList";

        /*进件*/
        JINJIAN = SERVER + "csr-uc/shopImport";

        /*OSS V1值*/
        OSSUTL = "https://api.shopsvc.example/csr-aaa/getOssToken";
        /**
         * 通道商户号查询
         */
        getChannelMerchant = SERVER + "csr-uc/merchantIndustry";

        /*验证码登录*/
        LOGINCODE = SERVER + "csr-aaa/aaa/authentication/sms/login";

        /*忘记密码*/
        FORGETPWD = SERVER + "csr-aaa/aaa/authentication/forget/password";

        /*检查跟新*/
        UPDATE = SERVER + "csr-op/op/application/queryNewVersion";

        /*又连wifi获取url*/
        AP_URL = SERVER + "csr-im/v1/im/mqtt/queryMqttConfig";

        /*检测是否绑定设备*/
        AP_BIND_SER = SERVER + "csr-im/v1/im/mqtt/queryMqttDeviceInfo";

        /*今日订单列表2.0*/
        TODAYORDER = SERVER + "csr-order/order/findOfflineOrdersTwo";

        /*今日订单金额*/
        TODAYORDERACOUNT = SERVER + "csr-order/order/findOfflineOrdersAmount";

        /*二维码服务商id*/
        QRCODEBASEURL = "https://qrpay.shopsvc.example/#/?merchant=";

        /*钱多多*/
        income_day = SERVER + "csr-op/op/report/channel/income/day";

        /*bu工作室店铺*/
        BUSHOP = SERVER + "csr-op/op/phase2/buSharShop/list";

        /*车店抵迪2.0*/
        ODDERLIST = SERVER + "csr-order2/order2/queryUserOrderPageList";

        /*个人信息*/
        IUNFO = SERVER + "csr-uc/findIndividualByUserNetworkId";

        /*弹窗消除活力值*/
        CANCEL_HUOLI_DIALOG = SERVER + "csr-uc/alertCancelByUserId";

        /*绑定个人代码*/
        BINDPERSON = SERVER + "csr-uc/bindRSByPhoneOrImportCode";

        // Rebuilt with the same path as tokenAccess earlier in this method, so the two remain
        // equal after the call.
        PTOKEN = SERVER + "csr-aaa/aaa/oauth2/token/access";//或许token

        /*粉丝列表*/
        FANSLIST = SERVER + "csr-uc/findFansListByUserNetworkId";

        /*提交开通id信息*/
        TIJIAO = SERVER + "csr-uc/activateIncomeAccount";

        /*注销账户*/
        ZHUXIAO = SERVER + "csr-uc/userCancellation";


        /*一键取件数量查询*/
        onePassNum = SERVER + "csr-aaa/aaa/one/pass/day/num";

        /*一键取件*/
        onepass = SERVER + "csr-aaa/aaa/one/pass/updStatus";

        /*Wei登录*/
        WEILOGIN = SERVER + "csr-aaa/aaa/third/login";
        /*Wei绑定*/
        WEIBIND = SERVER + "csr-aaa/aaa/third/binding";
        /*Wei解绑*/
        UNBIND = SERVER + "csr-aaa/aaa/third/unBinding";
        /*绑定信息*/
        BININFO = SERVER + "csr-aaa/aaa/third/binding/info";
        /*查询是否已绑定*/
        BINDHAVE = SERVER + "csr-aaa/aaa/third/binding/auth";
        /*老版本刷新token*/
        RETOKEN = SERVER + "csr-aaa/aaa/oauth2/token/refresh2";
        /*收藏列表*/
        FAVLIST = SERVER + "csr-comm/co/commodityCollection/getMyCollectionList";
        /*足迹列表*/
        LOOKLIST = SERVER + "csr-comm/co/commodityScan/getMyScanList";

        SAVE_DE = SERVER + "csr-comm/co/commodityCollection/addOrCancel";

        /*一键登录*/
        ONEPASS_LOGIN = SERVER + "csr-aaa/aaa/one/pass/login";

        /*vip认证*/
        JIHUOVIP = SERVER + "csr-uc/buyExperienceVIP";

        RECOMMEND = SERVER + "csr-comm/co/recommend/content";

        GROWTH_VALUE = SERVER + "csr-uc/addGrowthValueByUserNetworkId";

        ONSALE_SEARCH = SERVER + "csr-comm/co/onsale/search";

        POPULAR = SERVER + "csr-comm/hotWords/queryHotWordsList";

        TIME_LIMIT = SERVER + "csr-comm/co/recommend/getTimeLimitRecommends";

        DE_TYPE = SERVER + "csr-comm/co/commodity/detail";

        SHARE_ON = SERVER + "csr-comm/co/shareComm/shareCommInfo";

        OPEN_VIP = SERVER + "csr-uc/addGrowthValueForCommercialBehaviorByUserNetworkId";

        MY_ASSERT = SERVER + "csr-account/account/bu/myAssert";

        CITY_LIST = SERVER + "csr-op/op/area/getListByLevel";

        CODE_CANCEL = SERVER + "SendSms";

        IMG_LOG = SERVER + "csr-comm/co/recommend/addRecommendImgeTextClickLog";


        /*召回*/
        RECALL = SERVER + "csr-uc/user/recall/page";
        RECALL_LINK = SERVER + "csr-uc/create/recall/short/link";
        RECALL_AWARDS = SERVER + "csr-uc/recall/receive/awards";

        /*日常任务*/
        USER_TASK_LIST = SERVER+"csr-activity/api/utaskaction/usableUserTaskList";//页面用户可用任务列列表
        RECEIVE_TASK = SERVER+"csr-activity/api/utaskrate/add";//领取任务 生成领取记录
        RECEIVE_AWARD = SERVER+"csr-activity/api/utaskrate/award";

        UPINFO = SERVER+"csr-aaa/aaa/system/info";//更新
        specialShopTab= SERVER +"csr-comm/v1/api/specialShop/info/getList";//特卖店铺tab栏
        getBuUserSignin= SERVER +"csr-activity/buPlanet/queryHomeLoading";//获取bu星球签到信息
        doBuUserSignin= SERVER +"csr-activity/buPlanet/buUserSignIn";//签到
        specialShopList= SERVER +"csr-comm/v1/api/specialShop/commodity/getList";//获取商品列表
        getClassificationList= SERVER +"csr-comm/co/category/commodity/api";//分类列表接口
        getAssistantGroupList= SERVER +"csr-comm/co/assistant/commPage";//分类列表接口
        getMoveTop= SERVER +"csr-comm/co/assistant/top";//置顶接口
        getHomefregmentTabList= SERVER +"csr-comm/jd/cps/queryJdGoodsGroup";//京东分类列表接口
        getHomefregmentJDList= SERVER +"csr-comm/jd/cps/queryJdCpsGoods";//京东列表接口
        getShiwuList= SERVER +"csr-comm/co/shopStore/goodsCommPage";
        getTicketList= SERVER +"csr-comm/co/shopStore/localTicketPage";
        merchantAdd= SERVER +"csr-comm/assistant/merchant/add";
        merchantRemove= SERVER +"csr-comm/assistant/merchant/delete";
        queryWechatGroupPush= SERVER +"csr-uc/wechatgroup/queryWechatGroupPush";//查询群推送列表
        getJDShareLink= SERVER +"csr-comm/jd/cps/createShareLinkBySubunionid";//获取JD分享链接
        // Any new endpoint has to be declared as a field and also reassigned in this method to
        // follow a changed SERVER. A field missing from init() keeps the base it captured during
        // class initialization.
        getSunCode= SERVER +"csr-comm/co/shareComm/getSunCode";//获取二维码的另外一种

        /*发现页 第三方广告开关*/
        IS_OPEN_THIRD_ADS = SERVER +"csr-comm/co/config/list";

        /*京东搜索*/
        SEATCH_LIST_FROM_JD=SERVER +"csr-comm/jd/cps/jdGoods";
        /*JD 精选*/
        JD_AREA_GOODS = SERVER +"csr-comm/jd/cps/queryJdJingFen";
        /*官方商城*/
        GUANFANG_AREA_GOODS = SERVER +"csr-comm/co/shopStore/goodsRecommendCommPage";
        /*防疫首页*/
        JINLIAN = SERVER +"csr-uc/general/ac/1";

        //查询可用代金券
        CASH_USER_AVAILABLE = SERVER +"csr-csc/csc/cash/volume/userAvailable";
        //查询弹窗代金券信息
        USER_CASH_INFO = SERVER +"csr-csc/csc/cash/volume/userCashCouponInfo";
        //兑换代金券
        USER_DUIHUAN_CASH = SERVER +"csr-csc/csc/cash/volume/manualReceive";
        //发放弹窗代金券
        HOMR_DIALOG_CASH = SERVER +"csr-csc/csc/cash/volume/autoGrant";
        //bu大冒险完成任务
        BU_TASK_CPMPLETE = SERVER +"csr-activity/api/taskPackage/subTask/complete";
        //查询广告位
        GET_AD_CONFIG_LIST = SERVER +"csr-comm/adConfigs/list";
        //新用户优惠券弹框配置
        GET_NEWUSER_CONFIG = SERVER +"csr-comm/co/config/list";
        //循环任务
        LOOPTASK_FINISH = SERVER +"csr-activity/loopTask/finish";
        //反馈
        USER_FEED_BACK = SERVER +"csr-op/op/feedback/user/insert";
        //打开宝箱
        RECEIVE_TREASURE_BOX_BU = SERVER +"csr-activity/buPlanet/receiveTreasureBoxBu";
        //云闪付进度
        YUNSHANFU_PROGRESS = SERVER +"csr-order2/cloudQuick/queryCloudQuickProcess";
        //开通vip变量
        GET_masterActiveMemberConfig = SERVER +"csr-uc/activeMember/activeMemberOpenConfig";
        //同城好物
        GET_merchantGoodComm = SERVER +"csr-comm/co/shopStore/merchantGoodComm";
        //京精选
        GET_JD_JINGXUAN = SERVER +"csr-comm/jd/cps/queryJdFeatured";
        //发现页附近门店
        GET_FUJIN_STORELIST = SERVER +"csr-uc/storeList";
        //发现页 领取官方卡密
        USER_EXCHANGE_CREATE = SERVER +"csr-activity/app/adExchangeRecord/userExchangeCreate";
        //余额钱多多
        GET_YU_E = SERVER +"csr-op/op/withdraw/accountForCTotal";
    }
}
