/*
 * Grid adapter for the correction dialog's categories. It registers a single item type (520) bound
 * to one layout, fills each row's title from its ListDialogBean, and marks the row whose position
 * equals the stored selected index. The index starts at -1, so no row is marked until
 * setSelectedIndex is called, and the dialog reads it back when submitting.
 */
package dodo.view.dialog.correct.adapter;

import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.dialog.list.bean.ListDialogBean;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class CorrectErrorAdapter extends MulAdapter {

    private int mSelectedIndex = -1;

    protected CorrectErrorAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static CorrectErrorAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new CorrectErrorAdapter(data, delegate);
    }

    public static CorrectErrorAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new CorrectErrorAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        return builder.addItemType(520, R.layout.item_correct_error).build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        switch (holder.getItemViewType()) {
            case 520:
                holder.setText(R.id.tv_title, ((ListDialogBean) entity.getBean()).getTitle());
                // Selected state is set on every bind, so a recycled holder does not keep the
                // highlight of the row it showed before.
                if (mSelectedIndex == holder.getAdapterPosition()) {
                    holder.getView(R.id.tv_title).setSelected(true);
                } else {
                    holder.getView(R.id.tv_title).setSelected(false);
                }
                break;
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Only stores the index; rows show the change when they are next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }
}
