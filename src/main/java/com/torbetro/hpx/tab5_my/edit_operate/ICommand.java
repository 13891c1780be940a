/*
 * A single-method action contract for the edit commands.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public interface ICommand {

    void execute();
}
