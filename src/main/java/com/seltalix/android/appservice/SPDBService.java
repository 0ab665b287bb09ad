/*
 * Keeps per-login state as string, boolean and number entries through SPUtils, under fixed keys or
 * keys built by putting a caller-supplied id or type in front of a fixed suffix. Object values
 * (UserInfo, Datas, Terminal, Bank, FindbynetworkInfo) are stored as strings made by Java
 * serialization: the ObjectOutputStream bytes are mapped to chars through ISO-8859-1 and then
 * URL-encoded, and each deSerialization method undoes these steps in reverse order. The ad config
 * list is stored as Gson JSON instead. Reading user info falls back in layers: first the
 * "userInfo" entry, then a Datas rebuilt from the saved network info, the token and the userId.
 */
package com.seltalix.android.appservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.AdConfigBean;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.PersonalUserInfo;
import com.seltalix.android.entity.UserInfo;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Holds only static methods; the gson field is the only state in the class.
 */
public class SPDBService {

    public static boolean isLogin(Context context) {
        // Login status depends only on whether a non-empty "token" entry exists. The Context
        // argument is not read.
        return !TextUtils.isEmpty((String) SPUtils.getFromApp("token", ""));
    }

    public static boolean isLoginIM(Context context) {
        // True only when the stored "loginim" value equals "19". A missing entry reads as "", so
        // it returns false.
        return "19".equals((String) SPUtils.getFromApp("loginim", ""));
    }

    public static void putLoginIm(Context context, String token) {
        SPUtils.saveToAccount("loginim", token);
    }

    public static boolean isCreateShortcut(Context context) {
        // The cast to boolean expects the stored value to be a Boolean, as putCreateShortcut
        // writes it; without an entry the default false is returned.
        return (boolean) SPUtils.getFromApp("create_icon", false);
    }

    public static void putCreateShortcut(Context context) {
        SPUtils.saveToApp("create_icon", true);
    }

