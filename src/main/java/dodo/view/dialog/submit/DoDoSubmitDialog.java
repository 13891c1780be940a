/*
 * Asks the user to confirm a submission, with cancel and submit buttons. Cancel only dismisses the
 * dialog; submit dismisses it and then runs the optional IConfirm callback given to the builder.
 * initView looks up both buttons and registers this dialog as their click listener, so onClick
 * receives nothing until it has run.
 */
package dodo.view.dialog.submit;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.view.dialog.callback.IConfirm;

/**
 * 提交试卷对话框
 */
public class DoDoSubmitDialog extends BaseDialog implements View.OnClickListener {

    // 确定回调
    private final IConfirm mConfirm;

    // 取消
    private TextView mTvCancel;
    // 提交
    private TextView mTvSubmit;

    public DoDoSubmitDialog(DialogPublicParamsBean dialogPublicParamsBean, IConfirm confirm) {
        super(dialogPublicParamsBean);
        this.mConfirm = confirm;
    }

    public static DoDoSubmitDialogBuilder builder() {
        return new DoDoSubmitDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_submit;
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
        mTvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        mTvCancel.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall to default and are ignored.
        switch (view.getId()) {
            case R.id.tvCancel://取消
                cancel();
                break;
            case R.id.tvSubmit://提交
                // Cancel comes first, then the callback; with no callback set, submit acts just
                // like cancel.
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
