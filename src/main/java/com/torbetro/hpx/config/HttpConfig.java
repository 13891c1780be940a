/*
 * Holds the network addresses the app's requests go to, as public static String constants; there
 * are no methods, and nothing needs an instance. A few host roots come first. Most endpoints join
 * one of those roots either with a path or with a query string added to BASE_URL, while some
 * repeat a host literal instead. Every URL is a Java constant expression, so its value is settled
 * when the code is built, and nothing has to be called or set up before a constant is read. The
 * single non-final field, isTestEnv, feeds into none of the URL values.
 */
package com.torbetro.hpx.config;

/**
 * 配置文件
 */
public class HttpConfig {

    /**
     * Unlike every other field this one is not final, so any code can change it at run time. None
     * of the URL constants read it: they are constant expressions settled at build time, so
     * flipping this flag does not switch any address below to another host.
     */
    public static boolean isTestEnv = false;
    /**
     * 服务器地址
     */
    public static final String SERVER_URL = "https://api.example";
    public static final String URL_BASE_52 = "https://api.example";//基础接口地址
    public static final String URL_BASE_CLASS = "http://legacy.example";
    public static final String URL_BASE_NEW = "http://legacy.example";
    public static final String URL_BASE_NEW_URL = "http://legacy.example";
    public static final String BASE_URL_CRMS = "http://crm.example";
    /**
     * A bare host with no path and no trailing slash, holding the same text as SERVER_URL. Any
     * path joined onto it needs its own leading slash, as with "/data/upload/".
     */
    public static final String HEADIMAGE = "https://api.example";
    public static final String EDU_SERVER_URL = "https://edu.example";
    public static final String SERVER_URL_AI = "https://ai.example";

    public static final String BASE_URL = SERVER_URL + "/index.php";
    public static final String REGISTER_QIAN_DAO = BASE_URL + "?g=apps&m=user&a=getRegistration";//获取签到地址信息
    public static final String QIAN_DAO = BASE_URL + "?g=apps&m=user&a=myRegistration";//上传签到码
    /**
     * 课程相关 埋点
     */
    public static final String URL_SCHEDULE_INFO_SAVE = BASE_URL + "?g=apps&m=data&a=course_schedule_log_save";
    public static final String URL_AUTO_UPLOAD_ANSWER = SERVER_URL + "/exam/offlineCourseExam/saveQuestionsResult";
    /**
     * Although they carry the 52 and 54 prefixes, this constant and the next four join onto
     * SERVER_URL, not URL_BASE_52. They follow SERVER_URL if the two roots ever hold different
     * values.
     */
    public static final String URL_52_LIVE_GET_SIGN_NUM = SERVER_URL + "/Course/Course/getSignNumber";
    public static final String URL_52_LIVE_SIGN = SERVER_URL + "/Course/Course/sign";
    public static final String URL_52_LIVE_SHARE = SERVER_URL + "/Course/Course/liveShare";
    public static final String URL_54_GET_SIGN_COUNT = SERVER_URL + "/Course/Course/history_sign_count";
    public static final String URL_54_HISTORY_SIGN = SERVER_URL + "/Course/Course/history_sign";
    public static final String LOGIN = BASE_URL + "?g=apps&m=user&a=login";// 登录

    /**
     * Holds the plain word "TEST" with no scheme or host, so unlike its neighbours it is not a
     * request address.
     */
    public static final String TEST = "TEST";
    public static final String ANSWER_RECORD_OF_ERROR_URL = BASE_URL + "?g=apps&m=user&a=getErrorExams"; // 获取错题记录URL地址
    public static final String ANSWER_RECORD_DETAIL_URL = BASE_URL + "?g=apps&m=user&a=getResultlInfo"; // 获取答题记录详情

    public static final String PAPER_ITEM_QUESTION_FEEDBACK = BASE_URL + "?g=apps&m=paper&a=feedback"; // 反馈试题错误

    /**
     * 科目图片地址
     */
    public static final String COURSE_PIC_DESC_URL = HttpConfig.SERVER_URL + "/data/upload/";

    /**
     * Differs from HISTORY_CLASS_URL further down only by the "New" at the end of the a value. The
     * two are distinct endpoints, so moving between them means using the other constant, not
     * editing this string.
     */
    public static final String HISTORY_CLASS_URL_NEW_WITH_GROUP = BASE_URL + "?g=apps&m=user&a=getHistorySubjectNew"; // 历史题库 ，用户分组替代用户类型

    public static final String RECORD_VIDEO_STUDY_TIME_URL = BASE_URL + "?g=apps&m=videos&a=setUserVideosRecordNew"; // 上传视频的播放时间

    public static final String COURSE_DETAIL_MODIFY = BASE_URL + "?g=apps&m=user&a=getCustomInfoNew&did";  //新接口
    public static final String COURSE_DETAIL_NEW = BASE_URL + "/course/course/courseDetail";  // 科目界面详情   新接口


    /**
     * Same m=user route as COURSE_DETAIL_MODIFY above; the two differ in the a value,
     * getCustomInfo versus getCustomInfoNew.
     */
    public static final String COURSE_DETAIL = BASE_URL + "?g=apps&m=user&a=getCustomInfo";  //科目界面详情 旧接口
    public static final String EXAMINATION_GUIDE_URL = BASE_URL + "?g=apps&m=Index&a=getGuideInfo"; // 考试指南URL地址
    public static final String TOP_PAPER = BASE_URL + "?g=apps&m=paper&a=getPaperOrder"; // 用户排名
    public static final String TOP_DETAIL = BASE_URL + "?g=apps&m=paper&a=getRanking"; // 排名详情
    public static final String REGISTER = BASE_URL + "?g=apps&m=user&a=register"; // 注册
    /**
     * FEEDBACK and QUESTION_BACK hold identical strings ending in "a=question", so code using
     * either name reaches the same endpoint. They are still two constants, and editing one leaves
     * the other unchanged.
     */
    public static final String FEEDBACK = BASE_URL + "?g=apps&m=user&a=question"; // 意见反馈
    public static final String QUESTION_BACK = BASE_URL + "?g=apps&m=user&a=question"; // 意见反馈

    public static final String CHANGEPWD = BASE_URL + "?g=apps&m=user&a=updatePwd"; // 修改密码

    public static final String COLLECTION_TOPIC = BASE_URL + "?g=apps&m=user&a=getCollect"; // 获取收藏试题
    public static final String COLLECTION_QUESTION = BASE_URL + "?g=apps&m=user&a=setUserCollect"; // 收藏试题


    public static final String GET_GOOD_LESSON_LIST_URL = BASE_URL + "?g=apps&m=shop&a=getTeacherClass";
    public static final String GET_BOOKS_LIST_URL = BASE_URL + "?g=apps&m=shop&a=getBookList";
    public static final String GET_VIDEO_LINKED_BOOKS_LIST_URL = BASE_URL + "?g=apps&m=schedule&a=get_shop_book"; // 视频关联的图书
    public static final String GET_VIDEO_LINKED_GOOD_LESSON_LIST_URL = BASE_URL + "?g=apps&m=schedule&a=get_custom"; // 视频关联的课程

    public static final String TEST_POINT = BASE_URL + "?g=apps&m=paper&a=getSpecials";

