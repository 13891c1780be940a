/*
 * View type ids: 500 for section headers, 501 for numbered items.
 */
package dodo.module.card.data;

public class AnswerCardItemType {

    public static final int HEADER = 500;
    public static final int ITEM = HEADER + 1;
}
