/*
 * Distinct view-type keys shared by the converter, the adapter and the click listener.
 */
package dodo.module.past.data;

public class PastItemType {
    public static final int ITEM = 500;
    public static final int ITEM_TOP = 501;
}