    public static final String SUBMIT_PAPER_NEW = BASE_URL + "?g=apps&m=user&a=setUserAnswerNew";
    public static final String TEST_PAPER = BASE_URL + "?g=apps&m=paper&a=getPaper"; // 获取试题
    /**
     * Same m=paper route as TEST_PAPER, but with the a value getPaperAndroid instead of getPaper.
     * The same "Android" ending marks the paged teacher, video and study-circle list endpoints
     * below.
     */
    public static final String TEST_PAPER_WITH_PAGE = BASE_URL + "?g=apps&m=paper&a=getPaperAndroid"; // 获取试题，按考试类型分页
    public static final String SAVE_USER_DATA = BASE_URL + "?g=apps&m=user&a=setUserInfo"; // 保存用户设置的考试类型、考试科目以及手机号码
    public static final String SET_USER_NICENAME = BASE_URL + "?g=apps&m=user&a=setUserNicename"; // 修改昵称
    public static final String CHECK_USER_NICENAME = BASE_URL + "?g=apps&m=user&a=checkUserNicename"; // 检查昵称
    public static final String EDITOR_USER_MAJOR_URL = BASE_URL + "?g=apps&m=user&a=setUserType"; // 设置专业和科目
    public static final String GET_APP_VERSION_INFO = BASE_URL + "?g=apps&m=index&a=getPatch"; // 升级
    /**
     * The field is named with the single word Type, capital T, so other code reads it as
     * HttpConfig.Type. Its value ends in "m=paper&a=getType".
     */
    public static final String Type = BASE_URL + "?g=apps&m=paper&a=getType"; // 获取type
    public static final String GET_STS = "https://ai.example/hyper/get-sts-android"; // 获取STS凭证
    public static final String GET_SESSIONS = "https://ai.example/hyper/get-sessions"; // 获取聊天列表
    public static final String GET_SESSION_MESSAGES = "https://ai.example/hyper/get_session_messages"; // 获取会话消息
    public static final String FETCH_JWT_TOKEN = "https://ai.example/hyper/fetch-jwt-token"; // 获取JWT令牌
    public static final String TEACHER_ITEMS = BASE_URL + "?g=apps&m=teacher&a=getTeacherList"; // 获取老师列表
    /**
     * Paged twin of TEACHER_ITEMS: the same m=teacher route with the a value getTeacherListAndroid
     * instead of getTeacherList. TEACHER_VEDIO_ITEMS and its paged twin follow the same pattern
     * under m=videos.
     */
    public static final String TEACHER_ITEMS_WITH_PAGE = BASE_URL + "?g=apps&m=teacher&a=getTeacherListAndroid"; // 分页获取老师列表
    public static final String TEACHER_VEDIO_ITEMS = BASE_URL + "?g=apps&m=videos&a=getVideos"; // 获取老师视频列表
    public static final String TEACHER_VEDIO_ITEMS_WITH_PAGE = BASE_URL + "?g=apps&m=videos&a=getVideosAndroid"; // 分页获取老师视频列表
    public static final String TEACHER_INTRODUCE = BASE_URL + "?g=apps&m=teacher&a=getTeacherInfo"; // 获取老师介绍
    public static final String VIDEO_FILTER_URL = BASE_URL + "?g=apps&m=paper&a=getMajor";

    public static final String MYCURRICULUMSCHEDULE_URL = BASE_URL + "?g=apps&m=schedule&a=getscheduleb";//课程表

    /**
     * Two separate live routes: this one under m=live with getLiveIndex, and the next under m=user
     * with getGenseeLive. Neither is built from the other.
     */
    public static final String GEESEE_LIVE_NEW_URL = BASE_URL + "?g=apps&m=live&a=getLiveIndex"; // 直播接口
    public static final String GEESEE_LIVE_URL = BASE_URL + "?g=apps&m=user&a=getGenseeLive"; // 归属于此账号的未上架的直播视频地址链接
    @Deprecated
    public static final String LVIE_ORDER_ACTION_URL = BASE_URL + "?g=apps&m=Index&a=setBespokeLive"; // 对想要观看的直播进行预约（已废弃）
    public static final String LVIE_ORDER_ACTION_URL_NEW = BASE_URL + "?g=apps&m=index&a=setBespokeLive_new"; // 对想要观看的直播进行新预约
    public static final String LIVE_OPEN_URL_NEW = BASE_URL + "?g=apps&m=live&a=getBespokeLive_new"; // 获取视频应该调用新老直播接口的地址

    public static final String MY_ORDERED_OPEN_LIVE_URL = BASE_URL + "?g=apps&m=user&a=getBespokeLive"; // 获取用户预约信息
    public static final String OLD_LIVE_LESSON_URL = BASE_URL + "?g=apps&m=Index&a=getOldBespokeLive"; // 旧版直播课程

    public static final String VERIFICATION_LOGIN = BASE_URL + "?g=apps&m=user&a=loginCode"; // 手机验证码登录
    public static final String WRONG_TOPIC_RECORD = BASE_URL + "?g=apps&m=user&a=getResutl"; // 获取所有的试题
    public static final String USER_DATA = BASE_URL + "?g=apps&m=user&a=getUserInfo"; // 获取用户信息
    /**
     * The a value ends in "Android" like the paged list endpoints, but this one is the avatar
     * upload, so that ending alone does not mean paging.
     */
    public static final String PERSON_UPLOAD_AVATAR = BASE_URL + "?g=apps&m=user&a=avatarUpdateAndroid"; // 上传头像

    public static final String CHAPTER_VEDIO_ITEMS = BASE_URL + "?g=apps&m=videos&a=getChapters"; // 获取章节列表
    public static final String CHAPTER_VIDEO_COMMENTS_URL = BASE_URL + "?g=apps&m=videos&a=getComment"; // 获取章节评论
    /**
     * Reading and sending chapter comments share m=videos and differ only in the a value,
     * getComment versus sendComment. URL_CLASS_GETCOMMENTS and URL_CLASS_SENDCOMMENT on the legacy
     * host are separate endpoints.
     */
    public static final String CHAPTER_VIDEO_COMMENTS_SEND_URL = BASE_URL + "?g=apps&m=videos&a=sendComment"; // 发表章节评论

    public static final String LEAVE = BASE_URL + "?g=apps&m=user&a=myLeave"; // 请假接口
    public static final String LEAVERECORD = BASE_URL + "?g=apps&m=user&a=getLeave";//请假记录
    public static final String REISTPHONE = BASE_URL + "?g=apps&m=user&a=myBtsys";//回访

    /**
     * This constant (getRechargesInfo) and WALLET_RECHARGE_RECORD (getRecharges) use different a
     * values under the same m=user route, so they are not interchangeable.
     */
    public static final String GET_ACCOUNT_LIST_URL = BASE_URL + "?g=apps&m=user&a=getRechargesInfo"; // 获取充值记录URL地址

    public static final String ORDER = BASE_URL + "?g=apps&m=user&a=myOrders"; // 获取订单
    public static final String TASK = BASE_URL + "?g=apps&m=user&a=getMyRenwu"; // 我的任务
    public static final String QUESTION = BASE_URL + "?g=apps&m=paper&a=getExams"; // 答错的题目
    public static final String WALLET_RECHARGE_RECORD = BASE_URL + "?g=apps&m=user&a=getRecharges"; // 钱包充值查询
    public static final String WALLET_WITHDRAW_RECORD = BASE_URL + "?g=apps&m=user&a=getWithdrawals"; // 钱包提现查询
    public static final String WALLET_RECHARGE = BASE_URL + "?g=apps&m=user&a=recharges"; // 钱包充值
    public static final String BALANCE_TRANSFER = BASE_URL + "?g=apps&m=user&a=withdrawals";//余额转出
    public static final String GET_INTEGRAL_LIST_URL = BASE_URL + "?g=apps&m=user&a=getScoreInfo";//积分明细

    public static final String TRANSACTION_RECORD = BASE_URL + "?g=apps&m=user&a=getTradeRecord"; // 交易记录
    public static final String CHECK_MAJOR_URL = BASE_URL + "?g=apps&m=index&a=checkMajor"; // 检查专业

    public static final String URL_CHAPTER_GROUP = BASE_URL + "?g=apps&m=paper&a=getPaperChapter"; // 获取所有的章节信息
    public static final String URL_CHAPTER_CHILD_LIST = BASE_URL + "?g=apps&m=paper&a=getPaperChapterList"; // 获取某一个章节下的所有章节
    /**
     * The set, get and delete paper-history constants form a trio under m=user. The URL_PAPER_
     * history pair on the legacy host and the URL_52_ trio under "/exam/Learn_record/" are
     * separate endpoints with their own strings.
     */
    public static final String SET_PAPER_HISTORY_URL = BASE_URL + "?g=apps&m=user&a=setPaperHistory";
    public static final String GET_PAPER_HISTORY_URL = BASE_URL + "?g=apps&m=user&a=getPaperHistory";
    public static final String DELETE_PAPER_HISTORY_URL = BASE_URL + "?g=apps&m=user&a=delPaperHistory";
    public static final String GET_LAST_ANSWER_PAPER_URL = BASE_URL + "?g=apps&m=paper&a=getLastResult";
    public static final String CANCEL_REMIND_URL = BASE_URL + "?g=apps&m=user&a=delRemind";
    public static final String GET_REMIND_URL = BASE_URL + "?g=apps&m=user&a=getRemind";
    /***
     * 课堂笔记相关接口
     */
    public static final String NOTE_LIST = SERVER_URL + "/yixue/index/noteList";//笔记列表
    public static final String COMMENT_LIST = SERVER_URL + "/yixue/index/commentList";//评论列表
    public static final String COMMENT_SAVE = SERVER_URL + "/yixue/index/commentSave";//评论笔记
    public static final String COMMENT_DYNAMIC = SERVER_URL + "/yixue/index/commentDynamic";//评论是否有动态
    public static final String NOTE_SAVE = SERVER_URL + "/yixue/index/noteSave";//保存笔记
    public static final String NOTE_DELETE = SERVER_URL + "/yixue/index/noteDelete";//删除笔记
    /**
     * COLLECT_LIST and URL_57_FAVORITE share the "/yixue/collect/collectList" path but join onto
     * different roots, SERVER_URL and URL_BASE_52. They resolve to the same text only while those
     * two roots hold the same value.
     */
    public static final String COLLECT_LIST = SERVER_URL + "/yixue/collect/collectList";//收藏列表

