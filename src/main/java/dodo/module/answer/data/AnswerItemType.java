package dodo.module.answer.data;

/**
 * These are row item types from 500 to 518, each value distinct. A new type needs a number that is
 * not already used here.
 */
public class AnswerItemType {

    public static final int TYPE_AND_PAGE_INDEX = 500;//题型和页码
    public static final int AUDIO = 501;//音频
    public static final int VIDEO = 502;//视频
    public static final int IMAGE = 503;//图片
    public static final int QUESTION_TITLE = 504;//问题标题
    public static final int SINGLE_CHOICE = 505;//单选
    public static final int MULTIPLE_CHOICE = 506;//多选
    public static final int LOOK_ANSWER = 507;//查看答案
    public static final int SPACE = 508;//空格
    public static final int CORRECT_ANSWER = 509;//正确答案
    public static final int COMMON_TITLE = 510;//标题
    public static final int ANALYSIS = 511;//解析
    public static final int STATISTICS = 512;//统计
    public static final int KNOWLEDGE_POINT = 513;//知识点
    public static final int SOURCE = 514;//来源
    public static final int TAB = 515;//tab
    public static final int TEST_POINT_RESTORATION = 516;//考点还原
    public static final int MY_NOTE = 517;//我的笔记
    public static final int COMMENT = 518;//评论

}
