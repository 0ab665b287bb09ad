/*
 * Static checks for form input: phone numbers, ID card numbers, passwords, e-mail addresses,
 * purchase and withdrawal amounts, and bank card numbers. The form-level methods run their checks
 * in a fixed order and stop at the first failure. Most of them show one toast through ToastUtils
 * for that failure and return false, so the user sees one message at a time. login, and the phone
 * step inside joinVoShop, fail without a toast. Most forms reuse the low-level predicates
 * isMobile, validatePwd, isIdentity and isEmail, so changing one of those changes every form that
 * calls it. yanZhengToken and hasLoginToken deal with login state rather than input.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.home.LoginOutActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Validate {

	/**
	 * 验证手机格式
	 */
	public static boolean isMobile(Context mContext, String mobile) {
		// matches() needs the whole string to be '1' followed by exactly ten more digits, 11
		// characters in all. A 10-digit string fails, and so does any string holding a letter or a
		// space.
		String num = "[1][0-9][0-9]{9}";// "[1]"代表第一位为数字1，后面是0～9的数字，共10位。
		return Pattern.compile(num).matcher(mobile).matches();
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobile(String mobile) {
		// Empty or null returns false here, before subSequence(0, 1) could fail on an empty
		// string.
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		// Only the first character and the length are checked, so any 11-character string starting
		// with 1 passes, even one holding letters; the regex overload above is stricter.
		return mobile.subSequence(0, 1).equals("1") && mobile.length() == 11;
	}

	
	 /**
	  * Parses a server response and, when its "code" field equals the string "10001", opens
	  * LoginOutActivity from the activity that ExitUtils reports as topmost. A body that is not
	  * JSON, or that has no "code" key, throws JSONException, which is only printed, so nothing
	  * else happens.
	  */
	 public static void yanZhengToken(String result){
	        try {
				JSONObject jsonObject=new JSONObject(result);
				String code=jsonObject.getString("code");
				if (code.equals("10001")){
						ToolUtlis.startActivityAnim(ExitUtils.getInstance().getTopActivity(), LoginOutActivity.class, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

	    }
	/**
	 * 是否有登录信息
	 *
	 * @return
	 */
	public static boolean hasLoginToken() {

		// True only when the stored user object and its inner info object both exist;
		// getNewUserInfo is called once for each of the two checks.
		return SPDBService.getNewUserInfo() != null && SPDBService.getNewUserInfo().getUserInfoInfo() != null;
	}
	
	/**
	 * 验证身份证号码
	 */
	public static boolean isIdentity(String identity) {
		// Shape check for an 18-character ID: six digits not starting with 0, a four-digit year
		// starting 1-9, a two-digit month and a two-digit day, then either four digits or three
		// digits plus x/X.
		String num = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])(\\d{4}|\\d{3}(x|X))$";
		boolean b = Pattern.compile(num).matcher(identity).matches();
		if (b) {
			int[] wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 }; // 加权因子
			int[] vi = { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 }; // 校验码
			int sum = 0;
			// Weighted sum of the first 17 characters. Each one is parsed on its own, and the
			// regex above guarantees they are digits.
			for (int i = 0; i < 17; i++) {
				sum += Integer.parseInt(identity.substring(i, i + 1)) * wi[i];
			}
			// The remainder, 0 to 10, picks the expected last character: a remainder of 2 needs X,
			// any other needs vi[mod]. For example, remainder 0 needs "1" and remainder 3 needs
			// "9".
			int mod = sum % 11;
			String checksum = identity.substring(17);
			if (mod == 2) { // 如果为2的话，说明校验码应为10
				return checksum.equals("X") || checksum.equals("x") ? true : false;
			} else {
				if (checksum.equals("X") || checksum.equals("x")) {
					return true;
				}
				// parseInt is reached only with a digit here. The regex allows x/X as the only
				// non-digit last character, and that case has already returned.
				return Integer.parseInt(checksum) == vi[mod];
			}
		}
		// b is false here: the shape check failed, so no checksum was computed.
		return b;
	}

	// 验证登陆密码
	public static boolean validatePwd(String strPwd) {
		// Leading and trailing whitespace is ignored, so " abc123 " passes; a null argument throws
		// NullPointerException at trim.
		strPwd=strPwd.trim();
		// \w is letters, digits and underscore, and 6 to 16 of them are needed. "abc_12" passes;
		// "abc 12" and "abc-12" fail.
		String regEx = "\\w{6,16}";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(strPwd);
		return matcher.matches();
	}

	// 验证密码为6位
	public static boolean validatePwd1(String strPwd) {
	// Passes only at a length of exactly 6, with characters of any kind.
	if (strPwd.length()<=6&&strPwd.length()>=6){
		return true;
	}
	   return  false;
	}

	/**
	 * 注册的验证
	 */
	public static boolean register(Context context, boolean bl, String mobile, String pwd, String validCode, String invitation_mobile, String eContract) {
		// Order of checks: agreement flag, phone, password, verification code, then the optional
		// inviter phone.
		if (!bl) {
			ToastUtils.TextToast(context, "同意用户协议", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!isMobile(context, mobile)) {
			ToastUtils.TextToast(context, "请正确输入11位注册手机号码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!validatePwd(pwd)) {
			ToastUtils.TextToast(context, "请输入除换行符、空格之外的任意字符6-16位", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(validCode)) {
			ToastUtils.TextToast(context, "请输入收到的验证码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// An empty inviter phone is allowed; only a non-empty one must pass isMobile.
		if (!TextUtils.isEmpty(invitation_mobile)&&!isMobile(context, invitation_mobile)) {
			ToastUtils.TextToast(context, "请正确输入11位邀请人手机号码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * Same phone and password rules as register, but silent: a failure returns false with no
	 * toast.
	 */
	public static boolean login(Context context, String mobile, String pwd, String validCode) {
		if (!isMobile(context, mobile)) {
			return false;
		}
		if (!validatePwd(pwd)) {
			return false;
		}
		return true;
	}

	public static boolean perfectInfo(Context context, String name, String city, int provinceId) {

		// A provinceId of -1 fails the same way as an empty city.
		if (TextUtils.isEmpty(city)||provinceId==-1) {
			ToastUtils.TextToast(context, "请选择城市", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	public static boolean changePassword(Context context, String oldPassword, String password, String rePassword, String vercode) {
		// Both passwords go through validatePwd, so 6-16 word characters. rePassword needs no
		// check of its own because it must then equal the already valid new password. The dynamic
		// code must be non-empty.
		if (!validatePwd(oldPassword)) {
			ToastUtils.TextToast(context, "请输入原安全码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!validatePwd(password)) {
			ToastUtils.TextToast(context, "请输入6位安全码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!password.equals(rePassword)) {
			ToastUtils.TextToast(context, "请确认安全码相同", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(vercode)) {
			ToastUtils.TextToast(context, "请输入动态码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	public static boolean changePassword2(Context context, String password, String rePassword, String vercode) {
		// Same steps as changePassword without the old-password check.
		if (!validatePwd(password)) {
			ToastUtils.TextToast(context, "请输入6-16位登录密码", ToastUtils.LENGTH_SHORT);
			return false;
		}


		if (!password.equals(rePassword)) {
			ToastUtils.TextToast(context, "请确认密码相同", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(vercode)) {
			ToastUtils.TextToast(context, "请输入动态码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}


	/**
	 * Same as changePassword2 without the dynamic-code step.
	 */
	public static boolean changePassword4(Context context, String password, String rePassword) {
		if (!validatePwd(password)) {
			ToastUtils.TextToast(context, "请输入6-16位登录密码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (!password.equals(rePassword)) {
			ToastUtils.TextToast(context, "请确认密码相同", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	public static boolean changePassword3(Context context, String password, String rePassword, String vercode) {

		// Only the length is checked: exactly 6 characters of any kind pass. A null password
		// throws NullPointerException.
		if (!(password.length()<=6&&password.length()>=6)) {
			ToastUtils.TextToast(context, "请输入6位数字密码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (!password.equals(rePassword)) {
			ToastUtils.TextToast(context, "请确认密码相同", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(vercode)) {
			ToastUtils.TextToast(context, "请输入动态码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	public static boolean changePassword6(Context context, String password, String rePassword) {

		// Same length rule as changePassword3, without the dynamic-code step.
		if (!(password.length()<=6&&password.length()>=6)) {
			ToastUtils.TextToast(context, "请输入6位数字密码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		if (!password.equals(rePassword)) {
			ToastUtils.TextToast(context, "请确认密码相同", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}


	/**
	 * 验证邮箱地址是否正确
	 */
	public static boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/*
	验证购买金额
	 */
	public static boolean buyVoProduct(Context context, String jine, double max_money) {
		Double restul = 0.00;
		if (TextUtils.isEmpty(jine)) {
			ToastUtils.TextToast(context, "请输入购买金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// Any parse failure, for example "abc" or "1,000", becomes a toast and false.
		try {
			restul = Double.valueOf(jine);
		} catch (Exception e) {
			ToastUtils.TextToast(context, "请正确输入购买的金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// Both bounds are inclusive: 100 and max_money themselves pass, while 99.5 fails the
		// minimum.
		if (restul < 100) {
			ToastUtils.TextToast(context, "购买金额必须大于100", ToastUtils.LENGTH_SHORT);
			return false;
		} else if (restul > max_money) {
			ToastUtils.TextToast(context, "购买金额必须在" + max_money + "金额范围内", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	/*
	验证购买金额和安全码
	 */
	public static boolean buyVoTreasure(Context context, String jine, double max_money, String anquanma) {
		// Same amount rules as buyVoProduct; after them, the security code must pass validatePwd.
		Double restul = 0.00;
		if (TextUtils.isEmpty(jine)) {
			ToastUtils.TextToast(context, "请输入购买金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		try {
			restul = Double.valueOf(jine);
		} catch (Exception e) {
			ToastUtils.TextToast(context, "请正确输入购买的金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (restul < 100) {
			ToastUtils.TextToast(context, "购买金额必须大于100", ToastUtils.LENGTH_SHORT);
			return false;
		} else if (restul > max_money) {
			ToastUtils.TextToast(context, "购买金额必须在" + max_money + "金额范围内", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!validatePwd(anquanma)) {
			ToastUtils.TextToast(context, "安全码必须6-16位", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}


	/*
      验证法人、身份证、地址、手机号、城市和邮箱
       */
	public static boolean joinVoShop(Context context, String faren, String faren_idcard, String address, String phone, String city, String email) {

		if (TextUtils.isEmpty(faren)) {
			ToastUtils.TextToast(context, "请输入法人姓名", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!isIdentity(faren_idcard)) {
			ToastUtils.TextToast(context, "请正确输入18位身份证号码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(address)) {
			ToastUtils.TextToast(context, "请输入详细地址", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// A phone that fails the regex returns false with no toast, unlike the other steps.
		if (!isMobile(context, phone)) {
			return false;
		}
		if (TextUtils.isEmpty(city)) {
			ToastUtils.TextToast(context, "请选择城市", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// The email is required: a blank or non-matching address falls through to the toast, and a
		// null email throws NullPointerException at trim.
		if (email.trim().length() != 0 && isEmail(email)) {
			return true;
		}
		ToastUtils.TextToast(context, "请输入正确的邮箱地址", ToastUtils.LENGTH_SHORT);
		return false;
	}

	/*
	添加银行卡
	 */
	public static boolean bankCard(Context context, String kaihu_name, String bank_name, String bank_no) {

		if (TextUtils.isEmpty(kaihu_name)) {
			ToastUtils.TextToast(context, "请完善资料", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(bank_name)) {
			ToastUtils.TextToast(context, "请选择开户银行", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(bank_no)) {
			ToastUtils.TextToast(context, "请输入银行卡号", ToastUtils.LENGTH_SHORT);
			return false;
		}
		// Only the length is checked, 15 to 30 characters inclusive, with no digit check.
		if (bank_no.length() < 15 || bank_no.length() > 30) {
			ToastUtils.TextToast(context, "请输入正确的银行卡号", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}


	/**
	 * Same rules as bankCard, but the dynamic code is checked before the card number, so when both
	 * are missing the code message is shown.
	 */
	public static boolean unBankCard(Context context, String kaihu_name, String bank_name, String bank_no, String code) {

		if (TextUtils.isEmpty(kaihu_name)) {
			ToastUtils.TextToast(context, "请完善资料", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(bank_name)) {
			ToastUtils.TextToast(context, "请选择开户银行", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtils.TextToast(context, "请输入动态码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(bank_no)) {
			ToastUtils.TextToast(context, "请输入银行卡号", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (bank_no.length() < 15 || bank_no.length() > 30) {
			ToastUtils.TextToast(context, "请输入正确的银行卡号", ToastUtils.LENGTH_SHORT);
			return false;
		}


		return true;
	}

	public static boolean unBankCards(Context context, String code) {


		if (TextUtils.isEmpty(code)) {
			ToastUtils.TextToast(context, "请输入动态码", ToastUtils.LENGTH_SHORT);
			return false;
		}

		return true;
	}


	public static boolean getCash(Context context, String yuer, String tixian, String anquanma) {
		// Order of checks: balance present, amount present, both parse, amount not above balance,
		// then the security code.
		if (TextUtils.isEmpty(yuer)) {
			ToastUtils.TextToast(context, "提现余额不足", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(tixian)) {
			ToastUtils.TextToast(context, "请输入提现金额", ToastUtils.LENGTH_SHORT);
			return false;
		}

		// A trailing "元" is removed before parsing, e.g. "120.5元" gives 120.5; other text throws
		// NumberFormatException, which becomes a toast and false.
		float money;
		float tixian_money;
		try {
			money = Float.valueOf(org.apache.commons.lang.StringUtils.removeEnd(yuer, "元"));
			tixian_money = Float.valueOf(org.apache.commons.lang.StringUtils.removeEnd(tixian, "元"));
		} catch (NumberFormatException e) {
			ToastUtils.TextToast(context, "请正确输入提现金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		System.out.println(tixian_money + "====" + money);
		// Equal amounts pass. With a balance of "100元", an amount of "120" fails here and "100"
		// passes.
		if (tixian_money > money) {
			ToastUtils.TextToast(context, "余额不足，请重新输入提现金额", ToastUtils.LENGTH_SHORT);
			return false;
		}
		if (!validatePwd(anquanma)) {
			ToastUtils.TextToast(context, "请输入6-16位安全码", ToastUtils.LENGTH_SHORT);
			return false;
		}
		return true;
	}


}