    /**
     * Same route family as HOME_PAGE_NEW_DATA_URL, which uses a capital "m=Index" and
     * "getIndexInfosTwo". The two strings differ both in case and in the ending of the action.
     */
    public static final String GET_BJY_LIVE_URL = BASE_URL + "?g=apps&m=index&a=getIndexInfos"; // 直播
    public static final String USER_NOTE_LST = SERVER_URL + "/yixue/index/userNoteList"; // 获取用户笔记列表
    public static final String USER_COMMENTS = SERVER_URL + "/yixue/index/userComments"; // 获取用户评论列表
    public static final String USER_STAR_COMMENTS_LIST = SERVER_URL + "/yixue/index/userStarCommentList"; // 获取用户赞列表
    public static final String USER_NOTE_CHAPTER = SERVER_URL + "/yixue/index/userNoteChapter"; // 获取笔记科目列表
    public static final String URL_MYCLASS_VIDEOHISTORY = "http://legacy.example/ILearningRecords/getUserVideosHistory";//我的直播等视频观看记录
    public static final String URL_MYCLASS_VIDEOHISTORY_DELETE = "http://legacy.example/ILearningRecords/delVideosHistory";//删除视频观看记录

    /**
     * 使用获取首页数据的接口
     */
    public static final String HOME_PAGE_NEW_DATA_URL = BASE_URL + "?g=apps&m=Index&a=getIndexInfosTwo"; // 获取首页所有数据

    /**
     * 分享记录（试卷分享）
     */
    public static final String GET_SHOPPING_MALL_HEAD_IMAGE_URL = BASE_URL + "?g=apps&m=shop&a=getShopIndex"; // 获取商城的旁边广告图相关数据

    public static final String CHECK_IF_PHONE_REGISTED_URL = BASE_URL + "?g=apps&m=user&a=checkUserPhone";//检查已注册
    public static final String DELETE_ANSWER_RECORD = BASE_URL + "?g=apps&m=user&a=delUserResult";//删除错题记录
    public static final String HISTORY_CLASS_URL = BASE_URL + "?g=apps&m=user&a=getHistorySubject"; // 历史题库

    /***
     * 修改的账号科目信息
     */
    public static final String CLEAR_BROWSED_VIDEOS_URL = BASE_URL + "?g=apps&m=videos&a=delAllUserVideos"; // 清空已浏览记录视频
    /**
     * The browsed-video endpoints under m=videos come in ungrouped and grouped pairs. The
     * ungrouped ones use delVideosHistory and getUserVideosHistory; the grouped ones use
     * delUserVideosRecord and getUserVideosRecord. CLEAR_BROWSED_VIDEOS_URL and
     * RECORD_BROWSED_VIDEO_URL have no such twin.
     */
    public static final String DELETE_BROWSED_VIDEO_RECORD_NO_GROUP_URL = BASE_URL + "?g=apps&m=videos&a=delVideosHistory"; // 未分组删除单条已浏览记录视频
    public static final String DELETE_BROWSED_VIDEO_URL = BASE_URL + "?g=apps&m=videos&a=delUserVideosRecord"; // 分组删除单条已浏览记录视频
    public static final String GET_LIST_OF_BROWSED_VIDEOS_URL = BASE_URL + "?g=apps&m=videos&a=getUserVideosRecord"; // 分组获取已浏览记录视频
    public static final String GET_BROWSED_VIDEO_RECORD_NO_GROUP_URL = BASE_URL + "?g=apps&m=videos&a=getUserVideosHistory"; // 未分组获取已浏览记录视频
    /**
     * Differs from RECORD_VIDEO_STUDY_TIME_URL near the top only in that its a value lacks the
     * "New" ending.
     */
    public static final String RECORD_BROWSED_VIDEO_URL = BASE_URL + "?g=apps&m=videos&a=setUserVideosRecord"; // 记录已浏览记录视频

    public static final String LIKE_CHAPTER_URL = BASE_URL + "?g=apps&m=videos&a=setGoodsNum"; // 根据章节id点赞章节

    /**
     * 支付密码
     */
    public static final String SETTING_PAY_PASSWORD_URL = BASE_URL + "?g=apps&m=user&a=changePayPwd"; // 设置支付密码
    public static final String CHECK_PAY_PASSWORD_URL = BASE_URL + "?g=apps&m=user&a=checkPayPwd"; // 验证支付密码

    /**
     * 查看能否调物理界面
     */
    public static final String AI_SWITCH = SERVER_URL + "/index/index/aiSwitch"; // 查看能否调物理界面
    public static final String PAY_CHANNEL = SERVER_URL + "/index/index/payChannel"; // 支付渠道
    /*********
     * 俱乐部相关的URL
     */
    // 学圈
    public static final String STUDYCIRCLE_FOCUS_POST_URL = BASE_URL + "?g=apps&m=user&a=attentionCircle"; // 关注帖子
    public static final String STUDYCIRCLE_CANCEL_POST_URL = BASE_URL + "?g=apps&m=user&a=delAttentionCircle"; // 取消关注帖子
    /**
     * Two reply endpoints exist: this one with a=replyStudyCircleNew, and STUDY_CIRCLE_REPLAY with
     * a=replyStudyCircle. They differ only by the "New" ending, as do STUDY_CIRCLE_ASK_DETAIL and
     * its _NEW twin.
     */
    public static final String STUDYCIRCLE_ANSWER_REPLYER_URL = BASE_URL + "?g=apps&m=user&a=replyStudyCircleNew"; // 回复帖子
    public static final String CIRCLE_PIC_PREFIX = "http://static.example/data/upload/circle/"; // 学圈图片头
    public static final String STUDY_CIRCLE_MY_ASK_URL = BASE_URL + "?g=apps&m=user&a=getStudyCircleAll"; // 我发布的
    public static final String STUDY_CIRCLE_MY_JOIN_URL = BASE_URL + "?g=apps&m=user&a=getJoinStudyCircle"; // 我参与的
    public static final String STUDY_CIRCLE_MY_FOCUS_URL = BASE_URL + "?g=apps&m=user&a=getAttentionCircle"; // 我的关注
    public static final String STUDY_CIRCLE_TAKE_ADVICE = BASE_URL + "?g=apps&m=user&a=adoptReply"; // 纳采帖子
    public static final String STUDY_CIRCLE_ASK_DETAIL = BASE_URL + "?g=apps&m=user&a=getStudyCircleInfo"; // 获取帖子详情
    public static final String STUDY_CIRCLE_ASK_DETAIL_NEW = BASE_URL + "?g=apps&m=user&a=getStudyCircleInfoNew"; //  获取新版帖子详情
    public static final String STUDY_CIRCLE_STATE_PUBLISH = BASE_URL + "?g=apps&m=user&a=sendStudyCircleAdr"; // 发布帖子-------app是提问  web是发帖
    public static final String STUDY_CIRCLE_DING_LIST = BASE_URL + "?g=apps&m=user&a=getTopStudyCircle"; // 首页顶列表
    public static final String STUDY_CIRCLE_REPLAY = BASE_URL + "?g=apps&m=user&a=replyStudyCircle"; // 回复帖子

