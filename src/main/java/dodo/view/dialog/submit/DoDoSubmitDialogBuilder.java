/*
 * Builds DoDoSubmitDialog with an optional confirm callback. The package-private constructor
 * presets a corner radius of 8 and a width of 0.85 of the screen, so instances come from
 * DoDoSubmitDialog.builder().
 */
package dodo.view.dialog.submit;

import dodo.core.ui.dialog.base.BaseDialogBuilder;
import dodo.view.dialog.callback.IConfirm;

/**
 * 提交试卷对话框构建者
 */
public class DoDoSubmitDialogBuilder extends BaseDialogBuilder<DoDoSubmitDialogBuilder, DoDoSubmitDialog> {

    // 确定回调
    private IConfirm mConfirm = null;

    DoDoSubmitDialogBuilder() {
        radius(8);//设置圆角半径
        widthScale(0.85f);//宽度为屏幕比例
    }

    /**
     * 确定回调
     */
    public final DoDoSubmitDialogBuilder confirm(IConfirm confirm) {
        // Calling confirm again replaces the earlier callback.
        this.mConfirm = confirm;
        return this;
    }

    @Override
    public DoDoSubmitDialog build() {
        return new DoDoSubmitDialog(
                getDialogPublicParamsBean(),
                mConfirm
        );
    }
}
