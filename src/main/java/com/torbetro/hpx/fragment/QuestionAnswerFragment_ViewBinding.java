/*
 * Binds views of the inflated fragment layout to fields of QuestionAnswerFragment and sends clicks
 * on two of those views to the fragment's onClick. The constructor does all lookups and wiring,
 * and unbind undoes them once. The view references kept here exist so that unbind can detach the
 * listeners.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionAnswerFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind, and a null value marks the bindings as cleared.
     */
    private QuestionAnswerFragment target;

    /**
     * The clickable views are kept here because imgAsk has no field on the target, and unbind
     * still has to reach it.
     */
    private View tvEmptyBtnView;
    private View imgAskView;

    public QuestionAnswerFragment_ViewBinding(final QuestionAnswerFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
        target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
        View view;
        // tvEmptyBtn needs both a field and a click listener, so it is found once as a View, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
        target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
        tvEmptyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both views send clicks to the same target method, which has to tell them apart
                // by the clicked view.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAsk, "method 'onClick'");
        imgAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        QuestionAnswerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            // The target is cleared before anything else, so a second unbind fails at the check
            // above instead of repeating the work.
            this.target = null;

            target.mSmartRefreshLayout = null;
            target.mRecyclerView = null;
            target.mLlEmpty = null;
            target.mImgMarked = null;
            target.mTvEmpty = null;
            target.mTvEmptyBtn = null;

            // Removing the listeners stops these views from keeping a reference to the fragment
            // through the anonymous listeners.
            tvEmptyBtnView.setOnClickListener(null);
            tvEmptyBtnView = null;
            imgAskView.setOnClickListener(null);
            imgAskView = null;
        }
    }

}
