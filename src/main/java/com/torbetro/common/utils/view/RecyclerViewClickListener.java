/*
 * Callback for a click on a list item; it is given the item's data.
 */
package com.torbetro.common.utils.view;

public interface RecyclerViewClickListener<T> {
    void onItemOnclick(T t);
}
