/*
 * A static page with no data loading, which only supplies a layout describing how to use credits.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.os.Bundle;
import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragmentByCZ;

public class CreditHowToUseFragmentByCZ extends BaseFragmentByCZ {

    /**
     * Factory with no arguments, so initFromArguments has nothing to read.
     */
    public static CreditHowToUseFragmentByCZ create(){
        CreditHowToUseFragmentByCZ f = new CreditHowToUseFragmentByCZ();
        return f;
    }

    @Override
    protected void initFromArguments(Bundle arguments) {

    }

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_credit_how_to_use;
    }

    @Override
    protected void initViewsAndEvents(View root) {

    }

    @Override
    protected void onLazyLoad() {

    }
}
