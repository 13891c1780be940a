/*
 * Shows a single image loaded from a URL, with a close icon that cancels the dialog. The builder
 * supplies the shared dialog parameters and the URL. initView binds both image views, wires the
 * close click and starts the Glide load into the cover.
 */
package dodo.view.dialog.image;

import android.view.View;
import android.widget.ImageView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.bumptech.glide.Glide;

import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;

/**
 * 图片对话框
 */
public class DoDoImageDialog extends BaseDialog implements View.OnClickListener {
    
    // 图片地址
    private final String URL;

    // 封面
    private ImageView mIvCover;
    // 关闭
    private ImageView mIvClose;

    public DoDoImageDialog(DialogPublicParamsBean dialogPublicParamsBean, String url) {
        super(dialogPublicParamsBean);
        this.URL = url;
    }

    public static DoDoImageDialogBuilder builder() {
        return new DoDoImageDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_image;
    }

    @Override
    public void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        // The raw URL is first wrapped by GlideUrlReferer, and the request is bound to the cover
        // view's context rather than an activity passed in.
        Glide.with(mIvCover.getContext()).load(GlideUrlReferer.getGlideUrl(URL)).into(mIvCover);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            cancel();
        }
    }
}
