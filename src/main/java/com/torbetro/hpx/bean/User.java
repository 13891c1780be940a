/*
 * Keeps one cached user for the whole process and offers static helpers that read and write login
 * flags, version strings and major settings through SPUtil. getInstance loads the cached user once
 * from the "userdata" JSON, or makes an empty one if that JSON is empty. On every call it then
 * copies u_id into id and user_nicename into user_nickname. setUser and parseUserFromJsonInSP
 * replace the cached user. clearUserData resets preference keys and then nulls profile fields on
 * the same cached object. The instance methods valid and remove act on that static user, not on
 * this.
 */
package com.torbetro.hpx.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.util.SPUtil;

/**
 * 用户数据实体类
 * 
 */
public class User {

	/**
	 * Mirrors u_id; getInstance and setUser overwrite it, so a value set directly does not last.
	 */
	public String id;

	private String token;
	public String user_url;// 个人网址
	public String user_type;// 用户类型
	public String user_status;// 状态
	private String user_pass;// 登录密码
	public String user_nicename;// 用户个人资料填写的名字
	public String user_email;// 邮箱
	public String user_login;// 用户名,默认为电话
	public String user_activation_key;// 激活码
	public String sex;// 性别 0保密，1为男，2为女
	public String score;// 积分(已用作学习币)
	public String last_login_time;// 最后登录时间
	public String last_login_ip;// 最后登录ip
	public String identity;// 用户身份0:普通用户1:教师
	/**
	 * Source of id; getU_id turns null into "", while getId returns it raw.
	 */
	private String u_id;
	public String create_time;// 创建时间
	public String typeid;// 报考类型id
	public String classid;// 报名班级 id
	public String phone;// 电话
	public String invite;// 我的邀请码
	public String birthday;// 生日
	public String is_student;// 判断是否在学，0在学，1已毕业
	private String version;// 是否已经是众筹用户
	private String is_check;
	public String avatar;
	private String u_major;
	private String u_unique;
	public String is_upmarket;// 是否已经是升向用户
	private String mobile;
	public String true_name;// 真实姓名
	public String id_card;// 身份证号
	public String major;// 报考专业名称
	private String login_status;
	/**
	 * Overwritten from user_nicename on every getInstance call.
	 */
	public String user_nickname;// 用户的资料昵称

	public int is_teacher;// 是否是老师 0:不是 1:是
	public String need_agree;// 0是正常用户，1是信用户需要阅读合作协议
	public String customer_id_crm;
	public int learndays;// 学习天数
	public String pay_pwd;// 是否设置支付密码(空 => 否)
	public int continuity;// 连续签到天数
	public int is_fenxiao_alert;// 是否不在提示兼职教师身份
	public String is_have;

	public String is_alert;// 是否提示补充基础信息

	public String shift;// 星期：0周日1周一，a:1,2,3
	public String sign_up_name; // 报名班级名称（直播账号状态用）
	public String balance; // 帐户余额 浮点型

	public String is_setpass;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	private String user_icon;// 头像图片路径



	public String getU_major() {
		return u_major;
	}

	public void setU_major(String u_major) {
		this.u_major = u_major;
	}

	public String getIs_check() {
		return is_check;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}


	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getU_unique() {
		return u_unique;
	}

	public void setU_unique(String u_unique) {
		this.u_unique = u_unique;
	}

	/**
	 * Returns the cached user without loading it, so this is null until getInstance or setUser has
	 * run; id is not re-synced here.
	 */
	public static User getUser() {
		return user;
	}

	public String getUser_pass() {
		return user_pass;
	}

