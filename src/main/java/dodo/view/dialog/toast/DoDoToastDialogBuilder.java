/*
 * Fluent builder for DoDoToastDialog. The constructor turns on full-screen mode, title stores the
 * text and returns the builder for chaining, and build creates the dialog from the collected
 * parameters and title.
 */
package dodo.view.dialog.toast;

import dodo.core.ui.dialog.base.BaseDialogBuilder;

/**
 * DoDoToastDialog 构造器
 */
public class DoDoToastDialogBuilder extends BaseDialogBuilder<DoDoToastDialogBuilder, DoDoToastDialog> {

    private String mTitle;
    /**
     * Package-private, so code outside the package gets a builder through
     * DoDoToastDialog.builder().
     */
    DoDoToastDialogBuilder() {
        fullScreen(true);
    }

    public final DoDoToastDialogBuilder title(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public DoDoToastDialog build() {
        return new DoDoToastDialog(getDialogPublicParamsBean() , this.mTitle);
    }
}
