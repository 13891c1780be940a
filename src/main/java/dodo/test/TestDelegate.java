/*
 * Test screen that inflates the delegate_test layout and binds nothing to its views.
 */
package dodo.test;

import android.os.Bundle;
import android.view.View;

import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;

public class TestDelegate extends DoDoDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_test;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }
}
