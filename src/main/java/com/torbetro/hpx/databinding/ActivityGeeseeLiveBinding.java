/*
 * Declares the abstract base binding for the live-room screen. The fields are the layout's views,
 * which the subclass constructor casts from its binding slots and passes in here. The four
 * @Bindable fields hold the screen's variables, which are written only through the abstract
 * setters. The activity and the views reach them through this type.
 */
package com.torbetro.hpx.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.gensee.module.ControllerStateInfo;
import com.torbetro.hpx.gensee.module.CourseInfo;
import com.torbetro.hpx.gensee.module.FunctionTabInfo;
import com.torbetro.hpx.view.FreeMoveView;
import com.torbetro.hpx.view.GeeseeLiveRoomLoginControllerView;

/**
 * Base type for the activity_geesee_live layout: the views GeeseeLiveActivity reaches and its four
 * variables; the Impl class writes the setters.
 */
public abstract class ActivityGeeseeLiveBinding extends ViewDataBinding {
    /**
     * Only stored here; no click or binding logic touches this view.
     */
    @NonNull
    public final Spinner clarity;
    @NonNull
    public final FrameLayout flDocPlayViewHolder;
    @NonNull
    public final FrameLayout flVideoViewHolder;
    /**
     * Its slot in the subclass is clickable and routes to the handler's refresh method.
     */
    @NonNull
    public final GeeseeLiveRoomLoginControllerView geeseeLoginControllerView;
    @NonNull
    public final ImageView ivDocViewHolderClose;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final LinearLayout partBottom;
    @NonNull
    public final RelativeLayout partTop;
    @NonNull
    public final FreeMoveView rlDocPlayViewHolderRoot;
    @NonNull
    public final RelativeLayout rlFloatTitleFuncs;
    @NonNull
    public final View rlNoUseView;
    /**
     * Also clickable; a click calls onVideoDocExchange on the handler.
     */
    @NonNull
    public final TextView tvOnvideodocexchange;

    /**
     * Click listeners read this field at click time, so a handler set after construction takes
     * effect without a rebind.
     */
    @Bindable
    protected GeeseeLiveActivity mEventHandler;
    @Bindable
    protected ControllerStateInfo mControllerStateInfo;
    @Bindable
    protected CourseInfo mCourseInfo;
    @Bindable
    protected FunctionTabInfo mFunctionTabInfo;

    /**
     * _localFieldCount is how many observables the subclass tracks. The view parameters must
     * arrive in this order, matching the casts in the subclass constructor.
     */
    protected ActivityGeeseeLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Spinner clarity, FrameLayout flDocPlayViewHolder, FrameLayout flVideoViewHolder,
            GeeseeLiveRoomLoginControllerView geeseeLoginControllerView, ImageView ivDocViewHolderClose,
            LinearLayout llRoot, LinearLayout partBottom, RelativeLayout partTop,
            FreeMoveView rlDocPlayViewHolderRoot, RelativeLayout rlFloatTitleFuncs, View rlNoUseView,
            TextView tvOnvideodocexchange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clarity = clarity;
        this.flDocPlayViewHolder = flDocPlayViewHolder;
        this.flVideoViewHolder = flVideoViewHolder;
        this.geeseeLoginControllerView = geeseeLoginControllerView;
        this.ivDocViewHolderClose = ivDocViewHolderClose;
        this.llRoot = llRoot;
        this.partBottom = partBottom;
        this.partTop = partTop;
        this.rlDocPlayViewHolderRoot = rlDocPlayViewHolderRoot;
        this.rlFloatTitleFuncs = rlFloatTitleFuncs;
        this.rlNoUseView = rlNoUseView;
        this.tvOnvideodocexchange = tvOnvideodocexchange;
    }

    public abstract void setEventHandler(@Nullable GeeseeLiveActivity eventHandler);

    public abstract void setControllerStateInfo(@Nullable ControllerStateInfo controllerStateInfo);

    public abstract void setCourseInfo(@Nullable CourseInfo courseInfo);

    public abstract void setFunctionTabInfo(@Nullable FunctionTabInfo functionTabInfo);
}
