/*
 * Builds DoDoLoginTipsDialog with an optional confirm callback, presetting a corner radius of 8
 * and a width of 0.85 of the screen.
 */
package dodo.view.dialog.login;

import dodo.core.ui.dialog.base.BaseDialogBuilder;
import dodo.view.dialog.callback.IConfirm;

/**
 * 登录提示对话框构建者
 */
public class DoDoLoginTipsDialogBuilder extends BaseDialogBuilder<DoDoLoginTipsDialogBuilder, DoDoLoginTipsDialog> {

    // 确定回调
    private IConfirm mConfirm = null;

    /**
     * Package-private, so instances come from DoDoLoginTipsDialog.builder(); the presets are
     * applied here, before any setting the caller makes.
     */
    DoDoLoginTipsDialogBuilder() {
        radius(8);//设置圆角半径
        widthScale(0.85f);//宽度为屏幕比例
    }

    /**
     * 确定回调
     */
    public final DoDoLoginTipsDialogBuilder confirm(IConfirm confirm) {
        this.mConfirm = confirm;
        return this;
    }

    @Override
    public DoDoLoginTipsDialog build() {
        return new DoDoLoginTipsDialog(
                getDialogPublicParamsBean(),
                mConfirm
        );
    }
}
