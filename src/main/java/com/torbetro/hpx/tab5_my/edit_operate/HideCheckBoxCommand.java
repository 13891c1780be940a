/*
 * HideCheckBoxCommand wraps a receiver and, when executed, tells it to hide its checkboxes.
 */
package com.torbetro.hpx.tab5_my.edit_operate;

public class HideCheckBoxCommand implements IEditCommand {

    private IEditReceiver receiver;

    public HideCheckBoxCommand() {
    }

    public HideCheckBoxCommand(IEditReceiver receiver) {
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
        receiver.showCheckBox(false);
    }
}