    /**
     * These two delete endpoints sit under m=circles, while the rest of the study-circle group
     * uses m=user. They cannot be obtained by changing only the a value of a neighbour.
     */
    public static final String STUDY_CIRCLE_REPLY_DEL = BASE_URL + "?g=apps&m=circles&a=delStudyCircleReply"; // 删除回复
    public static final String STUDY_CIRCLE_STATE_DEL = BASE_URL + "?g=apps&m=circles&a=delStudyCircle"; // 删除帖子
    /**
     * The list endpoints below pair an unpaged a value with a paged one ending in "Android":
     * getStudyCircleN with getStudyCircleNAndroid, getStudyCircleH with getStudyCircleHAndroid,
     * getJoinStudyCircleN with getJoinStudyCircleNAndroid, and getJoinStudyCircleH with
     * getJoinStudyCircleHAndroid. None of them builds on another, so their order here does not
     * matter.
     */
    public static final String STUDY_CIRCLE_STATE_LIST_WITH_PAGE = BASE_URL + "?g=apps&m=user&a=getStudyCircleAndroid"; // 带用户类型分页的学圈首页的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_PUBLISH_NONAME = BASE_URL + "?g=apps&m=user&a=getStudyCircleN"; // 匿名获取已经发布的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_JOIN_NONAME_WITH_PAGE = BASE_URL + "?g=apps&m=user&a=getJoinStudyCircleNAndroid"; // 匿名获取已经加入的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_PUBLISH_RED_BAG = BASE_URL + "?g=apps&m=user&a=getStudyCircleH"; // 获取发布带红包的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_PUBLISH_NONAME_WITH_PAGE = BASE_URL + "?g=apps&m=user&a=getStudyCircleNAndroid"; // 匿名获取已经发布的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_JOIN_RED_BAG = BASE_URL + "?g=apps&m=user&a=getJoinStudyCircleH"; // 获取加入带红包的列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_JOIN_NONAME = BASE_URL + "?g=apps&m=user&a=getJoinStudyCircleN"; // 获取匿名加入列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_JOIN_RED_BAG_WITH_PAGE = BASE_URL + "?g=apps&m=user&a=getJoinStudyCircleHAndroid"; // 获取加入带红包的分页列表
    public static final String STUDY_CIRCLE_STATE_LIST_OF_MY_PUBLISH_RED_BAG_WITH_PAGE = BASE_URL + "?g=apps&m=user&a=getStudyCircleHAndroid"; // 获取发布带红包的分页列表

    public static final String FABULOUS_URL = BASE_URL + "?g=apps&m=user&a=setCircleLikes"; // 学圈点赞地址

    /**
     * The stage list and the detail of one stage differ only by the "Info" ending on the a value
     * under m=paper.
     */
    public static final String URL_GETPAPERSTAGE = BASE_URL + "?g=apps&m=paper&a=getPaperStage"; // 获取题库阶段
    public static final String URL_GETPAPERSTAGEINFO = BASE_URL + "?g=apps&m=paper&a=getPaperStageInfo"; // 查询某个阶段的详情

    /**
     * 期次变更
     */
    public static final String URL_GET_APPLY_CHANGE_CLASS_STATUS = "http://crm.example/api.php?m=class&a=class_change";
    public static final String SUBMIT_APPLY_FOR_SHIFT_URL = "http://crm.example/api.php?m=class&a=class_submit";
    public static final String SUBMIT_ORDER_APPLY_FOR_SHIFT_URL = "http://crm.example/api.php?m=charge&a=charge";
    public static final String GET_ADJUSTMENT_CLASS_URL = "http://crm.example/api.php?m=class&a=class_get";

    public static final String LIVE_SEEN_RECORD = SERVER_URL + "/index.php?g=apps&m=live&a=setLiveRecord"; // 直播观看记录
    public static final String LIVE_SEEN_RECORD_LIST = SERVER_URL + "/index.php?g=apps&m=live&a=getLiveRecord";
    public static final String LIVE_SINGLE_RECORD_DETAIL_LIST = SERVER_URL + "/index.php?g=apps&m=live&a=getLiveRecordInfo";

    /**
     * 地址管理
     */
    public static final String URL_ADDRESS_LIST = SERVER_URL + "/index.php?g=apps&m=user&a=getAddressList";
    /**
     * These address endpoints sit under m=user on index.php. The URL_52_ address set further down
     * uses "/User/User/" paths on URL_BASE_52, and the action names differ too: setAddress here,
     * addAddress there.
     */
    public static final String URL_ADDRESS_EDIT = SERVER_URL + "/index.php?g=apps&m=user&a=updateAddress";
    public static final String URL_ADDRESS_ADD = SERVER_URL + "/index.php?g=apps&m=user&a=setAddress";
    public static final String URL_ADDRESS_DELETE = SERVER_URL + "/index.php?g=apps&m=user&a=deleteAddress";
    public static final String URL_ADDRESS_SET_DEFAULT = SERVER_URL + "/index.php?g=apps&m=user&a=setDefaultAddress";

    /**
     * 俱乐部模块
     */

    public static final String URL_ASK_LIST = SERVER_URL + "/find/ask/AskList";
    /**
     * The find/ask group joins onto SERVER_URL under "/find/ask/". The first letter of each action
     * keeps its case as written: AskList is capitalised, askZan is not.
     */
    public static final String URL_ASK_ZAN = SERVER_URL + "/find/ask/askZan";
    public static final String URL_COMMIT_ASK = SERVER_URL + "/find/ask/commitAsk";
    public static final String URL_MY_ASK = SERVER_URL + "/find/ask/myAsk";
    public static final String URL_MY_COMMENT = SERVER_URL + "/find/ask/myComment";
    public static final String URL_ASK_DETAIL = SERVER_URL + "/find/ask/askDetail";
    public static final String URL_COMMIT_COMMENT = SERVER_URL + "/find/ask/commitComment";
    public static final String URL_DEL_COMMENT = SERVER_URL + "/find/ask/delComment";
    public static final String URL_DEL_ASK = SERVER_URL + "/find/ask/delAsk";
    public static final String URL_FIND_NOTIFY = SERVER_URL + "/find/ask/findNotify";
    public static final String URL_UPDATE_ASK = SERVER_URL + "/find/ask/updateAsk";
    public static final String URL_GET_ASK_STATUS = SERVER_URL + "/find/ask/getAskStatus";


    //刷题 进入考试 添加收藏
    public static final String URL_52_COLLECT_QUESTION = SERVER_URL + "/exam/Collect/collectQuestion";
    /**
     * The question and error-question collect endpoints under "/exam/Collect/" mark cancelling
     * with a "no" prefix: collectQuestion versus noCollectQuestion, and collectErrorQuestion
     * versus noCollectErrorQuestion.
     */
    public static final String URL_52_DEL_COLLECT = SERVER_URL + "/exam/Collect/noCollectQuestion"; // 刷题 取消收藏
    public static final String URL_52_COLLECT_ERROR_QUESTION = SERVER_URL + "/exam/Collect/collectErrorQuestion"; // 收藏错题
    public static final String URL_52_DEL_ERROR_QUESTION = SERVER_URL + "/exam/Collect/noCollectErrorQuestion"; // 取消收藏错题

    public static final String URL_CHECK_UPDATE = SERVER_URL + "/course/Api/checkUpdate";
    /*****
     * 群组
     */
    public static final String SERVER_URL_GROUP = "https://im.example";

    public static final String URL_GROUP_UPLOAD_IMAGE = SERVER_URL_GROUP + "/api/v1/group/upload";

    public static final String URL_UPMARKET_STUDENTS_ADD = SERVER_URL + "/user/upmarket_students/add";//我要升级添加学员接口

    /**
     * 微信公众号
     */
    public static final String URL_WEIXIN_GONGZHONGHAO_IMG = "http://static.example/data/upload/300.png";

    /**
     * 广告点击量接口
     */
    public static final String URL_ADVER_CLICK_NUM = SERVER_URL + "/other/Active/adverClick";

    /**
     * 首页评论题目  接口
     */
    public static final String URL_GET_HOME_COMMENT_QUESTION = BASE_URL + "?g=apps&m=data&a=comment_question_get";
    public static final String URL_HOME_COMMENT_FEEDBACK = BASE_URL + "?g=apps&m=data&a=feedback";
    /**
     * The home-comment endpoints share m=data. The action setUserAnswerNew_more here is distinct
     * from setUserAnswerNew, which SUBMIT_PAPER_NEW uses under m=user.
     */
    public static final String URL_HOME_COMMENT_COMMIT_RESULT = BASE_URL + "?g=apps&m=data&a=setUserAnswerNew_more";
    public static final String URL_HOME_COMMENT_COMMIT = BASE_URL + "?g=apps&m=data&a=comment_question_result";

    /**
     * A literal on the legacy host with an "/IOrder/" path. URL_IORDER_CHARGE_AGAIN and
     * URL_IORDER_CHARGE use the same "/IOrder/" prefix but join onto URL_BASE_CLASS, so only they
     * follow that constant.
     */
    public static final String URL_MY_ORDER_PAYED = "http://legacy.example/IOrder/myOrdersPayOk"; //获取我的订单之已支付课程

    public static final String URL_52_OTHER_ACTIVE_USER_SHARE = SERVER_URL; //获取邀请列表
    public static final String URL_REGISTER_MESSAGE = URL_BASE_CLASS + "/Login/registerSendMessage";//获取注册短信
    public static final String URL_MODIFY_INVITE_CODE = BASE_URL + "?g=apps&m=user&a=inviteSave";//保存推荐人手机号

