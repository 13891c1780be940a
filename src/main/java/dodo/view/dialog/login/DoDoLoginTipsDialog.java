/*
 * Asks the user to log in, with two buttons. Cancel only dismisses the dialog; login dismisses it
 * and then runs the optional IConfirm callback supplied through the builder. initView must run
 * first, since it looks up both text views and registers this dialog as their click listener.
 */
package dodo.view.dialog.login;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.view.dialog.callback.IConfirm;

/**
 * 登录提示对话框
 */
public class DoDoLoginTipsDialog extends BaseDialog implements View.OnClickListener {

    // 确定回调
    private final IConfirm mConfirm;

    // 取消
    private TextView mTvCancel;
    // 登录
    private TextView mTvLogin;

    public DoDoLoginTipsDialog(DialogPublicParamsBean dialogPublicParamsBean, IConfirm confirm) {
        super(dialogPublicParamsBean);
        this.mConfirm = confirm;
    }

    public static DoDoLoginTipsDialogBuilder builder() {
        return new DoDoLoginTipsDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_login_tips;
    }

    @Override
    public void initView(View view) {
        initViews(view);
        initEvents();
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.tvCancel);
        mTvLogin = (TextView) view.findViewById(R.id.tvLogin);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        mTvCancel.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; a click from any other view falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tvCancel://取消
                cancel();
                break;
            case R.id.tvLogin://登录
                // The dialog is cancelled before the callback runs; with no callback set, the
                // login button behaves exactly like cancel.
                cancel();
                if (mConfirm != null) {
                    mConfirm.onConfirm();
                }
                break;
            default:
                break;
        }
    }
}
