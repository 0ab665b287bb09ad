/*
 * Holds a server reply as a result code and a failure-reason code, plus a failure message, a
 * single value, a string map and an untyped object. Nested constant classes group the status codes
 * for each kind of request. All codes are strings, so they must be compared with equals rather
 * than ==. Result and reason values overlap within one class, so a code means something only
 * together with the field it was read from and the class it is checked against.
 */
package com.seltalix.android.entity;

import java.util.Map;

/**
 * Json解析类
 */
public class ResponseData {

	/**
	 * Failure reasons for token decoding, empty amounts, an empty trade password, balance and a
	 * wrong trade password. The values skip 4 and 5.
	 */
	public static final class StatusBuyVoFund {
		/**
		 * 返回解码错误（请求中带的token不能解码出来用户名跟时间）
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回赠送 以及 剩余金额不能为空
		 */
		public static final String FAILURE_REASON_JSON_NULL = "1";

		/**
		 * 返回交易密码不能为空
		 */
		public static final String FAILURE_REASON_PARMS_NULL = "2";
		
		/**
		 * 返回用户赠送和奖励可用余额值
		 */
		public static final String FAILURE_REASON_BALANCE_ERRO = "3";

		/**
		 * 交易密码有误
		 */
		public static final String FAILURE_REASON_TRADE_PWD_ERRO = "6";

	}

	/**
	 * Generic outcome codes: "0" means failure and "1" means success.
	 */
	public static final class Status {
		/**
		 * 返回结果 失败
		 */
		public static final String RESULT_FAILURE = "0";

		/**
		 * 返回结果 成功
		 */
		public static final String RESULT_SUCCESS = "1";

	}

	/**
	 * 查询是否是新手任务时返回码的描述
	 */
	public static final class NoviceTaskSystem {

	}

	/**
	 * 领取每日签到的红包 返回的status
	 */
	public static final class UserSign {

		/**
		 * 结果 失败
		 */
		public static final String RESULT_FAILURE = "0";

		/**
		 * 结果 成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 返回解码错误（请求中带的token不能解码出来用户名跟时间）
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回用户id为空
		 */
		public static final String FAILURE_REASON_USERID_NULL = "1";

		/**
		 * 返回用户id不存在
		 */
		public static final String FAILURE_REASON_USER_NOT_EXITS = "2";

		/**
		 * Failure reason "4". In UserSign, the reasons "0" to "2" share their values with
		 * RESULT_FAILURE and RESULT_SUCCESS, so only the field a string came from decides its
		 * meaning.
		 */
		public static final String FAILURE_REASON_SIGN_THREE = "4";

		/**
		 * 返回签到时间错误
		 */
		public static final String FAILURE_REASON_SIGN_TIME_ERRO = "5";

		/**
		 * 签到次数
		 */
		public static final String KEY_SIGN_COUNT = "signCount";

		/**
		 * 奖赏的文案内容
		 */
		public static final String KEY_REWARDS_CONTENT = "rewardsCon";
	}

	/**
	 * 注册 返回的status
	 */
	public static final class StatusRegister {

		/**
		 * 返回解码错误
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";
		/**
		 * 返回用户名或密码有误
		 */
		public static final String FAILURE_REASON_PARAMS_ERROR = "1";
		/**
		 * 用户已存在
		 */
		public static final String FAILURE_REASON_USER_EXIST = "2";

		/**
		 * 返回推荐人不存在
		 */
		public static final String FAILURE_REASON_REFEREE_USER_NOT_EXIST = "3";
		/**
		 * 返回注册手机号码记录错误
		 */
		public static final String FAILURE_REASON_ERROR = "4";

		/**
		 * 注册超过最大次数
		 */
		public static final String FAILURE_REASON_REGISTERMAX = "5";

		/**
		 * 注册成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 注册失败
		 */
		public static final String RESULT_FAILURE = "-1";
	}

	/**
	 * Send states are words, not digits: "complete" means sent and "init" means not sent. An
	 * equals check against either string decides the outcome.
	 */
	public static final class SendMsgStatus {

		public static final String SEND_SUCCESS = "complete";
		public static final String SEND_FAILURE = "init";
	}

