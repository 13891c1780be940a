/*
 * Supplies the library's load-more footer with its layout and with the ids of the loading, failed
 * and ended views, which the base class switches between.
 */
package dodo.module.record.view;

import com.torbetro.hpx.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class DoDoLoadMoreView extends LoadMoreView{

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end;
    }
}
