/*
 * Fills a LinkedHashMap keyed by MulFields constants and passes that map to a new MulEntity in
 * build. Setting a field twice keeps the last value, in the key's first position.
 */
package dodo.core.ui.recycler;

import java.util.LinkedHashMap;

/**
 * Builds a MulEntity from its fields; every builder starts empty.
 */
public final class MulEntityBuilder
{
    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();
    
    public final MulEntityBuilder setItemType (int itemType)
    {
        FIELDS.put(MulFields.ITEM_TYPE, itemType);
        return this;
    }
    
    public final MulEntityBuilder setBean (Object bean)
    {
        FIELDS.put(MulFields.BEAN, bean);
        return this;
    }
    
    public final MulEntityBuilder setLevel (int level)
    {
        FIELDS.put(MulFields.LEVEL, level);
        return this;
    }
    
    public final MulEntityBuilder setSpanSize (int spanSize)
    {
        // Read by MulAdapter's grid span lookup, which caps it at the grid's span count.
        FIELDS.put(MulFields.SPAN_SIZE, spanSize);
        return this;
    }
    
    public final MulEntityBuilder setData (Object data)
    {
        FIELDS.put(MulFields.DATA, data);
        return this;
    }
    
    public final MulEntityBuilder setTag (Object tag)
    {
        FIELDS.put(MulFields.TAG, tag);
        return this;
    }
    
    public final MulEntity build ()
    {
        return new MulEntity(FIELDS);
    }
}
