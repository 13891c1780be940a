/*
 * Builds DoDoSaveRecordDialog from a required message, given to the package-private constructor,
 * plus optional confirm and cancel callbacks. It presets a corner radius of 8 and a width of 0.85
 * of the screen.
 */
package dodo.view.dialog.submit;

import dodo.core.ui.dialog.base.BaseDialogBuilder;
import dodo.view.dialog.callback.ICancel;
import dodo.view.dialog.callback.IConfirm;

/**
 * 保存记录对话框构建者
 */
public class DoDoSaveRecordDialogBuilder extends BaseDialogBuilder<DoDoSaveRecordDialogBuilder, DoDoSaveRecordDialog> {

    // 确定回调
    private IConfirm mConfirm = null;
    // 取消回调
    private ICancel mCancel = null;
    private String content;

    DoDoSaveRecordDialogBuilder(String content) {
        radius(8);//设置圆角半径
        widthScale(0.85f);//宽度为屏幕比例
        this.content = content;
    }

    /**
     * 确定回调
     */
    public final DoDoSaveRecordDialogBuilder confirm(IConfirm confirm) {
        this.mConfirm = confirm;
        return this;
    }
    
    /**
     * 取消回调
     */
    public final DoDoSaveRecordDialogBuilder cancel(ICancel cancel) {
        // If this is left unset, the cancel button only closes the dialog; likewise, with no
        // confirm set, quit only closes it.
        this.mCancel = cancel;
        return this;
    }

    @Override
    public DoDoSaveRecordDialog build() {
        return new DoDoSaveRecordDialog(
                getDialogPublicParamsBean(),
                mConfirm,
                mCancel,
                content
        );
    }
}