	public void setUser_pass(String user_pass) {
		this.user_pass = user_pass;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIs_upmarket() {
		return is_upmarket;
	}

	public void setIs_upmarket(String is_upmarket) {
		this.is_upmarket = is_upmarket;
	}

	public String getLogin_status() {
		return login_status;
	}

	public void setLogin_status(String login_status) {
		this.login_status = login_status;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * The single cached user shared by getInstance, setUser, valid and remove; it is null until
	 * first loaded.
	 */
	private static User user;
	/**
	 * Reassigned on every getInstance call; clearUserData writes its preference keys through it.
	 */
	public static Context mContext;

	/**
	 * Instances are created only by getInstance when no data is stored, or by fastjson when it
	 * parses JSON.
	 */
	private User() {
	}

	/**
	 * Passing null makes mContext fall back to MApplication.getContext().
	 */
	public static User getInstance() {
		return getInstance(null);
	}

	public static User getInstance(Context activity) {

		// Only an Activity contributes its application context; any other Context, an Application
		// included, falls back to MApplication.getContext().
		if (activity != null && activity instanceof Activity) {
			mContext = activity.getApplicationContext();
		} else {
			mContext = MApplication.getContext();
		}

		// Loads only once; later calls return the cached object even if "userdata" has changed
		// since, until setUser replaces it.
		if (user == null) {
			String userDataJson = User.getUserJsonData(mContext);
			// An empty or missing "userdata" string gives a blank User whose u_id is null, so
			// valid() returns false.
			if (!TextUtils.isEmpty(userDataJson)) {
				user = JSON.parseObject(userDataJson, User.class);
			} else {
				user = new User();
			}
		}

		// Runs on every call, not only after loading, so id and user_nickname always follow u_id
		// and user_nicename when getInstance returns.
		user.id = user.u_id;
		user.user_nickname = user.user_nicename;
		return user;

	}

	/**
	 * Replaces the cache and syncs id only; user_nickname is synced on the next getInstance.
	 * Passing null throws a NullPointerException when id is copied.
	 */
	public static void setUser(User user) {
		User.user = user;
		User.user.id = User.user.u_id;
	}

	/**
	 * Order: logout flags and the stored JSON are cleared first, then the shared preference data,
	 * and last the fields of the cached object. The cached object itself stays in place, so later
	 * getInstance calls return it with those fields emptied.
	 */
	public void clearUserData() {
		SPUtil.saveBoolean(mContext, "isLogin", false);
		SPUtil.saveString(mContext, "inviteCode", "");
		SPUtil.saveString(mContext, "is_student", "0");
		SPUtil.setShareBooleanData("pass_word", false);
		setIsHasPassword(false);
		setUserDataAll(mContext, "");
		setActionData("");
		setAddressInfo("");
		// The result is discarded; the call only refreshes mContext and re-copies u_id into id
		// before the shared data is cleared.
		User.getInstance();
		SPUtil.clearShareData();
		User.getInstance().remove();
	}

	// 校验的是当前缓存的用户，而不是本实例
	public boolean valid() {
		// Both null and "" count as not logged in.
		return !TextUtils.isEmpty(user.u_id);

	}

	// 清空当前缓存用户的数据
	public void remove() {
		// Fields not listed below, such as token, avatar, balance, mobile, user_nickname and the
		// int counters, keep their values.
		user.id = null;
		user.user_url = null;
		user.user_type = null;
		user.user_status = null;
		user.user_pass = null;
		user.user_nicename = null;
		user.user_email = null;
		user.user_login = null;
		user.user_activation_key = null;
		user.sex = null;
		user.score = null;
		user.last_login_time = null;
		user.last_login_ip = null;
		user.identity = null;
		user.u_id = null;
		user.create_time = null;
		user.typeid = null;
		user.classid = null;
		user.phone = null;
		user.invite = null;
		user.birthday = null;
		user.is_student = null;
	}

	public String getU_id() {
		return u_id == null ? "" : u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;

	}

	/**
	 * Returns u_id, not the id field, and may be null, unlike getU_id.
	 */
	public String getId() {
		return u_id;
	}

	public String getUser_login() {
		return user_login;
	}

	public void setId(String id) {
		this.id = u_id;
	}

	/**
	 * Writes the JSON that getInstance and parseUserFromJsonInSP read back; "" makes both treat it
	 * as absent.
	 */
	public static void setUserDataAll(Context context, String Json) {
		SPUtil.saveString(context, "userdata", Json);
	}

	/**
	 * Unlike getInstance, this reparses on every call and replaces the cache. When nothing is
	 * stored it returns early and keeps the current cached user.
	 */
	public static void parseUserFromJsonInSP(Context context) {// 设置从本地自动登录

		String userDataJson = SPUtil.getString(context, "userdata", "");
		if (TextUtils.isEmpty(userDataJson)) {
			return;
		}
		User user = JSON.parseObject(userDataJson, User.class);

		setUser(user);

	}

	public static boolean hasLogin(Context context) {
		// clearUserData sets this to false; the default is false when the key was never written.
		return SPUtil.getBoolean(context, "isLogin", false);
	}

	public static String getIs_student(Context context) {
		// Defaults to "-1" when never stored, which is distinct from the "0" that clearUserData
		// writes.
		return SPUtil.getString(context, "is_student", "-1");

	}

	public static void setIs_student(Context context, String is_student) {
		SPUtil.saveString(context, "is_student", is_student);

	}

	public static String getInviteCode(Context context) {
		return SPUtil.getString(context, "inviteCode", "");
	}

	public static void setInviteCode(Context context, String code) {
		SPUtil.saveString(context, "inviteCode", code);
	}

	public static String getUserJsonData(Context context) {
		return SPUtil.getString(context, "userdata", "");
	}

	/**
	 * Setters like this one write through SPUtil.setShareStringData or setShareBooleanData, while
	 * the matching getters read the same key through getString or getBoolean with a context, so
	 * each key string must stay identical on both sides.
	 */
	public static void setActionData(String action) {
		SPUtil.setShareStringData("action_new", action);
	}

	public static String getActionData(Context context) {
		return SPUtil.getString(context, "action_new", "");
	}

	public static boolean isHasPassword(Context context) {

		return SPUtil.getBoolean(context, "pass_word", false);
	}

	public static void setIsAction(boolean action) {
		SPUtil.setShareBooleanData("splash_login", action);

	}

	public static boolean getIsAction(Context context) {
		return SPUtil.getBoolean(context, "splash_login", false);
	}

	public static void setIsHasPassword(boolean action) {// 用户是否设置了密码
		SPUtil.setShareBooleanData("pass_word", action);

	}

	public static void setLastLoginAccount(String account) {// 用户最新登录账号
		SPUtil.setShareStringData("loginUserName", account);
	}

	/**
	 * Key "loginUserName" must match the one setLastLoginAccount writes.
	 */
	public static String getLastLoginAccount() {// 用户最近一次登录账号
		return SPUtil.getShareStringData("loginUserName");
	}

	public static void setHeaderImageVersion(String version) {
		SPUtil.setShareStringData("headerImageVersion", version);
	}

	public static String getHeaderImageVersion(Context context) {
		return SPUtil.getString(context, "headerImageVersion", "0");
	}

	public static void setAddressInfo(String province) {
		SPUtil.setShareStringData("address_data", province);
	}

	public static String getAddressInfo(Context context) {
		return SPUtil.getString(context, "address_data", "");
	}

	/**
	 * This and the other version getters return "0" when the key was never written.
	 */
	public static String getSubjectVersion(Context context) {
		return SPUtil.getString(context, "subjectVersion", "0");
	}

	public static void setSubjectVersion(Context context, String version) {
		SPUtil.saveString(context, "subjectVersion", version);

	}

	public static String getCaptionsVersion(Context context) {
		return SPUtil.getString(context, "captionsVersion", "0");
	}

	public static void setCaptionsVersion(Context context, String version) {
		SPUtil.saveString(context, "captionsVersion", version);

	}

	public static String getCaption_papersVersion(Context context) {
		return SPUtil.getString(context, "caption_papersVersion", "0");
	}

	public static void setCaption_papersVersion(Context context, String version) {
		SPUtil.saveString(context, "caption_papersVersion", version);

	}

	public static void setVip_caption_papers_version(Context context, String version) {
		SPUtil.saveString(context, "vip_caption_papers_version", version);

	}

	public static String getVip_caption_papers_version(Context context) {
		return SPUtil.getString(context, "vip_caption_papers_version", "0");
	}

	public static void setHistory_caption_papers_version(String version) {
		SPUtil.setShareStringData("history_caption_papers_version", version);

	}

	public static String getHistory_caption_papers_version(Context context) {
		return SPUtil.getString(context, "history_caption_papers_version", "0");
	}

	public static void setSimulate_paper_captions_version(String version) {

		SPUtil.setShareStringData("simulate_paper_captions_version", version);

	}

	public static String getSimulate_paper_captions_version(Context context) {
		return SPUtil.getString(context, "simulate_paper_captions_version", "0");
	}

	public static void setDay_paper_version(String version) {

		SPUtil.setShareStringData("day_papers_version", version);

	}

	public static String getDay_paper_version(Context context) {
		return SPUtil.getString(context, "day_papers_version", "0");
	}

	public static void setType_version(String version) {

		SPUtil.setShareStringData("paper_type_version", version);

	}

	public static String getType_version(Context context) {
		return SPUtil.getString(context, "paper_type_version", "0");
	}

	public static void setIsFirstQuestion(boolean isFirst) {
		SPUtil.setShareBooleanData("isFirstQuestion", isFirst);

	}

	public static boolean getIsFirstQuestion(Context context) {
		// Defaults to true, while getIsFirstErrorQuestion defaults to false.
		return SPUtil.getBoolean(context, "isFirstQuestion", true);
	}

	public static void setIsFirstErrorQuestion(boolean isFirst) {
		SPUtil.setShareBooleanData("isFirstErrorQuestion", isFirst);

	}

	public static boolean getIsFirstErrorQuestion(Context context) {
		return SPUtil.getBoolean(context, "isFirstErrorQuestion", false);
	}

	public static void setCollectionQuestionVersion(String version) {
		SPUtil.setShareStringData("collect_question_version", version);

	}

	public static String getCollectionQuestionVersion(Context context) {
		return SPUtil.getString(context, "collect_question_version", "0");
	}

	public static void setErrorQuestionVersion(String version) {
		SPUtil.setShareStringData("collect_error_question_version", version);

	}

	public static String getErrorQuestionVersion(Context context) {
		return SPUtil.getString(context, "collect_error_question_version", "0");
	}

	// 专业番号 typeid
	public static void setMajorTid(String tid) {
		SPUtil.setShareStringData("major_tid", tid);
	}

	public static String getMajorTid(Context context) {
		// Both getMajorTid and getMajorCid default to "0"; getMajor defaults to "".
		return SPUtil.getString(context, "major_tid", "0");
	}

	// 课程体系 classid
	public static void setMajorCid(String cid) {
		SPUtil.setShareStringData("major_cid", cid);
	}

	public static String getMajorCid(Context context) {
		return SPUtil.getString(context, "major_cid", "0");
	}

	// 课程体系 classname
	public static void setMajor(String classname) {
		SPUtil.setShareStringData("major", classname);
	}

	public static String getMajor(Context context) {
		return SPUtil.getString(context, "major", "");
	}

	@Override
	public String toString() {
		// Labels u_id as id and user_nicename as user_nickname; token, avatar, balance and the int
		// counters are not printed.
		return "User{"
				+ "create_time='" + create_time + '\''
				+ ", id='" + u_id + '\''
				+ ", identity='" + identity + '\''
				+ ", last_login_ip='" + last_login_ip + '\''
				+ ", last_login_time='" + last_login_time + '\''
				+ ", score='" + score + '\''
				+ ", sex='" + sex + '\''
				+ ", user_activation_key='" + user_activation_key + '\''
				+ ", user_login='" + user_login + '\''
				+ ", user_email='" + user_email + '\''
				+ ", user_nickname='" + user_nicename + '\''
				+ ", user_pass='" + user_pass + '\''
				+ ", user_status='" + user_status + '\''
				+ ", user_type='" + user_type + '\''
				+ ", user_url='" + user_url + '\''
				+ ", birthday='" + birthday + '\''
				+ ", phone='" + phone + '\''
				+ ", is_student='" + is_student + '\''
				+ '}';
	}
}
