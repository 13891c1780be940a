package dodo.view.dialog.callback;

/**
 * 对话框消失后的回调
 */

public interface ICancel {
    /**
     * 取消后的操作
     */
    void onCancel();
}