	/**
	 * Codes for resetting the login password. RESULT_FAILURE and FAILURE_REASON_DECRYPT are both
	 * "0", and RESULT_SUCCESS and FAILURE_REASON_USER_NO_REGISTER are both "1", so the field being
	 * checked decides the meaning.
	 */
	public static final class StatusResetLoginPwd {

		/**
		 * 返回解码错误
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";
		/**
		 * 用户未注册
		 */
		public static final String FAILURE_REASON_USER_NO_REGISTER = "1";

		/**
		 * 更新失败
		 */
		public static final String FAILURE_REASON_UPDATE_FAILURE = "2";

		/**
		 * 登录密码修改成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 登录密码修改失败
		 */
		public static final String RESULT_FAILURE = "0";
	}

	/**
	 * 修改用户信息 返回的status
	 */
	public static final class StatusModifyUser {
		/**
		 * 修改成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 修改失败
		 */
		public static final String RESULT_FAILURE = "0";

		/**
		 * 返回解码错误
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回userId为空
		 */
		public static final String FAILURE_REASON_USERID_NULL = "1";

		/**
		 * 用户未注册
		 */
		public static final String FAILURE_REASON_USER_NOT_EXIST = "2";

		/**
		 * json字符转换错误
		 */
		public static final String FAILURE_REASON_JSON_ERRO = "3";

		/**
		 * 编号错误
		 */
		public static final String FAILURE_REASON_ID_ERROR = "4";
	}

	/**
	 * 修改交易/登录密码 返回的status
	 */
	public static final class StatusChangePwd {
		/**
		 * 修改成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 修改失败
		 */
		public static final String RESULT_FAILURE = "0";

		/**
		 * 返回解码错误
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回旧密码有误
		 */
		public static final String FAILURE_REASON_OLD_PWD_ERRO = "1";

		/**
		 * 返回密码类型有误
		 */
		public static final String FAILURE_REASON_PWD_TYPE_ERRO = "2";

		/**
		 * 返回服务器查询数据库错误
		 */
		public static final String FAILURE_REASON_DB_ERRO = "3";
	}

	/**
	 * 上传照片 返回的status
	 */
	public static final class StatusUploadPicture {
		/**
		 * 上传成功
		 */
		public static final String RESULT_SUCCESS = "1";

		/**
		 * 上传失败
		 */
		public static final String RESULT_FAILURE = "0";

		/**
		 * userId为空
		 */
		public static final String FAILURE_REASON_USERID_NULL = "0";

		/**
		 * 照片为空
		 */
		public static final String FAILURE_REASON_PICTURE_NULL = "1";

		/**
		 * 文件保存失败
		 */
		public static final String FAILURE_REASON_FILE_SAVE_FAIL = "2";

		/**
		 * 图片照片修改 失败
		 */
		public static final String FAILURE_REASON_PICTURE_MODIFY_FAIL = "3";
	}

	/**
	 * 积分提现 返回的status
	 */
	public static final class StatusGetCash {
		
		/**
		 * 返回解码错误（请求中带的token不能解码出来用户名跟时间）
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回userId为空
		 */
		public static final String FAILURE_REASON_USERID_NULL = "1";

		/**
		 * 返回交易密码错误
		 */
		public static final String FAILURE_REASON_TRADE_PWD_ERRO = "2";
		
		/**
		 * 返回提现积分输入错误
		 */
		public static final String FAILURE_REASON_CASH_ERRO = "3";
		
		/**
		 * 返回积分余额不足
		 */
		public static final String FAILURE_REASON_BALANCE_ERRO = "4";
		
		/**
		 * 返回其它意想不到的错误
		 */
		public static final String FAILURE_REASON_OTHER = "5";
		
		/**
		 * 返回成功
		 */
		public static final String RESULT_SUCCESS = "1";
		
		/**
		 * 返回失败
		 */
		public static final String RESULT_FAILURE = "0";
	}
	
	/**
	 * 消费积分转赠 返回的status
	 */
	public static final class StatusPvTransfer {
		
		/**
		 * 返回解码错误（请求中带的token不能解码出来用户名跟时间）
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回赠送、转入id必填字段为空
		 */
		public static final String FAILURE_REASON_MUST_CONTENT_NULL = "1";