    public static final String URL_56_SAVE_TEST_PAPER_REPORT = URL_BASE_52 + "/exam/Paper/saveReport";

    public static final String URL_PAPER_GET_PAPER_HISTORY = URL_BASE_NEW_URL + "/LearningRecords/getPaperHistory";
    public static final String URL_PAPER_DEL_PAPER_HISTORY = URL_BASE_NEW_URL + "/LearningRecords/delPaperHistory";
    public static final String URL_PAPER_GET_RESULT = URL_BASE_NEW_URL + "/LearningRecords/getResult";
    public static final String URL_PAPER_DEL_USER_RESULT = URL_BASE_NEW_URL + "/LearningRecords/delUserResult";
    public static final String URL_PAPER_SHARE_NEW_2017_7_5 = BASE_URL + "?g=apps&m=index&a=getShareLinkPaperNew"; // 分享试卷:新版(带埋点的)
    public static final String URL_IORDER_CHARGE_AGAIN = URL_BASE_CLASS + "/IOrder/chargeAgain";
    /**
     * The find/Column family joins onto URL_BASE_52. URL_58_GET_SHARE_LINK, in the order section,
     * uses the same "/find/Column/" prefix.
     */
    public static final String URL_58_MY_FOLLOW = URL_BASE_52 + "/find/Column/myFollow";
    public static final String URL_58_ADD_FOLLOW = URL_BASE_52 + "/find/Column/toFollow";
    public static final String URL_58_CANCEL_FOLLOW = URL_BASE_52 + "/find/Column/cancelFollow";
    public static final String URL_58_COLUMN_DATA = URL_BASE_52 + "/find/Column/getColumnData";
    public static final String URL_58_COLUMN_TYPE = URL_BASE_52 + "/find/Column/columnType";
    public static final String URL_58_FIND_LOOK_CLICK = URL_BASE_52 + "/find/Column/lookClick";
    public static final String URL_58_ARTICLE_LIKE = URL_BASE_52 + "/find/Column/articleLike";
    public static final String URL_58_ARTICLE_DETAIL_LINK = "http://mobile.example" + "/app/app_find.html";



    /**
     * 订单管理模块
     */
    public static final String URL_ORDER_COURSE = URL_BASE_CLASS + "/Login/checkLiveVcode";
    /**
     * The order section mixes roots. URL_ORDER_COURSE, URL_IORDER_CHARGE and the live-reservation
     * URLs join onto URL_BASE_CLASS (http), while the cancel and delete order URLs join onto
     * URL_BASE_52 (https).
     */
    public static final String URL_IORDER_CHARGE = URL_BASE_CLASS + "/IOrder/charge";
    public static final String URL_CANCEL_ORDER = URL_BASE_52 + "/order/index/orderCancel";
    public static final String URL_CLASS_RESERVER_LIVE_SENDCODE = URL_BASE_CLASS + "/PublicCourse/sendCheckLiveVCode";
    public static final String URL_CLASS_RESERVE_LIVE_PUBLIC_LOGIN = URL_BASE_CLASS + "/PublicCourse/reserveLivePublicLogin";
    public static final String URL_CLASS_RESERVER_LIVE_PUBLIC_PHONE = URL_BASE_CLASS + "/PublicCourse/reserveLivePublicPhone";
    /**
     * These two repeat the action names of URL_CLASS_RESERVE_LIVE_PUBLIC_LOGIN and
     * URL_CLASS_RESERVER_LIVE_PUBLIC_PHONE, but under "/Course/" instead of "/PublicCourse/", so
     * they are different addresses.
     */
    public static final String RESERVER_LIVE_PUBLIC_LOGIN = URL_BASE_CLASS + "/Course/reserveLivePublicLogin";
    public static final String RESERVER_LIVE_PUBLIC_PHONE = URL_BASE_CLASS + "/Course/reserveLivePublicPhone";
    public static final String URL_DEL_ORDER = URL_BASE_52 + "/order/index/orderDel";
    public static final String URL_58_GET_SHARE_LINK = URL_BASE_52 + "/find/Column/getShareLink";

    /**
     * 我的模块
     */
    public static final String URL_MODIFY_NICK_NAME = BASE_URL + "?g=apps&m=authen&a=setUserNicename";//修改昵称
    /**
     * The m=authen endpoints come in set/get pairs that differ only in the action prefix, such as
     * setUserPhone and getUserPhone. The certificate setter ends in "Android"
     * (setCertificateInfoAndroid) while its getter does not, so that pair is not a prefix swap
     * alone.
     */
    public static final String URL_OBTAIN_NICK_NAME = BASE_URL + "?g=apps&m=authen&a=getUserNicename";//获取用户昵称
    public static final String URL_MODIFY_PHONE = BASE_URL + "?g=apps&m=authen&a=setUserPhone";//修改手机号
    public static final String URL_OBTAIN_PHONE = BASE_URL + "?g=apps&m=authen&a=getUserPhone";//获取手机号
    public static final String URL_MODIFY_MAJOR = BASE_URL + "?g=apps&m=authen&a=setUserMajor";//修改专业
    public static final String URL_OBTAIN_MAJOR = BASE_URL + "?g=apps&m=authen&a=getUserMajor";//获取专业
    public static final String URL_MODIFY_REAL_NAME_CERTIFICATE = BASE_URL + "?g=apps&m=authen&a=setUserTrueInfo";//修改实名认证
    public static final String URL_OBTAIN_REAL_NAME_CERTIFICATE = BASE_URL + "?g=apps&m=authen&a=getUserTrueInfo";//获取实名认证
    public static final String URL_OBTAIN_EDUCATIONAL_BACKGROUND = BASE_URL + "?g=apps&m=authen&a=getEducationInfo";//获取学历背景
    public static final String URL_MODIFY_EDUCATIONAL_BACKGROUND = BASE_URL + "?g=apps&m=authen&a=setEducationInfo";//修改学历背景
    public static final String URL_MODIFY_CERTIFICATE_INFORMATION = BASE_URL + "?g=apps&m=authen&a=setCertificateInfoAndroid";//修改证书信息
    public static final String URL_OBTAIN_CERTIFICATE_INFORMATION = BASE_URL + "?g=apps&m=authen&a=getCertificateInfo";//获取证书信息
    public static final String URL_MODIFY_WORK_BACKGROUND = BASE_URL + "?g=apps&m=authen&a=setCompanyInfo";//修改工作背景
    public static final String URL_OBTAIN_WORK_BACKGROUND = BASE_URL + "?g=apps&m=authen&a=getCompanyInfo";//获取工作背景
    public static final String URL_MODIFY_USERIS_CHECK = BASE_URL + "?g=apps&m=authen&a=setUserIsCheck";//修改个人资料是否已审核
    public static final String USER_AVATAR_BASE_URL = SERVER_URL + "/data/upload/avatar/";
    /**
     * Three constants name a getUserAuthInfo action. This one is under "/User/" on URL_BASE_NEW,
     * URL_AUTH_INFO is an m=authen query on BASE_URL, and URL_52_GET_USER_AUTHINFO is under
     * "/User/User/" on URL_BASE_52. Each resolves to a different address.
     */
    public static final String URL_MY_GET_USER_AUTHINFO = URL_BASE_NEW + "/User/getUserAuthInfo";

    public static final String URL_AUTH_INFO = BASE_URL + "?g=apps&m=authen&a=getUserAuthInfo";//获取认证信息

