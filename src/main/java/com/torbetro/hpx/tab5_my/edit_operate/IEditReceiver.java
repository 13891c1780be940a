/*
 * Operations that edit commands perform on a list.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public interface IEditReceiver {

    void showCheckBox(boolean show);

    void selectAll(boolean selectAll);

    void delete();

    boolean isEmpty();
}
