/*
 * Implements the live-room binding. Clicks on thirteen tagged views are dispatched to the
 * event-handler activity, a course title is shown, and two tab indicators are toggled. Setters and
 * observable changes OR bits into mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears the flags under the lock, then runs only the blocks whose mask matches. Click listeners
 * are attached once in the constructor and read the handler field when a click arrives.
 */
package com.torbetro.hpx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.gensee.module.ControllerStateInfo;
import com.torbetro.hpx.gensee.module.CourseInfo;
import com.torbetro.hpx.gensee.module.FunctionTabInfo;

/**
 * Views are found by their binding_N tags. Clicks call the eventHandler's method for that view;
 * courseInfo.courseTitle (local field 0) fills the title and functionTabInfo.selectedTab (local
 * field 1) selects the chat or QA tab. 0x1 is eventHandler, 0x2 courseInfo, 0x4 functionTabInfo,
 * 0x8 and 0x10 the two observed fields.
 */
public class ActivityGeeseeLiveBindingImpl extends ActivityGeeseeLiveBinding {

    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.view.View mboundView14;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGeeseeLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots, with no includes and no id map, so only views carrying binding_N tags
        // are found, one per index from 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, null));
    }

    private ActivityGeeseeLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches courseTitle and slot 1 watches selectedTab.
        super(bindingComponent, root, 2
            , (android.widget.Spinner) bindings[10]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[2]
            , (com.torbetro.hpx.view.GeeseeLiveRoomLoginControllerView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.torbetro.hpx.view.FreeMoveView) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView14 = (android.view.View) bindings[14];
        // binding_N -> handler method; the views are tagged once, the handler is read at click time
        int[] clickable = {2, 4, 6, 7, 8, 9, 11, 13, 14, 15, 16, 17, 21};
        for (int index : clickable) {
            ((View) bindings[index]).setOnClickListener(new OnClickListenerImpl(index));
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All five bits are set (0x1 to 0x10), so both blocks in executeBindings run on the
            // next pass.
            mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so variables can only be set through the typed setters.
        return false;
    }

    @Override
    public void setEventHandler(@Nullable GeeseeLiveActivity EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setControllerStateInfo(@Nullable ControllerStateInfo ControllerStateInfo) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mControllerStateInfo = ControllerStateInfo;
    }

    @Override
    public void setCourseInfo(@Nullable CourseInfo CourseInfo) {
        this.mCourseInfo = CourseInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setFunctionTabInfo(@Nullable FunctionTabInfo FunctionTabInfo) {
        this.mFunctionTabInfo = FunctionTabInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 maps to 0x8, and any other slot maps to 0x10. Returning true schedules a
            // rebind.
            mDirtyFlags |= localFieldId == 0 ? 0x8L : 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa is 0x2 or 0x8: either the course info object was replaced or its title changed.
        if ((dirtyFlags & 0xaL) != 0) {
            ObservableField<String> courseTitle = mCourseInfo == null ? null : mCourseInfo.courseTitle;
            // Re-points slot 0 at the current field; a null field stops the observation.
            updateRegistration(0, courseTitle);
            mboundView5.setText(courseTitle == null ? null : courseTitle.get());
        }
        // 0x14 is 0x4 or 0x10: either the tab info was replaced or its selected tab changed.
        if ((dirtyFlags & 0x14L) != 0) {
            ObservableField<Integer> selectedTab = mFunctionTabInfo == null ? null : mFunctionTabInfo.selectedTab;
            updateRegistration(1, selectedTab);
            Integer tab = selectedTab == null ? null : selectedTab.get();
            // For example, a tab equal to TAB_CHAT selects view 13 and deselects view 14; a null
            // tab deselects both.
            mboundView13.setSelected(tab != null && tab == FunctionTabInfo.TAB_CHAT);
            mboundView14.setSelected(tab != null && tab == FunctionTabInfo.TAB_ASK_ANSWER);
        }
    }

    private class OnClickListenerImpl implements View.OnClickListener {
        private final int index;

        OnClickListenerImpl(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Read at click time; a click that arrives before a handler is set is ignored.
            GeeseeLiveActivity handler = mEventHandler;
            if (handler == null) {
                return;
            }
            switch (index) {
                case 2: handler.onVideoRootClick(view); break;
                case 4: handler.onLeftExitClick(view); break;
                case 6: handler.onRightOptionsClick(view); break;
                case 7: handler.onVideoDocExchange(view); break;
                case 8: handler.onFullScreen(view); break;
                case 9: handler.onOpenOrCloseAudioVoice(view); break;
                case 11: handler.refresh(view); break;
                // Both tab views call the same method, which receives the clicked view to tell
                // them apart.
                case 13:
                case 14: handler.onFunctionTabChanged(view); break;
                case 15: handler.roomHandupClick(view); break;
                case 16: handler.shareLiveClass(view); break;
                case 17: handler.onMicClosed(view); break;
                case 21: handler.onSmallDocHolderClosed(view); break;
            }
        }
    }
}
