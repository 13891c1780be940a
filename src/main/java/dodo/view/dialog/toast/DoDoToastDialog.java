/*
 * Dialog that shows one title string. DoDoToastDialogBuilder gathers the title and the shared
 * dialog parameters, build hands both to the constructor, and initView puts the stored title into
 * the tv_title view of the layout named by setLayout.
 */
package dodo.view.dialog.toast;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;

/**
 * Toast
 */
public class DoDoToastDialog extends BaseDialog {

    /**
     * 显示的 Title
     */
    private final String mTitle;

    /**
     * Title 控件
     */
    private TextView mTvTitle;

    public DoDoToastDialog(DialogPublicParamsBean dialogPublicParamsBean , String title) {
        super(dialogPublicParamsBean);
        this.mTitle = title;
    }

    public static DoDoToastDialogBuilder builder() {
        return new DoDoToastDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_test_toast;
    }

    @Override
    public void initView(View view) {
        this.mTvTitle = view.findViewById(R.id.tv_title);
        this.mTvTitle.setText(this.mTitle);
    }
}