    /**
     * 课程模块
     */
    public static final String URL_CLASS_GETCHAPTER = URL_BASE_CLASS + "/Video/getChapters";
    public static final String URL_CLASS_GETCOMMENTS = URL_BASE_CLASS + "/Video/getComments";
    public static final String URL_CLASS_SENDCOMMENT = URL_BASE_CLASS + "/Video/sendComment";
    public static final String URL_CLASS_GET_CUSTOMINFO = URL_BASE_CLASS + "/Video/getCustomInfo";
    public static final String URL_CLASS_GETSHOPBOOKS = URL_BASE_CLASS + "/Video/getShopBooks";
    public static final String URL_CLASS_LIVE_RECORD = URL_BASE_CLASS + "/ILiveRoom/setLiveRecord";
    public static final String URL_CLASS_GETCUSTOM = URL_BASE_CLASS + "/Custom/getList";
    public static final String URL_CLASS_GET_PUBLIC_HISTORYINFO = URL_BASE_CLASS + "/Video/getPublicHistoryInfo";
    public static final String URL_CLASS_GET_LIVE_PLAYINFO = URL_BASE_CLASS + "/PublicCourse/getLivePlayInfo";
    public static final String URL_BUY_STATE = SERVER_URL + "/index.php?g=apps&m=data&a=is_buy";
    public static final String URL_DEVICE_SAVE = SERVER_URL + "/index.php?g=apps&m=data&a=device_save";
    /**
     * Sits under "/Course/Ability/" on SERVER_URL, the same prefix as URL_COURSE_ABILITY_INFO and
     * URL_COURSE_ABILITY_GETLIST below.
     */
    public static final String URL_REMAKE = SERVER_URL + "/Course/Ability/userNoteSave"; // 感想
    /**
     * The action getLiveRecordInfocs begins with getLiveRecordInfo, the action of
     * LIVE_SINGLE_RECORD_DETAIL_LIST, yet the two are separate endpoints.
     */
    public static final String URL_LIVE_RECORD_INFOCS = SERVER_URL + "/index.php?g=apps&m=live&a=getLiveRecordInfocs"; // 直播观看记录

    /**
     * 专业能力
     */
    public static final String URL_COURSE_ABILITY_INFO = SERVER_URL + "/Course/Ability/info"; // 专业能力
    public static final String URL_COURSE_ABILITY_GETLIST = SERVER_URL + "/Course/Ability/getList"; // 专业能力列表

    /**
     * 订单状态
     */
    public static final String URL_52_ORDER_STATUS = URL_BASE_52 + "/order/Index/verifPayStatus";  //轮询接口，查看订单是否支付成功
    public static final String URL_52_ORDER_DETAIL = URL_BASE_52 + "/Order/Index/orderDetail";//获取订单明细
    public static final String URL_52_ORDER_LIST = URL_BASE_52 + "/Order/Index/orderList";//获取订单列表

    /**
     * 订单支付接口
     */
    public static final String URL_52_ORDER_AGAINPAY = URL_BASE_52 + "/Order/Index/againPay";//更换支付渠道
    public static final String URL_52_ORDER_SHOPPAY = URL_BASE_52 + "/Order/Index/shopPay";//提交支付

    /**
     * 科四的
     */
    public static final String URL_52_GET_USERINFO = URL_BASE_52 + "/User/User/getUserInfo";//获取用户信息
    public static final String URL_52_SET_USER_PASS = URL_BASE_52 + "/User/Login/setUserPass";//设置密码
    /**
     * Three distinct "/Course/Custom/" actions serve course lists: getMyCourseCrm here,
     * getMyCourseList in URL_52_GET_MYCOURSE_LIST, and myCourse in URL_52_CUSTOM_MYCOURSE.
     */
    public static final String URL_52_GET_MYCOURSE = URL_BASE_52 + "/Course/Custom/getMyCourseCrm";//科目列表
    public static final String URL_54_GET_PUBLIC_COURSE = URL_BASE_52 + "/Course/Course/publicCourseData"; // 公开课
    public static final String URL_54_GET_WONDERFUL_COURSE = URL_BASE_52 + "/Course/Course/recommendData"; // 精品课程
    public static final String URL_52_FREE_ADDLEARN = URL_BASE_52 + "/Course/Course/addLearn";//公开课加入学习记录
    public static final String URL_52_FREE_GETLIST = URL_BASE_52 + "/Course/Custom/getList";//免费视频列表
    public static final String URL_52_FREE_GET_CHAPTER = URL_BASE_52 + "/Course/Course/getChapter";//根据公开课课程id获取公开课章节
    public static final String URL_52_FREE_GET_DETAIL = URL_BASE_52 + "/Course/Course/getDetail";//获取公开课程详情
    public static final String URL_52_FREE_GET_MAJOR = URL_BASE_52 + "/Course/Course/getMajor";//根据用户id获取专业的列表
    public static final String URL_52_FREE_COURSE = URL_BASE_52 + "/Course/Course/freeCourse";//公开课初始化

    public static final String URL_52_COURSE_INDEX = URL_BASE_52 + "/Course/Course/index";//全部课程列表方式 num 展示个数 0为全部
    public static final String URL_52_GET_MYCOURSE_LIST = URL_BASE_52 + "/Course/Custom/getMyCourseList";//我的课程
    public static final String URL_52_GET_COURSELIVE = URL_BASE_52 + "/Course/Custom/getMyCourseLive";//我的直播
    public static final String URL_52_GET_COURSE = URL_BASE_52 + "/Course/Custom/getCourse";//获取课程详情

    public static final String URL_52_CUSTOM_MYCOURSE = URL_BASE_52 + "/Course/Custom/myCourse";//根据did获取该期班的课程

    public static final String URL_52_GET_SCHEDULE = URL_BASE_52 + "/Course/Course/course_record";//获取课程表
    public static final String URL_52_GET_COMPANY_INFO = URL_BASE_52 + "/User/User/getCompanyInfo";//获取工作背景
    public static final String URL_52_GET_EDUCATION_INFO = URL_BASE_52 + "/User/User/getEducationInfo";//获取学历背景
    public static final String URL_52_SET_EDUCATION_INFO = URL_BASE_52 + "/User/User/setEducationInfo";//修改学历背景
    public static final String URL_52_SET_COMPANY_INFO = URL_BASE_52 + "/User/User/setCompanyInfo";//修改工作背景
    public static final String URL_52_GET_CERTIFICATE_INFO = URL_BASE_52 + "/User/User/getCertificateInfo";//获取证书信息
    public static final String URL_52_SET_CERTIFICATION_INFO = URL_BASE_52 + "/User/User/setCertificateInfo";//设置证书信息
    public static final String URL_52_UP_PROFESSION = URL_BASE_52 + "/User/User/upProfession";//更新专业信息
    public static final String URL_52_ADD_CERTIFICATION_INFO = URL_BASE_52 + "/User/User/addCertificateInfo";//添加证书信息
    public static final String URL_52_SUBMIT_AUDIT = URL_BASE_52 + "/User/User/submitAudit";//提交审核
    public static final String URL_52_UPDATE_SCODE = URL_BASE_52 + "/User/User/updateScode";
    public static final String URL_52_UPLOAD_IMAGE = URL_BASE_52 + "/User/User/upLoadImage";//上传图片
    /**
     * The same getDetail action as URL_52_FREE_GET_DETAIL, but under "/Course/Custom/" instead of
     * "/Course/Course/", so it is a different address.
     */
    public static final String URL_52_PAY_GET_DETAIL = URL_BASE_52 + "/Course/Custom/getDetail";//购买模块课程详情
    public static final String URL_52_PAY_UPDATE_FREE_NUM = URL_BASE_52 + "/Course/Custom/updateFreeNum";//上报免费
    public static final String URL_52_PAY_COLLECT = URL_BASE_52 + "/Course/Custom/collect";
    /**
     * Uses addVideoLog. URL_52_ADD_VIDEO_LOG further down uses addvideoplay, so despite the
     * similar names the two are separate endpoints.
     */
    public static final String URL_52_ADD_VIDEO_PLAY_LOG = URL_BASE_52 + "/Course/Course/addVideoLog";//加入视频观看记录
    /**
     * The path starts with a lowercase "/course/Course/" while most neighbours use
     * "/Course/Course/". URL_54_CANCEL_APPOINTMENT uses the same lowercase start.
     */
    public static final String URL_52_ADD_APPOINTMENT = URL_BASE_52 + "/course/Course/aboutAppointmentNew"; // 添加直播预约
    /**
     * Joins the "/order/pointorder/" path rather than a "/Course/" one, even though its name
     * carries the appointment prefix.
     */
    public static final String URL_52_ADD_APPOINTMENT_BY_SCORE = URL_BASE_52 + "/order/pointorder/pointBuyCourse"; // 积分购买课程
    public static final String URL_52_SET_LIVE_RECORD = URL_BASE_52 + "/Course/Course/setLiveRecord"; // 记录视频观看记录到我的直播中
    public static final String URL_52_GET_RECOMMEND_COURSE = URL_BASE_52 + "/Course/Course/getRecommendCourse";//获取推荐课程列表
    public static final String URL_52_GET_USER_AUTHINFO = URL_BASE_52 + "/User/User/getUserAuthInfo";//获取用户认证信息

    /**
     * 科二的
     */
    public static final String GET_CLASSES = URL_BASE_52 + "/newyixue/User/getClasses";//获取科目列表


