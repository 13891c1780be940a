/*
 * A multi-type list adapter over MulEntity rows. The constructor gets the subclass's map of item
 * types to layouts through addItemTypes and registers each pair. convert hands each row to handle
 * for binding. When attached to a grid, the adapter installs a span lookup that reads each row's
 * SPAN_SIZE field.
 */
package dodo.core.ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dodo.core.delegate.DoDoDelegate;

/**
 * Multi-type adapter over MulEntity rows: addItemTypes names the layout of each item type and
 * handle binds a row.
 */
public abstract class MulAdapter extends BaseMultiItemQuickAdapter<MulEntity, MulHolder>
{
    protected final DoDoDelegate DELEGATE;
    
    protected MulAdapter (List<MulEntity> data, DoDoDelegate delegate)
    {
        super(data);
        this.DELEGATE = delegate;
        // This runs inside MulAdapter's constructor, before the subclass's own field initializers,
        // so addItemTypes must not rely on subclass fields; DELEGATE is already set by this point.
        final LinkedHashMap<Integer, Integer> itemTypes = addItemTypes(new ItemTypeBuilder());
        for (Map.Entry<Integer, Integer> entry : itemTypes.entrySet())
        {
            addItemType(entry.getKey(), entry.getValue());
        }
    }
    
    public abstract LinkedHashMap<Integer, Integer> addItemTypes (ItemTypeBuilder builder);
    
    public abstract void handle (MulHolder helper, MulEntity item);
    
    @Override
    protected void convert (MulHolder helper, MulEntity item)
    {
        handle(helper, item);
    }
    
    /**
     * In a grid a row takes the spans its entity names under SPAN_SIZE; a row without one fills
     * the line.
     */
    @Override
    public void onAttachedToRecyclerView (RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
        {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize (int position)
                {
                    final int index = position - getHeaderLayoutCount();
                    // Header rows and any rows after the data fall outside the data list and take
                    // the full line.
                    if (index < 0 || index >= getData().size())
                    {
                        return manager.getSpanCount();
                    }
                    final Object spanSize = getData().get(index).getField(MulFields.SPAN_SIZE);
                    // Example: with a span count of 4 and one header, position 3 is data row 2. A
                    // SPAN_SIZE of 2 gives 2; a SPAN_SIZE of 6 is cut to 4.
                    return spanSize instanceof Integer ? Math.min((Integer) spanSize, manager.getSpanCount()) : manager.getSpanCount();
                }
            });
        }
    }
}
