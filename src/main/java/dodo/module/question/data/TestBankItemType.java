/*
 * Holds the integer view types that the converter puts on each MulEntity and that the list uses to
 * choose a row layout. Values are grouped by hundreds: 500s for the top sections, 600s for chapter
 * styles, 700 for the empty state and 800 for the purchase prompt, and each one has to stay
 * distinct.
 */
package dodo.module.question.data;

/**
 * 题库功能的 type
 */
public class TestBankItemType {
    /**
     * 今日作答信息
     */
    public static final int TODAY_DATA = 500;
    /**
     * 每日一听
     */
    public static final int EVERYDAY_LISTEN = 501;
    /**
     * 练考T型布局
     */
    public static final int ITEM_GRID = 502;
    /**
     * 空隙
     */
    public static final int SPACE = 503;
    /**
     * RecyclerView嵌套
     */
    public static final int NEST_RV = 504;
    /**
     * 练考T型子集
     */
    public static final int ITEM = 505;
    /**
     * 题目样式1
     */
    public static final int PROBLEM_1 = 600;
    /**
     * Further chapter-row styles next to PROBLEM_1, numbered in sequence from 600.
     */
    public static final int PROBLEM_2 = 601;
    public static final int PROBLEM_3 = 602;
    /**
     * 未找到课程
     */
    public static final int PROBLEM_NOT_FOUND = 700;
    /**
     * 未购买课程
     */
    public static final int BUY = 800;

}
