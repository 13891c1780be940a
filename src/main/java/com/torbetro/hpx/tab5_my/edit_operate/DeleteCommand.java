package com.torbetro.hpx.tab5_my.edit_operate;

public class DeleteCommand implements IEditCommand {

    private IEditReceiver receiver;

    public DeleteCommand() {
    }

    public DeleteCommand(IEditReceiver receiver) {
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
        // A receiver must be set first, through the constructor or setReceiver.
        receiver.delete();
    }
}
