/*
 * Holds app-wide string constants (a storage directory name, record file names, answer-progress
 * key prefixes and option letters) plus three enums for answer mode, question source and
 * answer-card state.
 */
package com.torbetro.hpx.config;

/**
 * 常量
 */
public class Constants {

    /**
     * 外部存储中回放课件的下载目录
     */
    public static final String PPT_DONWLOAD = "hpx_ppt";

    /**
     * 存在 SD 卡中的记录文件名
     */
    public static final String BJY_ERROR_MSG_NAME = "bjy_error_msg";
    public static final String BJY_DOWNLOADED_INFO = "bjy_downloaded_info";
    public static final String ZSHD_PLAY_VOD = "zshd_play_vod";
    public static final String ZSHD_PLAY_SEEK = "zshd_play_seek";
    public static final String PPT_DOWNLOAD_INFO = "ppt_download_info";

    /**
     * 答题进度的存储键前缀
     */
    public static final String ANSWER_MILLS = "answer_mills_";
    public static final String ANSWER_VIEWPAGE_POSITION = "answer_viewpage_position_";
    public static final String ANSWER_SELECT = "answer_select_";
    public static final String ANSWER_OVER = "answer_over_";

    /**
     * 选项序号
     */
    public static final String[] OPTION_NUMBER = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * 答题模式：考试、练习、背题
     */
    public enum AnswerType {
        EXAM, TEST, RECITE
    }

    /**
     * 题目来源：试卷、章节、问答
     */
    public enum QuestionType {
        exam, chapter, qa
    }

    /**
     * 答题卡状态
     */
    public enum AnswerCardStatus {
        start, go_on, halfway, submit, view_result
    }
}
