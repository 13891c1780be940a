/*
 * Concrete binding for activity_byjplay. mapBindings walks the inflated tree once and fills a
 * nine-slot array: slot 0 is the root, slot 1 is the tagged image view, and slots 2 to 8 are the
 * views mapped by id. Dirty bits are guarded by this object's lock. Setters and invalidateAll set
 * bits and request a rebind, and executeBindings clears the bits and then installs or removes the
 * click listener on the image view.
 */
package com.torbetro.hpx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;

/**
 * The image view with tag binding_1 calls eventHandler.share on click. 0x1 is eventHandler, 0x2
 * is invalidateAll.
 */
public class ActivityByjplayBindingImpl extends ActivityByjplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the bindings array, and these indexes must match the casts
        // in the private constructor; for example, videoView is slot 2.
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.ll_play_list_part, 3);
        sViewsWithIds.put(R.id.tab, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.fl_local_play_list_container, 6);
        sViewsWithIds.put(R.id.ll_bottom_consult_part_new_by_cz, 7);
        sViewsWithIds.put(R.id.unread_msg_num, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private OnClickListenerImpl mEventHandlerShareAndroidViewViewOnClickListener;

    public ActivityByjplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root, one tagged view and seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityByjplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.baijiahulian.player.BJPlayerView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Starts the binding dirty, so the first executeBindings runs even before a handler is set
        // and leaves the image view with no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending handler bit, but the 0x3 mask in
                // executeBindings still triggers the listener update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setEventHandler notifies (10) is accepted; any other id returns false,
        // meaning this layout does not use that variable.
        if (10 == variableId) {
            setEventHandler((com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the rebind is queued.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding watches no observable fields (count 0), so a field change never marks it
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter running at the same time
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler eventHandler = mEventHandler;
        OnClickListenerImpl eventHandlerShareAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (eventHandler != null) {
                // One listener object is reused across rebinds; setValue swaps in the handler and
                // returns the listener, or null when the handler is null.
                eventHandlerShareAndroidViewViewOnClickListener = (((mEventHandlerShareAndroidViewViewOnClickListener == null) ? (mEventHandlerShareAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventHandlerShareAndroidViewViewOnClickListener).setValue(eventHandler));
            }
            // Also runs with a null listener, which removes any earlier click handler.
            this.mboundView1.setOnClickListener(eventHandlerShareAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler value;
        public OnClickListenerImpl setValue(com.torbetro.hpx.video_baijiayun.BJYPlayActivityEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The handler comes from the listener's field, so it is the one captured at the last
            // executeBindings.
            this.value.share(arg0); 
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventHandler
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
