/*
 * Builder for the correction dialog that adds a question id to the shared list-dialog options.
 * build passes the base's public parameters and data list together with that id.
 */
package dodo.view.dialog.correct;

import dodo.core.ui.dialog.list.BaseListDialogBuilder;

public class DoDoCorrectErrorDialogBuilder extends BaseListDialogBuilder<DoDoCorrectErrorDialogBuilder, DoDoCorrectErrorDialog> {

    private String mID = null;

    DoDoCorrectErrorDialogBuilder() {
    }

    public final DoDoCorrectErrorDialogBuilder id(String id) {
        this.mID = id;
        return this;
    }

    @Override
    public DoDoCorrectErrorDialog build() {
        return new DoDoCorrectErrorDialog(getDialogPublicParamsBean(), mDataList, mID);
    }
}
