/*
 * SelectAllCommand wraps a receiver and, when executed, tells it to select every item.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public class SelectAllCommand implements IEditCommand {

    private IEditReceiver receiver;

    public SelectAllCommand() {
    }

    public SelectAllCommand(IEditReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void setReceiver(IEditReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public IEditReceiver getReceiver() {
        return receiver;
    }

    @Override
    public void execute() {
        // Passes true. The receiver must be set before execute runs.
        receiver.selectAll(true);
    }
}