    /**
     * 规范安全退出保存 数据
     */
    public static final String URL_52_QUIT_LOGIN = URL_BASE_52 + "/User/Login/quitLogin";//退出当前登录
    /**
     * The sync and record endpoints join onto URL_BASE_52 under "/exam/Data_sync/" and
     * "/exam/Learn_record/". URL_52_SET_USER_EXAMINFO also lives under Data_sync, though it is
     * declared in the login section.
     */
    public static final String URL_52_SYNA_USERDATA = URL_BASE_52 + "/exam/Data_sync/syncUserData";
    public static final String URL_52_AYNCDATA = URL_BASE_52 + "/exam/Data_sync/syncData";
    public static final String URL_52_SET_RESULT = URL_BASE_52 + "/exam/Learn_record/setResult";
    public static final String URL_52_GET_RESULT = URL_BASE_52 + "/exam/Learn_record/getResult";
    public static final String URL_52_GET_PAPER_HISTORY = URL_BASE_52 + "/exam/Learn_record/getPaperHistory";
    public static final String URL_52_DEL_PAPER_HISTORY = URL_BASE_52 + "/exam/Learn_record/delPaperHistory";
    public static final String URL_52_SET_PAPER_HISTORY = URL_BASE_52 + "/exam/Learn_record/setPaperHistory";
    public static final String URL_52_DEL_RESULT = URL_BASE_52 + "/exam/Learn_record/delResult";
    /**
     * These three share "/exam/Paper/". URL_57_EVERYDAY_TEST also ends in getDayPaper but sits
     * under "/yixue/paper/", a different address.
     */
    public static final String URL_52_GET_PAPER = URL_BASE_52 + "/exam/Paper/getPaper";//获取章节试题
    public static final String URL_52_GET_DAY_PAPER = URL_BASE_52 + "/exam/Paper/getDayPaper";//每日一练
    public static final String URL_52_GET_EXAMPAPER = URL_BASE_52 + "/exam/Paper/getExamPaper";//获取考试试卷
    public static final String URL_52_ERROR_FEEDBACK = URL_BASE_52 + "/exam/Paper/errorQuestionFeedback";//章节反馈错误
    public static final String URL_52_SET_USER_VIDEO_RECORD = URL_BASE_52 + "/Course/Course/setUserVideoRecord";//记录视频时长

    /**
     * 科四的  验证码登录和密码登录相关
     */
    public static final String URL_52_USER_LOGIN = URL_BASE_52 + "/User/Login/userLogin";//密码登录
    /**
     * This constant and the next share the same trailing comment but point at different
     * "/User/Login/" actions, message and vcodeLogin.
     */
    public static final String URL_52_LOGIN_MESSAGE = URL_BASE_52 + "/User/Login/message";//验证码登录
    public static final String URL_52_VCODE_LOGIN = URL_BASE_52 + "/User/Login/vcodeLogin";//验证码登录
    public static final String URL_52_APP_REGISTER = URL_BASE_52 + "/User/Login/appRegister";//登录注册
    public static final String URL_52_GET_NEW_ACTIVITY = URL_BASE_52 + "/other/Active/getNewActivity"; // 获取上边新版弹窗需要的信息
    /**
     * getNewActivity appears twice. URL_52_GET_NEW_ACTIVITY is on URL_BASE_52 under
     * "/other/Active/", and this one is on URL_BASE_NEW_URL under "/Activity/ActivityPush/", over
     * http.
     */
    public static final String URL_POP = URL_BASE_NEW_URL + "/Activity/ActivityPush/getNewActivity"; // 获取弹窗活动
    /**
     * 科四 注册登录模块
     */
    public static final String URL_52_IDEAL_FEEDBACK = URL_BASE_52 + "/User/User/ideaFeedback";//建议反馈
    public static final String URL_52_GET_IMAGE_CODE = URL_BASE_52 + "/User/Login/getImageCode"; // 获取图形验证码
    public static final String URL_52_REGISTER_SEND_MESSAGE = URL_BASE_52 + "/User/Login/registerSendMessage";
    public static final String URL_52_UP_MBRINFO = URL_BASE_52 + "/User/User/upMbrInfo"; // 获取注册的参数信息
    public static final String URL_52_TOKEN_LOGIN = URL_BASE_52 + "/User/Login/tokenLogin";//令牌登录

    public static final String URL_52_FORGET_PWD_SENDMESSAGE = URL_BASE_52 + "/User/Login/forgetPwdSendMessage";//忘记密码发送验证码
    public static final String URL_52_FORGET_CHECKCODE = URL_BASE_52 + "/User/Login/forgetCheckVCode";//忘记密码验证码验证
    public static final String URL_52_SET_USER_EXAMINFO = URL_BASE_52 + "/exam/Data_sync/setUserExamInfo"; // 设置用户考试相关信息（包含科目等）
    public static final String URL_52_FORGET_RESETPWD = URL_BASE_52 + "/User/Login/forgetResetPwd";//忘记密码重置密码
    public static final String URl_52_UP_PASSWORDCODE = URL_BASE_52 + "/User/Login/upPasswordCode";//上传密码
    public static final String URL_52_SET_USERTRUEINFO = URL_BASE_52 + "/User/User/setUserTrueInfo";//更新用户真实姓名和身份证号信息


    public static final String URL_52_GET_TYPE = URL_BASE_52 + "/Course/Course/customClass"; // 获取展示方式

    /**
     * 科四  意见反馈模块
     */
    public static final String URL_52_GET_USERTRUEINFO = URL_BASE_52 + "/User/User/getUserTrueInfo";//获取用户真实姓名和身份证号信息

    /**
     * Same text as URL_52_FREE_COURSE, and the next constant has the same text as
     * URL_52_FREE_GET_MAJOR. Each pair reaches one endpoint through two names, and editing one
     * constant does not update its twin.
     */
    public static final String URL_54_GET_FREECOURSE = URL_BASE_52 + "/Course/Course/freeCourse";//初始化公开课
    public static final String URL_54_GET_MYMJOR = URL_BASE_52 + "/Course/Course/getMajor";//根据用户id获取专业的列表
    public static final String URL_54_GET_EXPRESS = URL_BASE_52 + "/other/Express/getExpress"; // 获取快递查询
    public static final String URL_54_GET_TEACHE_LIST = URL_BASE_52 + "/course/data/getTeacherList"; // 获取老师列表
    public static final String URL_54_STUDY_COUNT_HISTORY = URL_BASE_52 + "/course/course/getVideoCourse"; // 获取学习统计的学习时长
    public static final String URL_54_STUDY_COUNT_DATA = URL_BASE_52 + "/course/data/study_record";
    public static final String URL_54_EXAM_COUNT_DATA = URL_BASE_52 + "/exam/Data/user_data"; // 做题统计
    public static final String URL_54_GET_EXAM_TIME = URL_BASE_52 + "/yixue/exam/examTime"; // 获取考试时间
    /**
     * 5.6
     */
    public static final String URL_56_GET_TEST_PAPER = URL_BASE_52 + "/exam/Paper/getTestPaper"; // Android 获取试卷
    /**
     * Uses the getResult action under "/exam/Paper/". URL_52_GET_RESULT uses the same action name
     * under "/exam/Learn_record/", a different address.
     */
    public static final String URL_56_GET_TEST_RESULT = URL_BASE_52 + "/exam/Paper/getResult"; // 获取试卷是否已经做过
    public static final String URL_56_CLASS_PROGRAM = URL_BASE_52 + "/Course/Course/class_program";
    public static final String URL_56_RAN_VIDEO = URL_BASE_52 + "/Course/Course/randVideo"; // 随机视频
    public static final String URL_56_SMALLVIDEO = URL_BASE_52 + "/Course/Course/smallVideo"; // 小视频广告
    public static final String URL_56_SHORT_LOOK_CLICK = URL_BASE_52 + "/Course/Course/lookClick"; // 小视频观看
    public static final String URL_56_GET_TEST_PAPER_LIST = URL_BASE_52 + "/exam/Paper/getTestPaperList"; // 获取试卷列表

    /**
     * 历史题库
     */
    public static final String URL_57_GET_TEST_BANK_INDEX = URL_BASE_52 + "/yixue/index/index";
    /**
     * The listen endpoints share "/exam/Every_sound/" on URL_BASE_52 and differ only in the last
     * segment: soundList, listenSound, soundZan.
     */
    public static final String URL_57_GET_SOUND_LIST = URL_BASE_52 + "/exam/Every_sound/soundList"; // 获取每日一听列表（历史题库接口）
    public static final String URL_57_RECORD_LISTEN_COUNT = URL_BASE_52 + "/exam/Every_sound/listenSound"; // 记录听音次数（历史题库接口）
    public static final String URL_57_EVERYDAY_LISTEN_COMMEND = URL_BASE_52 + "/exam/Every_sound/soundZan"; // 记录听音点赞（历史题库接口）

