/*
 * Connects SelectAtUserActivity's annotated view fields to the views under a source view and
 * routes back-icon clicks to its onClick. The constructor must finish before the activity uses
 * those fields. unbind nulls them all and removes the click listener, so bindings can be cleared
 * once only.
 */
package im.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectAtUserActivity_ViewBinding implements Unbinder {
    private SelectAtUserActivity target;

    private View view2131297649;

    @UiThread
    public SelectAtUserActivity_ViewBinding(SelectAtUserActivity target) {
        // With no source view given, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAtUserActivity_ViewBinding(final SelectAtUserActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no back icon.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297649 = view;
        // The debouncing listener drops clicks that arrive in quick succession before handing one
        // on to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectAtUserActivity target = this.target;
        // A second unbind throws, because the target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.rvMember = null;
        target.refreshLayout = null;
        target.root = null;
        target.search_layout = null;

        // Removes the listener so the view no longer holds a reference to the activity.
        view2131297649.setOnClickListener(null);
        view2131297649 = null;
    }
}
