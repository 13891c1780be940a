/*
 * Collects the image URL for DoDoImageDialog; if url is never called, build passes null as the
 * address.
 */
package dodo.view.dialog.image;

import dodo.core.ui.dialog.base.BaseDialogBuilder;

/**
 * 图片对话框构造者
 */
public class DoDoImageDialogBuilder extends BaseDialogBuilder<DoDoImageDialogBuilder, DoDoImageDialog> {

    // 图片地址
    private String mUrl;
    
    public final DoDoImageDialogBuilder url(String url) {
        this.mUrl = url;
        return this;
    }
    
    @Override
    public DoDoImageDialog build() {
        return new DoDoImageDialog(getDialogPublicParamsBean(), mUrl);
    }
}
