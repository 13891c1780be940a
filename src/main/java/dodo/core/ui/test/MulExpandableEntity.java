/*
 * Adapts a list entity backed by a field map to the adapter library's IExpandable contract, so a
 * recycler can show it as a tree node with expand/collapse state and children. Expansion is a
 * plain flag the adapter toggles. The child list stays null until it is set or first added to, so
 * every accessor checks for null before using it.
 */
package dodo.core.ui.test;

import com.chad.library.adapter.base.entity.IExpandable;

import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MulExpandableEntity extends MulEntity implements IExpandable<MulEntity> {

    /**
     * Collapsed by default; only setExpanded changes it.
     */
    protected boolean mExpandable = false;
    protected List<MulEntity> mSubItems;

    protected MulExpandableEntity(LinkedHashMap<Object, Object> fields) {
        super(fields);
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<MulEntity> getSubItems() {
        return mSubItems;
    }

    /**
     * The level(for tree structure).
     */
    @Override
    public int getLevel() {
        // Reads the depth from the inherited field map under MulFields.LEVEL, not from a field of
        // this class.
        return getField(MulFields.LEVEL);
    }

    @Override
    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    @Override
    public void setSubItems(List<MulEntity> subItems) {
        mSubItems = subItems;
    }

    @Override
    public MulEntity getSubItem(int subItemPosition) {
        // Returns null instead of throwing when there are no children or the position is at or
        // past the end.
        if (hasSubItem() && subItemPosition < mSubItems.size()) {
            return mSubItems.get(subItemPosition);
        }
        return null;
    }

    @Override
    public int getSubItemPosition(MulEntity subItem) {
        return mSubItems != null ? mSubItems.indexOf(subItem) : -1;
    }

    @Override
    public void addSubItem(MulEntity subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public void addSubItem(int position, MulEntity subItem) {
        // Out-of-range positions fall back to appending: with three children, position 5 adds the
        // item at index 3.
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            addSubItem(subItem);
        } else {
            mSubItems.add(position, subItem);
        }
    }

    @Override
    public boolean contains(MulEntity subItem) {
        return !(mSubItems == null) && mSubItems.contains(subItem);
    }

    @Override
    public boolean removeSubItem(MulEntity subItem) {
        return !(mSubItems == null) && mSubItems.remove(subItem);
    }

    @Override
    public boolean removeSubItem(int position) {
        // Returns false rather than throwing when the list is null or the index is outside 0 to
        // size-1.
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            return false;
        } else {
            mSubItems.remove(position);
            return true;
        }
    }
}
