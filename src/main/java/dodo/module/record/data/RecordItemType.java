/*
 * Integer view-type ids shared by RecordDataConverter and RecordAdapter: 500 for records, the 600s
 * for chapter levels and the 700s for papers.
 */
package dodo.module.record.data;

public class RecordItemType {
    public static final int ITEM_RECORD = 500;
    public static final int ITEM_PROBLEM_SECTION_1 = 600;
    public static final int ITEM_PROBLEM_SECTION_2 = 601;
    public static final int ITEM_PROBLEM_SECTION_3 = 602;
    public static final int ITEM_PROBLEM_PAPER_1 = 700;
    public static final int ITEM_PROBLEM_PAPER_2 = 701;
}
