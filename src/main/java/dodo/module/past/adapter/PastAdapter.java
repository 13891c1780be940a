/*
 * Binds the two kinds of past-paper rows to their layouts in a multi-type list. addItemTypes
 * registers each item type from PastItemType with its own layout. For every row, handle reads the
 * holder's view type and passes the holder and entity to setItem or setItemTop, which cast the
 * entity's bean back to the matching bean class. The second create overload takes its entities
 * from a DataConverter, whose item types must match the ones registered here.
 */
package dodo.module.past.adapter;

import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.past.bean.PastBean;
import dodo.module.past.bean.PastTopBean;
import dodo.module.past.data.PastItemType;

import java.util.LinkedHashMap;
import java.util.List;

public class PastAdapter extends MulAdapter {
    protected PastAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static PastAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new PastAdapter(data, delegate);
    }

    public static PastAdapter create(DataConverter convert, DoDoDelegate delegate) {
        // convert() is called right away and its returned list becomes the adapter's data.
        return new PastAdapter(convert.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Both view types that handle dispatches on are registered here, so each has a layout to
        // inflate.
        return builder.addItemType(PastItemType.ITEM, R.layout.item_past)
                .addItemType(PastItemType.ITEM_TOP, R.layout.item_past_top)
                .build();
    }

    @Override
    public void handle(MulHolder helper, MulEntity item) {
        final int viewType = helper.getItemViewType();

        switch (viewType) {
            case PastItemType.ITEM:
                setItem(helper, item);
                break;
            case PastItemType.ITEM_TOP:
                setItemTop(helper, item);
                break;
            // Any other view type is left unbound.
            default:
                break;
        }

    }

    private void setItemTop(MulHolder helper, MulEntity item) {
        // The cast relies on the converter pairing ITEM_TOP only with a PastTopBean.
        PastTopBean bean = (PastTopBean) item.getBean();
        String pid = bean.getPid();
        // Only the title is shown on the top row, behind a fixed continue-answering prefix.
        helper.setText(R.id.tv_title, "继续答题 " + bean.getTitle());
    }

    private void setItem(MulHolder helper, MulEntity item) {
        PastBean bean = (PastBean) item.getBean();
        String pid = bean.getPid();
        String diff = bean.getDiff();
        String title = bean.getTitle();
        String doCount = bean.getDoCount();
        String rate = bean.getRate();
        boolean isVIP = bean.isVIP();
        int status = bean.getStatus();
        String shareUrl = bean.getShare_url();
        String checkUrl = bean.getCheck_share_url();
        String is_lock = bean.getIs_lock();
        String is_free = bean.getIs_free();
        helper.setText(R.id.tv_title, title);
        // The message line joins difficulty and progress; for example status 1 with diff "3",
        // doCount "5" and rate "80" gives "难度3  已做过5次,正确率80%". Any other status leaves tv_msg
        // unset.
        switch (status) {
            case 0:
                helper.setText(R.id.tv_msg, "难度" + diff + "  未做完");
                break;
            case 1:
                helper.setText(R.id.tv_msg, "难度" + diff + "  已做过" + doCount + "次,正确率" + rate + "%");
                break;
            case 2:
                helper.setText(R.id.tv_msg, "难度" + diff + "  未开始答题");
                break;
            default:
                break;
        }
        // is_lock and is_free must not be null, since equals is called on them. Each branch sets
        // the visibility of start_exercises, start_lock and freeiv, so a reused holder keeps no
        // state from an earlier row.
        if (is_lock.equals("0")) {
            helper.setVisible(R.id.start_exercises, true);
            helper.setVisible(R.id.start_lock, false);

            // On unlocked rows, freeiv is hidden when is_free is "0". Any other value shows it
            // with the shape_live_tag background.
            if (is_free.equals("0")) {
                helper.setVisible(R.id.freeiv, false);
            } else {
                helper.setVisible(R.id.freeiv, true);
                helper.setBackgroundRes(R.id.freeiv, R.drawable.shape_live_tag);
            }

        } else {
            // Locked rows swap the start button for the lock view and reuse freeiv as a lock tag.
            // start_lock is registered as a clickable child only on these rows.
            helper.setVisible(R.id.start_exercises, false);
            helper.setVisible(R.id.start_lock, true);
            helper.setVisible(R.id.freeiv, true);
            helper.setBackgroundRes(R.id.freeiv, R.drawable.lock_tag);
            helper.addOnClickListener(R.id.start_lock);
        }
    }
}
