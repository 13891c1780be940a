package dodo.core.ui.recycler;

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
}