		/**
		 * 返回userId为空
		 */
		public static final String FAILURE_REASON_USERID_NULL = "2";

		/**
		 * 返回交易密码错误
		 */
		public static final String FAILURE_REASON_TRADE_PWD_ERRO = "3";
		
		/**
		 * 返回其它意想不到的错误
		 */
		public static final String FAILURE_REASON_OTHER = "4";
		
		/**
		 * 返回创建消费积分转赠的申请失败
		 */
		public static final String FAILURE_REASON_PV_TRANSFER_APPLY = "5";
		
		/**
		 * 返回消费积分转入用户未达到100
		 */
		public static final String FAILURE_REASON_PV_TOO_LITTLE = "8";
		
		/**
		 * 返回成功
		 */
		public static final String RESULT_SUCCESS = "1";
		
		/**
		 * 返回失败
		 */
		public static final String RESULT_FAILURE = "0";
	}

	/**
	 * 信用积分被赠送 返回的status
	 */
	public static final class CreditSocreStatus {

		/**
		 * 返回赠送的用户编号为空
		 */
		public static final String FAILURE_FRIEDN_ID_NULL = "3";

		/**
		 * 返回赠送的用户不存在
		 */
		public static final String FAILURE_FRIEDN_NOT_EXIST = "4";

		/**
		 * 赠送的信用积分为空
		 */
		public static final String FAILURE_TO_SCORE_NULL = "5";

		/**
		 * 其它意想不到的错误
		 */
		public static final String FAILURE_ERRO_OTHER = "6";

		/**
		 * 赠送信用积分不足
		 */
		public static final String FAILURE_TO_SCORE_MORE_THAN_3 = "7";

		/**
		 * 被赠送的用户积分不足 5分时
		 */
		public static final String FAILURE_TO_TOTAL_SCORE_MORE_THAN_5 = "8";

		/**
		 * 好友信用积分达到上限
		 */
		public static final String FAILURE_FRIEND_SCORE_FULL = "9";
		/**
		 * 自己积分不够
		 */
		public static final String FAILURE_MY_SCORE_NOT_ENOUGH = "10";

		/**
		 * 返回解码错误（请求中带的token不能解码出来用户名跟时间）
		 */
		public static final String FAILURE_REASON_DECRYPT = "0";

		/**
		 * 返回userId为空
		 */
		public static final String FAILURE_USERID_NULL = "1";

		/**
		 * 返回用户不存在
		 */
		public static final String FAILURE_USER_NOT_EXIST = "2";

	}
	
	/**
	 * Outcome code. The constants above give "1" for success and "0" for failure, except
	 * StatusRegister, which uses "-1" for failure.
	 */
	private String result;
	/**
	 * The same reason string means different things in different classes. For example, "2" is an
	 * existing user under StatusRegister but a wrong password type under StatusChangePwd.
	 */
	private String failureReason;
	/**
	 * Readable text, kept apart from the coded reason and set only through setFailureMessage.
	 */
	private String failureMessage;
	
	/**
	 * A single extra string, set only through setVaule.
	 */
	private String vaule;
	/**
	 * Extra key-value strings. getMap returns this same map, not a copy, so changes made through
	 * it show up in this object.
	 */
	private Map<String,String> map;
	/**
	 * Untyped payload. Callers cast it to the type they expect, and a wrong cast throws
	 * ClassCastException at the caller.
	 */
	private Object obj;
	/**
	 * Sets only result and failure reason; message, value, map and object stay null.
	 */
	public ResponseData(String result, String failureReason) {
		super();
		this.result = result;
		this.failureReason = failureReason;
	}
	
	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public ResponseData() {
		super();
	}
	
	public String getFailureMessage() {
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	/**
	 * Returns the stored code unchanged, or null if neither the constructor nor setResult supplied
	 * one.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Returns the stored reason unchanged. It is null after the no-argument constructor until
	 * setFailureReason is called.
	 */
	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}
	
	public String getVaule() {
		return vaule;
	}

	public void setVaule(String vaule) {
		this.vaule = vaule;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
