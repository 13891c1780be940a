package dodo.core.ui.dialog.list;

import java.util.ArrayList;
import java.util.List;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.base.BaseDialogBuilder;
import dodo.core.ui.dialog.list.bean.ListDialogBean;

/**
 * A dialog builder that also collects the entries of a list, in the order added.
 */
@SuppressWarnings("unchecked")
public abstract class BaseListDialogBuilder<B extends BaseListDialogBuilder<B, D>, D extends BaseDialog> extends BaseDialogBuilder<B, D> {

    protected final List<ListDialogBean> mDataList = new ArrayList<>();

    public final B addItem(String title) {
        mDataList.add(new ListDialogBean(title));
        return (B) this;
    }
}