    public static boolean putUserInfo(Context context, UserInfo userInfo) {
        // If serialization throws, value stays "" and that empty string is still passed to
        // saveToApp. The result is whatever saveToApp returns, not whether serialization worked.
        String value = "";
        try {
            value = serialize(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SPUtils.saveToApp("userInfo", value);
    }

    /**
     * Uses the same "userInfo" key as putUserInfo, so whichever ran last decides the stored type.
     * getUserInfo casts to UserInfo and getNewUserInfo casts to Datas, so each can read only one
     * of the two.
     */
    public static boolean putNewUserInfo(Context context, Datas userInfo) {
        String value = "";
        try {
            value = serializeNew(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SPUtils.saveToApp("userInfo", value);
    }

    /**
     * 获取旧的用户信息内容
     */
    public static UserInfo getUserInfo(Context context) {
        String value = (String) SPUtils.getFromApp("userInfo", "");
        UserInfo userInfo = null;
        try {
            // For an empty entry, URLDecoder returns "" and the ObjectInputStream constructor
            // throws EOFException (an IOException) on the missing stream header, so userInfo stays
            // null.
            userInfo = deSerialization(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // The fallback copies only the user id, nickname and head image from the Datas'
        // PersonalUserInfo into a new UserInfo. The result is not saved back.
        if (userInfo == null) {
            Datas nerUser = getNewUserInfo(context);
            if (nerUser != null) {
                PersonalUserInfo personInfo = nerUser.getUserInfoInfo();
                userInfo = new UserInfo();
                userInfo.setUserId(personInfo.getUserId());
                userInfo.setNickName(personInfo.getNickname());
                userInfo.setImgurl(personInfo.getHeadImg());
            }
        }
        return userInfo;
    }

    /**
     * 获取新的用户信息内容
     */
    public static Datas getNewUserInfo(Context context) {
        // Same read as getUserInfo but cast to Datas. An empty entry, one that fails to decode, or
        // one that holds a UserInfo all lead on to getNetUserInfo.
        String value = (String) SPUtils.getFromApp("userInfo", "");
        Datas userInfo = null;
        try {
            userInfo = deSerializationNew(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        if (userInfo == null) {
            userInfo = getNetUserInfo();
        }

        return userInfo;
    }


    /**
     * Overload without a Context; the logic is the same as getNewUserInfo(Context).
     */
    public static Datas getNewUserInfo() {
        String value = (String) SPUtils.getFromApp("userInfo", "");
        Datas userInfo = null;
        try {
            userInfo = deSerializationNew(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        if (userInfo == null) {
            userInfo = getNetUserInfo();
        }
        return userInfo;
    }

    /**
     * 现在的登录（验证码、密码、微信、支付宝）保存的是网点信息（PutNetInfo）、userId与登录token，由它们组成用户信息
     */
    private static Datas getNetUserInfo() {
        // Needs both a decodable "netInfo" entry and a non-empty token, or else it returns null.
        // The userId comes from the "userId" entry and may be "". The Datas is rebuilt on every
        // call and never stored.
        FindbynetworkInfo net = getFindnetInfo();
        String token = getLoginToken();
        if (net == null || TextUtils.isEmpty(token)) {
            return null;
        }
        Datas userInfo = new Datas();
        userInfo.setToken(token);
        userInfo.setUserInfoInfo(new PersonalUserInfo((String) SPUtils.getFromApp("userId", ""), net.userPhone, net.nickName,
                net.realname, net.headPortrait, String.valueOf(net.isOld)));
        return userInfo;
    }

    /**
     * 将对象序列化为String
     *
     * @throws IOException
     */
    public static String serialize(UserInfo userInfo) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // ISO-8859-1 maps each byte 0–255 to the char with the same code, so toString and the
        // later getBytes round-trip the bytes exactly. URLEncoder then writes non-ASCII chars as
        // UTF-8 %XX escapes; for example, byte 0xAC becomes U+00AC, then "%C2%AC", and decoding as
        // UTF-8 gives U+00AC and byte 0xAC back.
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(userInfo);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + str);
        return str;
    }

    /**
     * 将对象序列化为String
     *
     * @throws IOException
     */
    public static String serializeNew(Datas userInfo) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Writes the same encoded format as serialize, here for a Datas, so only
        // deSerializationNew can read it back.
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(userInfo);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + str);
        return str;
    }

    public static UserInfo deSerialization(String str) throws IOException, ClassNotFoundException {
        // Reverses serialize: URL-decode as UTF-8, then turn each char back into one byte. A
        // string not made by the matching serialize method fails in ObjectInputStream or in the
        // cast, and callers catch that.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        UserInfo userInfo = (UserInfo) ois.readObject();
        ois.close();
        bais.close();
        return userInfo;
    }

    /**
     * Throws ClassCastException if the stored object is a UserInfo rather than a Datas.
     */
    public static Datas deSerializationNew(String str) throws IOException, ClassNotFoundException {
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        Datas userInfo = (Datas) ois.readObject();
        ois.close();
        bais.close();
        return userInfo;
    }

    /**
     * 获取userId
     */
    public static String getUserId(Context context) {
        // Prefers the "userId" entry. Only when it is empty does it use the id inside
        // getNewUserInfo. Each of those calls repeats the storage read and deserialization.
        String userId = (String) SPUtils.getFromApp("userId", "");
        if (TextUtils.isEmpty(userId)) {
            if (getNewUserInfo(context) != null && getNewUserInfo(context).getUserInfoInfo() != null) {
                userId = getNewUserInfo(context).getUserInfoInfo().getUserId();
            }
        }
        return userId;
    }

    /**
     * Both getLoginToken overloads read the same "token" key and return "" when it is absent.
     */
    public static String getLoginToken(Context context) {
        String token = (String) SPUtils.getFromApp("token", "");
        if (TextUtils.isEmpty(token)) {
        }
        return token;
    }

    public static String getLoginToken() {
        String token = (String) SPUtils.getFromApp("token", "");
        if (TextUtils.isEmpty(token)) {
        }
        return token;
    }

    public static String getRealName(Context context) {
        // When the "realname" entry is empty, a short toast is shown using the given context, and
        // the empty string is still returned.
        String token = (String) SPUtils.getFromApp("realname", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.TextToast(context, "数据获取失败，请重新登录", ToastUtils.LENGTH_SHORT);
        }
        return token;
    }

    public static String getMoblie(Context context) {
        // Reads the "userName" entry, the same key getPhone reads.
        String mobile = (String) SPUtils.getFromApp("userName", "");
        if (TextUtils.isEmpty(mobile)) {
        }
        return mobile;
    }

    public static void putUserId(Context context, String userId) {
        SPUtils.saveToApp("userId", userId);
    }

    public static void putInvitationType(String usertype, String type) {
        // The key is usertype followed by "invitationType", so each user type has its own entry.
        // For example, "2" gives "2invitationType", and a null usertype gives "nullinvitationType"
        // through string concatenation.
        SPUtils.saveToApp(usertype + "invitationType", type);
    }

    public static String getInvitationType(String usertype) {
        return (String) SPUtils.getFromApp(usertype + "invitationType", "");
    }

    //*********************RoleID********************//

    public static void putRoleIdype( String type) {
        // A single entry under "RoleIDTYPE"; getRoleIdype returns "" when it is absent.
        SPUtils.saveToApp("RoleIDTYPE",type);
    }
    public static String getRoleIdype() {
        return (String) SPUtils.getFromApp("RoleIDTYPE", "");
    }



    /**
     * 设置新用户引导页的状态
     */
    public static void putIsShowGuide(Context context, boolean isNewUser) {
        SPUtils.saveToApp("new_user_guide", isNewUser);
    }

    /**
     * 判断是否已显示新用户引导页
     */
    public static boolean getIsShowGuide(Context context) {
        // Without a stored flag this returns false.
        return (boolean) SPUtils.getFromApp("new_user_guide", false);
    }

    public static void putLogINToken(Context context, String token) {
        SPUtils.saveToApp("token", token);
    }

    /**
     * 获取是否是粉丝的md5
     */
    public static String getUserFansMD5(Context context, String userId) {
        // The key is the userId followed by "value_user_fans_md5", so each user has a separate MD5
        // entry. Reads and writes must pass the same userId.
        return (String) SPUtils.getFromApp(userId + "value_user_fans_md5", "");
    }

    public static void putUserFansMD5(Context context, String md5, String userId) {
        SPUtils.saveToApp(userId + "value_user_fans_md5", md5);
    }

    /**
     * 设置进行签到的日期
     *
     * @param context
     * @param date
     */
    public static void putCheckinDate(Context context, long date) {
        // Stored as a long; getCheckinDate casts the value back to long.
        SPUtils.saveToApp("value_check_in_date", date);
    }

    public static long getCheckinDate(Context context) {
        // Returns 0L when no check-in date has been saved.
        return (long) SPUtils.getFromApp("value_check_in_date", 0L);
    }

    /**
     * 设置当前连续的签到数量
     *
     * @param context
     * @param count
     */
    public static void putCheckinCount(Context context, int count) {
        SPUtils.saveToApp("value_check_in_count", count);
    }

    public static int getCheckinCount(Context context) {
        // Returns 0 when no count has been saved.
        return (int) SPUtils.getFromApp("value_check_in_count", 0);
    }
/**
 * 保存与会话相关的最后消息的接收时间
 *
 * @param context
 * @param date
 */
public static void putNewMsgTime(Context context, String type,String mUserID,long date) {
    // The key is "value" + type + mUserID. For example, "chat" and "42" give "valuechat42". Pairs
    // that join to the same text, such as ("a","bc") and ("ab","c"), share one entry.
    SPUtils.saveToApp("value" + type + mUserID, date);
}

    public static long getNewMsgTime(Context context, String type,String mUserID) {
        // When nothing has been saved for this key, the fixed default parsed here is returned.
        Long date = Long.parseLong("339177600000");
        return (long) SPUtils.getFromApp("value" + type + mUserID, date);
    }



//*****************************网点***********************************//
/**
 * 保存网点信息
 *
 */
public static boolean PutPeerson(String userType, Terminal net) {
    // Saves under userType + "perInfo". getTerminalInfo must be given the same prefix string to
    // read it back. If serialization fails, "" is saved.
    String value = "";
    try {
        value = serializeNetPerson(net);
    } catch (IOException e) {
        e.printStackTrace();
    }
    return SPUtils.saveToApp(userType + "perInfo", value);
}
    public static String serializeNetPerson(Terminal net) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(net);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + str);
        return str;
    }
    /**
     * Returns null when the entry is missing, cannot be decoded, or is not a Terminal, because
     * every exception is caught.
     */
    public static Terminal getTerminalInfo(String userId) {
        String value = (String) SPUtils.getFromApp(userId + "perInfo", "");
        Terminal net = null;
        try {
            net = deSerializationPerson(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return net;
    }
    /**
     * Same decoding steps as deSerialization, ending in a cast to Terminal.
     */
    public static Terminal deSerializationPerson(String str) throws IOException, ClassNotFoundException {
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        Terminal net = (Terminal) ois.readObject();
        ois.close();
        bais.close();
        return net;
    }

//***********************************保存Bank**********************************//
/**
 * 保存银行信息
 *
 */

    public static boolean PutBank(String userType, Bank bank) {
        // Saves under userType + "perBank". getBankInfo reads the same key when given the same
        // prefix. A serialization failure saves "".
        String value = "";
        try {
            value = serializeNetBank(bank);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SPUtils.saveToApp(userType + "perBank", value);
    }

    public static String serializeNetBank(Bank bank) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(bank);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + str);
        return str;
    }
    /**
     * Returns null when the entry is missing or fails to decode as a Bank.
     */
    public static Bank getBankInfo(String userId) {
        String value = (String) SPUtils.getFromApp(userId + "perBank", "");
        Bank bank = null;
        try {
            bank = deSerializationBank(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return bank;
    }
    public static Bank deSerializationBank(String str) throws IOException, ClassNotFoundException {
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        Bank bank = (Bank) ois.readObject();
        ois.close();
        bais.close();
        return bank;
    }



    //*****************************网点***********************************//
/**
 * 保存支行信息
 *
 */

    public static boolean PutNetInfo(Context context, FindbynetworkInfo net) {
        // Uses the fixed key "netInfo" with no prefix. getFindnetInfo reads it, and through it
        // getNetUserInfo builds the fallback user info.
        String value = "";
        try {
            value = serializeNet(net);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SPUtils.saveToApp( "netInfo", value);
    }
    public static String serializeNet(FindbynetworkInfo net) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(net);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + str);
        return str;
    }
    public static FindbynetworkInfo getFindnetInfo() {
        // Returns null when nothing is saved or the entry fails to decode as FindbynetworkInfo.
        String value = (String) SPUtils.getFromApp("netInfo", "");
        FindbynetworkInfo net = null;
        try {
            net = deSerializationNet(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return net;
    }
    public static FindbynetworkInfo deSerializationNet(String str) throws IOException, ClassNotFoundException {
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        FindbynetworkInfo net = (FindbynetworkInfo) ois.readObject();
        ois.close();
        bais.close();
        return net;
    }





    public static void putNotId( Context context,String Id) {
        SPUtils.saveToApp("notId", Id);
    }

    public static String getNotId(Context context) {
        // Returns "" when no id is stored; otherwise it returns the stored value.
        String notID = (String) SPUtils.getFromApp("notId", "");
        if (TextUtils.isEmpty(notID)) {

                return "";
        }
        return notID;
    }


    //*****************************云信信息***********************************//
    /**
     * 保存云信的accId
     *
     */

    public static void putAccID( Context context,String Id) {
        SPUtils.saveToApp("AccId", Id);
    }

    public static String getAccID(Context context) {
        // Returns "" when no AccId has been saved.
        String accId = (String) SPUtils.getFromApp("AccId", "");
        if (TextUtils.isEmpty(accId)) {
        }
        return accId;
    }




    //*******************************旧账号的数据保存（平台）****************************//
    /**
     * 保存旧账号的id
     *
     */

    public static void putOldId( String Id) {
        SPUtils.saveToApp("oldid", Id);
    }

    /**
     * 获取旧账号id
     */
    public static String getOldId() {
        // Returns the "oldid" entry, or "" when it is absent.
        String oldId = (String) SPUtils.getFromApp("oldid", "");
        if (TextUtils.isEmpty(oldId)) {
        }
        return oldId;
    }
    //*******************************旧账号的Token****************************//
    /**
     * 保存旧账号的Token
     *
     */

    public static void putOldToken( String Id) {
        SPUtils.saveToApp("oldtoken", Id);
    }

    /**
     * 获取旧账号Token
     */
    public static String getOldToken() {
        // Falls back to the current login token when no old token has been saved. If that is also
        // missing, the result is "".
        String oldToken = (String) SPUtils.getFromApp("oldtoken", "");
        if (TextUtils.isEmpty(oldToken)) {
            oldToken = getLoginToken();
        }
        return oldToken;
    }

    public static void putTui( String Id) {
        SPUtils.saveToApp("tuijian", Id);
    }

    public static String getTui() {
        // Returns "" when "tuijian" is empty; otherwise it returns the stored value.
        String tui = (String) SPUtils.getFromApp("tuijian", "");
        if (TextUtils.isEmpty(tui)) {

            return "";
        }
        return tui;
    }

    public static void putPhone( String Id) {
        SPUtils.saveToApp("phone_i", Id);
    }

    public static String getPhone() {
        // Reads "userName", the key getMoblie also uses, not the "phone_i" key that putPhone
        // writes.
        String phone = (String) SPUtils.getFromApp("userName", "");
        if (TextUtils.isEmpty(phone)) {

            return "";
        }
        return phone;
    }

    /**
     * 保存与处方单的Token
     *
     */

public static void putPrescriptionToken( String Id) {
    SPUtils.saveToApp("PrescriptionToken", Id);
}
/**
 * 保存刷新的Token
 *
 */

    public static void putRefreshToken( String Id) {
        SPUtils.saveToApp("RefreshToken", Id);
    }

    /**
     * 获取刷新的Token
     */
    public static String getRefreshToken() {
        // Returns "" when no refresh token has been saved.
        String refreshToken = (String) SPUtils.getFromApp("RefreshToken", "");
        if (TextUtils.isEmpty(refreshToken)) {
        }
        return refreshToken;
    }


    /**
     * 获取处方单Token
     */
    public static String getPrescriptionToken() {
        // Returns "" when no prescription token has been saved.
        return (String) SPUtils.getFromApp("PrescriptionToken", "");
    }


    /**
     * 保存百度的AccToken
     *
     */

    public static void putBaiDuAccToken( String Id) {
        SPUtils.saveToApp("baiduacctoken", Id);
    }
    /**
     * 获取百度的AccToken
     */
    public static String getBaiDuAccToken() {
        // Returns "" when nothing is stored under "baiduacctoken".
        return (String) SPUtils.getFromApp("baiduacctoken", "");
    }

    /**
     * 保存实名认证状态
     *
     */

    public static void putAuthenticationState( String Id) {
        SPUtils.saveToApp("authenticationState", Id);
    }
    /**
     * 获取实名认证状态
     */
    public static String getAuthenticationState() {
        // Returns "" when no authentication state has been saved.
        return (String) SPUtils.getFromApp("authenticationState", "");
    }

    /**
     * Both ad config methods replace this with a new Gson before use, so no configuration carries
     * over between calls.
     */
    private static Gson gson;

    /**
     * 保存广告配置（JSON）
     * @param configBeans
     */
    public static boolean putAdConfigList(BaseResponse<List<AdConfigBean>> configBeans ) {
        gson = new Gson();
        try {
            // Stores JSON from Gson, not the serialized format used for the other objects. Any
            // exception is logged and the method returns false.
            return SPUtils.saveToApp("AdConfigList", gson.toJson(configBeans));
        }catch (Exception e){
            KLog.d("------保存异常");
            e.printStackTrace();
        }

        return false;

    }

    /**
     * 获取广告配置
     */
    public static BaseResponse<List<AdConfigBean>> getAdConfigList(){
        BaseResponse<List<AdConfigBean>> adConfig = null;
        gson = new Gson();
        String value = (String) SPUtils.getFromApp("AdConfigList", "");
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // AdConfigBean elements inside the list rather than generic maps.
        Type type = new TypeToken<BaseResponse<List<AdConfigBean>>>() {
        }.getType();
        try {
            // For the empty default, Gson's fromJson returns null, so adConfig is null when no
            // config has been saved. Malformed JSON is caught and also leaves it null.
            adConfig = gson.fromJson(value,type);

        }catch (Exception e){
            KLog.d("------保存获取异常");
            e.printStackTrace();
        }
        return adConfig;
    }
    /**
     * 将对象序列化为String
     * @throws IOException
     */
    public static String serializeAdConfig(BaseResponse<List<AdConfigBean>> configBeans) throws IOException {
        // 创建序列化的OutputStream对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Produces the serialized form, not the JSON that putAdConfigList stores, so only
        // deSerializationAdConfig can read its output.
        ObjectOutputStream oos = new ObjectOutputStream(baos);//创建序列化输出流
        // 将要被序列化的对象写入到OutputStream中
        oos.writeObject(configBeans);
        // 序列化后转码用来保存
        String str = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        // 关闭流
        oos.close();
        baos.close();
        Log.d("serial", "serialize str ="+str);
        return str;
    }

    /**
     * 反序列化
     * @param str
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static BaseResponse<List<AdConfigBean>> deSerializationAdConfig(String str) throws IOException, ClassNotFoundException {
        // The cast checks only that the object is a BaseResponse, because generic type arguments
        // are not checked at runtime. A list holding other element types fails only when its
        // elements are used.
        String redStr = URLDecoder.decode(str,"UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 返回实例化的反序列化对象
        BaseResponse<List<AdConfigBean>> userInfo = (BaseResponse<List<AdConfigBean>>) ois.readObject();
        ois.close();
        bais.close();
        return userInfo;
    }


    public static String getCityName() {
        // Returns the literal "CityName", not a stored value.
        return "CityName";
    }


    public static void clearCurrentAccount(Context context) {
        // Removes a fixed list of keys, including some that no method here writes. Prefixed
        // entries such as invitation type, perInfo, perBank, per-user fans MD5 and message times
        // are not in the list, and neither are AccId, tuijian, baiduacctoken, authenticationState,
        // AdConfigList, create_icon or new_user_guide.
        SPUtils.remove(context, "login");
        SPUtils.remove(context, "loginim");
        SPUtils.remove(context, "userInfo");
        SPUtils.remove(context, "homeUserInfo");
        SPUtils.remove(context, "userId");
        SPUtils.remove(context, "value_user_fans_md5");
        SPUtils.remove(context, "value_check_in_date");
        SPUtils.remove(context, "value_check_in_count");
        SPUtils.remove(context, "value_check_in_date");
        SPUtils.remove(context, "token");
        SPUtils.remove(context, "butoken");
        SPUtils.remove(context, "netInfo");
        SPUtils.remove(context, "oldid");
        SPUtils.remove(context, "oldtoken");
        SPUtils.remove(context, "Privacyprotocol");
        SPUtils.remove(context, "phone_i");
        SPUtils.remove(context,"PrescriptionToken");
        SPUtils.remove(context,"RefreshToken");
        SPUtils.remove(context,"isPass");
        SPUtils.remove(context,"RoleIDTYPE");
        SPUtils.remove(context,"notId");
    }
}
