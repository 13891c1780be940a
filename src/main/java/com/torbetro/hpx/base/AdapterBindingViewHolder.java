package com.torbetro.hpx.base;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps a row's data binding in the row view's tag.
 */
public class AdapterBindingViewHolder {

    private ViewDataBinding binding;

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
