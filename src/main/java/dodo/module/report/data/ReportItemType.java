/*
 * Item-type codes stamped on report list entities: headers use 400 to 403 and the three
 * knowledge-tree levels use 600 to 602.
 */
package dodo.module.report.data;

public class ReportItemType {
    public static final int HEADER_TOP_SECTION = 400;
    public static final int HEADER_TOP_PAPER = 401;
    public static final int HEADER_PROBLEM = 402;
    public static final int HEADER_CARD = 403;


    /**
     * PROBLEM_1 to PROBLEM_3 pair with tree levels 0, 1 and 2.
     */
    public static final int PROBLEM_1 = 600;
    public static final int PROBLEM_2 = 601;
    public static final int PROBLEM_3 = 602;

    @Deprecated
    public static final int ITEM_CARD = 700;
}
