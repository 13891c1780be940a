/*
 * View-type constants for ranking rows and the spacer between them.
 */
package dodo.module.rank.data;

public class RankListItemType {

    public static final int ITEM_COUNT = 501;

    public static final int ITEM_RATE = 502;

    public static final int SPACE = 600;

}
