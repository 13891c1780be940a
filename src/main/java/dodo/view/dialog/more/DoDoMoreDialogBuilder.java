/*
 * Builds DoDoMoreDialog from the shared parameters alone, setting the popup_more style as its
 * animation; unlike the other builders here, it presets no corner radius or width.
 */
package dodo.view.dialog.more;

import com.torbetro.hpx.R;

import dodo.core.ui.dialog.base.BaseDialogBuilder;

/**
 * 更多功能对话框构造者
 */
public class DoDoMoreDialogBuilder extends BaseDialogBuilder<DoDoMoreDialogBuilder, DoDoMoreDialog> {

    public DoDoMoreDialogBuilder() {
        anim(R.style.popup_more);
    }

    @Override
    public DoDoMoreDialog build() {
        return new DoDoMoreDialog(getDialogPublicParamsBean());
    }
}
