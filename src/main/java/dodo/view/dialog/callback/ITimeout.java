package dodo.view.dialog.callback;

/**
 * 对话框消失后的回调
 */

public interface ITimeout {
    /**
     * 超时后的操作
     */
    void onAutoDismiss();
}
