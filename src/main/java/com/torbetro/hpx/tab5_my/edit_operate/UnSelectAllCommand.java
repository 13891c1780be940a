/*
 * UnSelectAllCommand wraps a receiver and, when executed, clears its selection of every item.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public class UnSelectAllCommand implements IEditCommand {

    private IEditReceiver receiver;

    public UnSelectAllCommand() {
    }

    public UnSelectAllCommand(IEditReceiver receiver) {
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
        // Passes false. The receiver must be set before execute runs.
        receiver.selectAll(false);//取消全选
    }
}
