/*
 * Shows a caller-supplied message with cancel and quit buttons; the message is passed through
 * DoDoSaveRecordDialog.builder(content). Cancel dismisses the dialog and then runs the optional
 * ICancel callback. Quit dismisses it and then runs the optional IConfirm callback. Views are
 * found and the message is shown in initView, after which both buttons route their clicks to
 * onClick.
 */
package dodo.view.dialog.submit;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.view.dialog.callback.ICancel;
import dodo.view.dialog.callback.IConfirm;

/**
 * 保存记录对话框
 */
public class DoDoSaveRecordDialog extends BaseDialog implements View.OnClickListener {

    // 确定回调
    private final IConfirm mConfirm;
    // 取消回调
    private final ICancel mCancel;

    // 取消
    private TextView mTvCancel;
    // 退出
    private TextView mTvQuit;
    // 显示内容
    private TextView tvContent;
    /**
     * Copied into tvContent once, in initViews; nothing here sets it again afterwards.
     */
    private String content;

    public DoDoSaveRecordDialog(DialogPublicParamsBean dialogPublicParamsBean, IConfirm confirm,ICancel cancel,String content) {
        super(dialogPublicParamsBean);
        this.mConfirm = confirm;
        this.mCancel = cancel;
        this.content = content;
    }

    public static DoDoSaveRecordDialogBuilder builder(String content) {
        return new DoDoSaveRecordDialogBuilder(content);
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_save_record;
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
        mTvQuit = (TextView) view.findViewById(R.id.tvQuit);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        mTvCancel.setOnClickListener(this);
        mTvQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlike the cancel buttons in the other dialogs here, this one also notifies the
            // caller through ICancel, after the dialog has been cancelled.
            case R.id.tvCancel://取消
                cancel();
                if (mCancel!= null) {
                    mCancel.onCancel();
                }
                break;
            case R.id.tvQuit://退出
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