    public static final String URL_57_AI_PAPER = URL_BASE_52 + "/yixue/Paper/getAiPaperInfo"; // 智能试卷信息（历史题库接口）
    public static final String URL_57_ADD_FAVORITE = URL_BASE_52 + "/yixue/collect/collectQuestion"; // 添加收藏（历史题库接口）
    public static final String URL_57_REMOVE_FAVORITE = URL_BASE_52 + "/yixue/collect/cancelCollectQuestion"; // 取消收藏（历史题库接口）
    public static final String URL_57_DATA_REPORT = URL_BASE_52 + "/yixue/report/dataReport"; // 获取数据报告
    public static final String URL_57_DATA_REPORT_DETAIL = URL_BASE_52 + "/yixue/report/dataReportDetail"; // 获取详细统计数据

    public static final String URL_57_FAVORITE = URL_BASE_52 + "/yixue/collect/collectList"; // 获取收藏试题（历史题库接口）
    public static final String URL_57_GET_QUESTION_BY_QIDS = URL_BASE_52 + "/yixue/collect/getQuestionByQids"; // 根据试题id获取试题
    public static final String URL_57_WRONG = URL_BASE_52 + "/yixue/wrong/mistakeList"; // 获取错题列表（历史题库接口）
    public static final String URL_57_WRONG_DELETE = URL_BASE_52 + "/yixue/wrong/cancelMistakeQuestion"; // 删除错题
    /**
     * Uses a capital "/yixue/Collect/" while URL_57_ADD_FAVORITE, URL_57_REMOVE_FAVORITE and
     * URL_57_FAVORITE use "/yixue/collect/". Each string keeps its case as written.
     */
    public static final String URL_57_CORRECT_ERROR = URL_BASE_52 + "/yixue/Collect/questionFeedback"; // 试题纠错
    public static final String URL_57_TEST_PAPER = URL_BASE_52 + "/yixue/paper/getPaperList"; // 获取专项练习信息（历史题库接口）
    public static final String URL_57_TEST_PAPER_INFO = URL_BASE_52 + "/yixue/paper/getPaperQuestionInfo"; // 获取试卷的题目信息
    public static final String URL_57_RECORD = URL_BASE_52 + "/yixue/paper/getRecord"; // 获取最新的记录
    public static final String URL_57_SAVE_RESULT = URL_BASE_52 + "/yixue/paper/saveResult"; // 保存答案,每次都要提交答案（历史题库接口）
    public static final String URL_57_EVERYDAY_TEST = URL_BASE_52 + "/yixue/paper/getDayPaper"; // 每日一练（历史题库接口）
    /**
     * The point endpoints step through tree levels by action name: getQuestionByPoint, then
     * getTwoPoint for second-level nodes, then getThreePoint for third-level nodes, all under
     * "/yixue/index/".
     */
    public static final String URL_57_GET_SECTION_CONTENT = URL_BASE_52 + "/yixue/index/getQuestionByPoint"; // 获取章节信息
    public static final String URL_57_GET_SECTION_SECOND = URL_BASE_52 + "/yixue/index/getTwoPoint"; // 获取某一个节点的所有二级节点
    public static final String URL_57_GET_SECTION_THIRD = URL_BASE_52 + "/yixue/index/getThreePoint"; // 获取某一个节点的所有三级节点
    public static final String URL_57_TEST_CLASS_WORK = URL_BASE_52 + "/course/course/getQuesInfo"; // 课堂作业
    /**
     * The path uses "/exam/OfflineCourseExam/" with a capital O, while URL_AUTO_UPLOAD_ANSWER uses
     * "/exam/offlineCourseExam/". The two differ in case as well as in their action.
     */
    public static final String URL_57_TEST_FACE_COURSE_QUEST = URL_BASE_52 + "/exam/OfflineCourseExam/courseQuestion"; // 面授课试题

    public static final String URL_57_RANK_LIST_COUNT = URL_BASE_52 + "/yixue/report/todayPracticeNum"; // 获取练习次数的排行榜
    public static final String URL_57_RANK_LIST_RATE = URL_BASE_52 + "/yixue/report/todayPracticeRate"; // 获取练习正确率的排行榜

    public static final String URL_52_ADD_VIDEO_LOG = URL_BASE_52 + "/Course/Course/addvideoplay";//提交视频记录
    public static final String URL_54_CANCEL_APPOINTMENT = URL_BASE_52 + "/course/Course/aboutCancelAppointment"; // 取消预约地址，传入course_id

    public static final String URL_52_COLLECT = URL_BASE_52 + "/Course/Course/collect"; // 加入收藏
    public static final String URL_52_COLLECT_DEL = URL_BASE_52 + "/Course/Course/collectDel"; // 取消收藏
    public static final String URL_52_COLLECT_LIST = URL_BASE_52 + "/Course/Course/collectList"; // 查询收藏列表地址
    public static final String URL_52_MONITOR_CONSULTATION = URL_BASE_52 + "/other/Monitor/monitorConsultation"; // 开始在线答疑，传递此用户的信息
    public static final String URL_52_COMMENTlIST = URL_BASE_52 + "/Course/Custom/commentList"; // 获取评论
    public static final String URL_52_COMMENT_DOPOST = URL_BASE_52 + "/Course/Custom/commentdoPost"; // 提交评论
    public static final String URL_52_GET_SHARE = URL_BASE_52 + "/Course/Course/getShare"; // 获取用户猜我喜欢的视频
    public static final String URL_52_BUY_COURSE = URL_BASE_52 + "/Order/Index/BuyCourse";
    public static final String URL_52_LEARNLIST = URL_BASE_52 + "/Course/Course/learnList"; // 记录学习
    /**
     * Joins onto SERVER_URL while the rest of this group joins onto URL_BASE_52, so it resolves to
     * the same host only while the two roots agree.
     */
    public static final String URL_52_SHOP_LOG_SAVE = SERVER_URL + "/Course/Course/shop_log_save"; // 记录科目分享或者发起、参加拼团活动
    public static final String URL_52_SET_SHARE = URL_BASE_52 + "/Course/Course/setShare"; // 记录科目分享数量
    public static final String URL_52_ADD_SHARE_LOG = URL_BASE_52 + "/Course/Course/addShareLog"; // 记录分享日志
    public static final String URL_52_GET_SHARE_LINK = URL_BASE_52 + "/Course/Course/getShareData"; // 获取下课之后的分享地址
    /**
     * Points at the html page "/active/share/report.html" on URL_BASE_52 rather than at a
     * "/Course/" action like its neighbours.
     */
    public static final String URL_52_PAPER_RESULT_SHARE_LINK = URL_BASE_52 + "/active/share/report.html"; // 获取答题之后的分享地址
    public static final String URL_52_UPDATE_COURSEPLAYER = URL_BASE_52 + "/Course/Course/updateCoursePlayer";//上传播放器

    public static final String URL_52_GET_ADDRESSLIST = URL_BASE_52 + "/User/User/getAddressList";
    public static final String URL_52_ADD_ADDRESS = URL_BASE_52 + "/User/User/addAddress";
    public static final String URL_52_UPDATE_ADDRESS = URL_BASE_52 + "/User/User/updateAddress";
    public static final String URL_52_DELETE_ADDRESS = URL_BASE_52 + "/User/User/deleteAddress";
    public static final String URL_52_SET_DEFAULT_ADDRESS = URL_BASE_52 + "/User/User/setDefaultAddress";
    public static final String URL_52_GET_SENSITIVE = URL_BASE_52 + "/Course/Course/getSensitive";

    public static final String URL_52_CHECK_PAPER_UPDATE = URL_BASE_52 + "/exam/Paper/checkPaperUpdate"; // 检查试卷是否更新
    public static final String URL_52_SIGNED_AGREE = URL_BASE_52 + "/User/Agreement/signedAgree"; // 保存协议数据
    public static final String URL_52_SEND_CODE = URL_BASE_52 + "/User/Agreement/sendCode"; // 发送协议验证码
    public static final String URL_52_AGREEMENT_UPLOADFILE = URL_BASE_52 + "/User/Agreement/uploadFile"; // 上传协议文件
    /**
     * A full https literal for a page on its own host, joined onto no root constant, so it stays
     * as written whichever roots change.
     */
    public static final String URL_AGREEMENT = "https://act.example/agree/index.html"; // 协议页面


}
