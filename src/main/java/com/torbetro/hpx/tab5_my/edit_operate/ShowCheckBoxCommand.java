/*
 * ShowCheckBoxCommand wraps a receiver and, when executed, tells it to show its checkboxes.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public class ShowCheckBoxCommand implements IEditCommand {

    private IEditReceiver receiver;

    public ShowCheckBoxCommand() {
    }

    public ShowCheckBoxCommand(IEditReceiver receiver) {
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
        receiver.showCheckBox(true);
    }
}
