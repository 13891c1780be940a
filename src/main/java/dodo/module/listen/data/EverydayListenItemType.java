/*
 * View-type key shared by converter, adapter and click listener to pick the row layout.
 */
package dodo.module.listen.data;

/**
 * 每日一听的类型
 */
public class EverydayListenItemType {

    public static final int ITEM = 123;
}
