/*
 * A fragment that builds its view from setLayout, which is either a layout id to inflate or a
 * ready View. It hands that view to onBindView and keeps it for $ lookups. Any other setLayout
 * result throws ClassCastException.
 */
package dodo.core.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dodo.core.activity.ProxyActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A screen of the question bank: setLayout gives its layout (an id or a View) and onBindView sets
 * it up once made.
 */
public abstract class BaseDelegate extends SupportFragment {

    private View mRootView = null;

    public abstract Object setLayout();

    public abstract void onBindView(Bundle savedInstanceState, View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Object layout = setLayout();
        final View rootView;
        if (layout instanceof Integer) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("setLayout() type must be int or View!");
        }
        // Stored before onBindView runs, so $ already works inside onBindView.
        mRootView = rootView;
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    public final ProxyActivity getProxyActivity() {
        // Throws ClassCastException if the hosting activity is not a ProxyActivity.
        return (ProxyActivity) _mActivity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int viewId) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(viewId);
        }
        // Calling $ before onCreateView has run finds no root view and throws.
        throw new NullPointerException("rootView is null");
    }
}
