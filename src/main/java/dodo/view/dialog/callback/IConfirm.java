package dodo.view.dialog.callback;

/**
 * 对话框确定后的回调
 */

public interface IConfirm {
    /**
     * 确定后的操作
     */
    void onConfirm();
}
