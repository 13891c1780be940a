/*
 * A command bound to a replaceable edit receiver.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public interface IEditCommand extends ICommand {

    void setReceiver(IEditReceiver receiver);

    IEditReceiver getReceiver();
}
