package dodo.core.ui.recycler;

import java.util.LinkedHashMap;

/**
 * Collects item type id to layout pairs for a MulAdapter.
 */
public final class ItemTypeBuilder
{
    private final LinkedHashMap<Integer, Integer> ITEM_TYPES = new LinkedHashMap<>();
    
    public final ItemTypeBuilder addItemType (int itemType, int layoutResId)
    {
        ITEM_TYPES.put(itemType, layoutResId);
        return this;
    }
    
    public final LinkedHashMap<Integer, Integer> build ()
    {
        return ITEM_TYPES;
    }
}
