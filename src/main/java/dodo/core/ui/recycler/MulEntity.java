/*
 * Holds one list item as a map of fields keyed by MulFields or other objects, plus an optional
 * list of child items, and fulfils the adapter library's multi-item and expandable contracts. The
 * map is reached through a soft reference, but MUL_FIELDS keeps it strongly reachable while the
 * entity lives, so get() on the reference does not return null. The item type and level are read
 * from the map, so ITEM_TYPE and LEVEL must hold Integer values before the adapter asks for them.
 * The child list is created on the first add.
 */
package dodo.core.ui.recycler;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @描述: rv 通用实体对象
 */

@SuppressWarnings("unused")
public class MulEntity implements MultiItemEntity, IExpandable<MulEntity>
{
    // 字段表，通过软引用访问
    private final ReferenceQueue<LinkedHashMap<Object, Object>> ITEM_QUEUE = new ReferenceQueue<>();
    private final LinkedHashMap<Object, Object> MUL_FIELDS = new LinkedHashMap<>();
    private final SoftReference<LinkedHashMap<Object, Object>> 
            FIELDS_REFERENCE = new SoftReference<>(MUL_FIELDS, ITEM_QUEUE);
    
    /**子项列表**/
    protected List<MulEntity> mSubItems;
    /**二级展开**/
    protected boolean mExpandable = false;
    
    private boolean isCreate;
    
    protected MulEntity (LinkedHashMap<Object, Object> init)
    {
        // Copies every entry of init into the field map; a null init makes putAll throw
        // NullPointerException.
        FIELDS_REFERENCE.get().putAll(init);
    }
    
    /**判断是否创建成功**/ 
    public boolean isCreate()
    {
        return isCreate;
    }
    
    /**设置是否创建成功**/ 
    public void setCreate(boolean isCreate)
    {
        this.isCreate= isCreate;
    }
    
    public static MulEntityBuilder builder ()
    {
        return new MulEntityBuilder();
    }
    
    @Override 
    public int getItemType ()
    {
        // Unboxing a missing ITEM_TYPE throws NullPointerException, and a non-Integer value throws
        // ClassCastException.
        return (Integer) FIELDS_REFERENCE.get().get(MulFields.ITEM_TYPE);
    }
    
    public final <T> T getField (Object key)
    {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return (T) FIELDS_REFERENCE.get().get(key);
    }
    
    public final LinkedHashMap<?, ?> getFields ()
    {
        // Returns the live map, so changes made through it show up in getField and getItemType.
        return FIELDS_REFERENCE.get();
    }
    
    public final MulEntity setField(Object key, Object value)
    {
        FIELDS_REFERENCE.get().put(key, value);
        return this;
    }
    
    public final <T> T getBean()
    {
        return (T)FIELDS_REFERENCE.get().get(MulFields.BEAN);
    }
    
    @Override 
    public boolean isExpanded ()
    {
        return mExpandable;
    }
    
    @Override 
    public void setExpanded (boolean expanded)
    {
        this.mExpandable = expanded;
    }
    
    @Override 
    public List<MulEntity> getSubItems ()
    {
        return mSubItems;
    }
    
    @Override 
    public int getLevel ()
    {
        // T is inferred as Integer and unboxed to int, so a missing LEVEL throws
        // NullPointerException.
        return getField(MulFields.LEVEL);
    }
    
    public boolean hasSubItem()
    {
        return mSubItems != null && mSubItems.size() > 0;
    }
    
    public void setSubItems (List<MulEntity> subItems)
    {
        this.mSubItems = subItems;
    }
    
    public MulEntity getSubItem (int index)
    {
        if (hasSubItem() && index < mSubItems.size())
        {
            return mSubItems.get(index);
        }
        return null;
    }
    
    public int getSubItemPosition (MulEntity subItem)
    {
        return mSubItems != null ? mSubItems.indexOf(subItem) : -1;
    }
    
    /**
     * 添加单个子项
     **/
    public void addSubItem (MulEntity subItem)
    {
        if (mSubItems == null)
        {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
    
    /**
     * 在指定位置添加子项
     *
     * @param position 指定位置
     * @param item     子项
     */
    public void addSubItem (int position, MulEntity item)
    {
        // Any position outside 0..size-1, including size itself, falls back to appending; for
        // example, with 3 children, position 5 puts the item at index 3.
        if (mSubItems == null || position < 0 || position >= mSubItems.size())
        {
            addSubItem(item);
        }
        else
        {
            mSubItems.add(position, item);
        }
    }
    
    public boolean contains (MulEntity subItem)
    {
        return mSubItems != null && mSubItems.contains(subItem);
    }
    
    public boolean removeSubItem (MulEntity subItem)
    {
        return mSubItems != null && mSubItems.remove(subItem);
    }
    
    public boolean removeSubItem (int index)
    {
        if (mSubItems != null && index >= 0 && index < mSubItems.size())
        {
            // This uses List.remove(int) by index, unlike the overload above, which removes by
            // equality.
            mSubItems.remove(index);
            return true;
        }
        return false;
    }
    
    
}
