/*
 * Declares the hooks a screen implements to run batch selection and deletion and show or hide its
 * batch options.
 */
package com.torbetro.hpx.activity.person;

public interface IBatchOperation {

    void delete();

    void selectAll();

    void cancel();

    void clearAll();

    void refresh();

    void setDeleteButtonEnabled(boolean enabled);

    void hideBatchOptionsView();

    void showBatchOptionsView();
}
