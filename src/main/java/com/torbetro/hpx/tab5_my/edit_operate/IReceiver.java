/*
 * A narrower receiver with only select-all and delete.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public interface IReceiver {

    void selectAll(boolean selectAll);

    void delete();
}
