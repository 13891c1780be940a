/*
 * Declares only static final constants, with no methods or state: integer result codes, a network
 * success code held as a string, key names, action strings, directory names and service key
 * strings.
 */
package com.torbetro.hpx.util;

/**
 * config配置相关数据
 */

public class ConfigUtil {

    public static final String SEND_PICTURE_V = "300";

    /**
     * 错误常量
     */
    public static final int ERROR_INTEGER = -1;
    /**
     * 正确常量
     */
    public static final int SUCCESS_INTEGER = 0;
    /**
     * 网络访问成功常量
     */
    public static final String SERVICE_SUCCESS = "200";

    /**
     * 加密公钥
     */
    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * 课程字段sid
     */
    public static final String SID = "sid";

    /**
     * 广告更换时间戳
     */
    public static final String ADVERT_TIMESTAMP = "advert_timestamp";
    /**
     * 是否检查到新版本
     */
    public static final String VERSION_IS_UPDATE = "version_is_update";
    /**
     * 直播课是否温馨提示
     */
    public static final String LIVE_TIP_TIMESTAMP = "live_tip_timestamp";
    /**
     * 登录前读取头条消息是否有更新
     */
    public static final String NOLOGIN_READ_FIND_NEW = "NOLOGIN_READ_FIND_NEW";
    /**
     * 分享图片目录
     */
    public static final String SHARE_IMG = "/share_img/";
    /**
     * The stored text differs from the constant's name, so code reading or writing this key must
     * use the constant rather than a typed literal.
     */
    public static final String CURRENT_ALIAS = "current_messsage";
    /**
     * 分享的图片地址
     */
    public static final String SAREURL = "shareUrl";
    /**
     * 分享的网页地址
     */
    public static final String WEBURL = "webUrl";

    /**
     * An int count rather than a string key, unlike most constants around it.
     */
    public static final int DOWNLOADING_MAX = 2;
    public static final String RECORD_QUESTION_NUM = "record_question";
    //下载
    public static final String ACTION_DOWNLOADING = "demo.service.downloading";
    public static final String ACTION_DOWNLOADED = "demo.service.downloaded";
    //下载存放路径
    public final static String DOWNLOAD_DIR = "CCDownload";
    /**
     * These directory names carry no slashes, while SHARE_IMG and DOC_PATH include their own, so
     * joining them into paths differs.
     */
    public final static String DOWNLOAD_DIR_ASYN = "BTSJ_asyn";
    public final static String DOWNLOAD_DIR_BJY = "aa_video_downloaded";
    public final static int DOWNLOADING_MENU_GROUP_ID = 20000000;
    public static final String ACTION_HEADER_IMAGE = "action_header_image";
    //广播服务调用名称
    public static final String CKEY="YOUR_CKEY";
    //广播服务的公秘钥对
    public static final String WIHOUAPPKEY="YOUR_APP_KEY";
    public static final String WIHOUSK="YOUR_SECRET_KEY";
    //广播用户userClientNo
    public static final String USERID="YOUR_USER_CLIENT_NO";
    //文档路径
    public static final String DOC_PATH="/docs";
    /**
     * A plain key string, like SID, that is not tied to any one feature here.
     */
    public static final String MESSAGE="message";
    //当前页
    public static final String PDFPAGE = "pdf_page";


    //apk下载
    public static final String APKDOWN = "apk_download";
}
