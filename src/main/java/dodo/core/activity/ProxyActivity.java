/*
 * An activity whose only content is one root fragment, placed in android.R.id.content so it fills
 * the window.
 */
package dodo.core.activity;

import android.os.Bundle;

import dodo.core.delegate.DoDoDelegate;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Hosts the delegate that setRootDelegate returns, filling the whole window.
 */
public abstract class ProxyActivity extends SupportActivity {

    public abstract DoDoDelegate setRootDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation, the fragment manager restores the root fragment itself, so
        // setRootDelegate is called and loaded only on a first start.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, setRootDelegate());
        }
    }
}
