/*
 * Connects ClassGroupActivity's back icon and title view to its fields and routes back-icon taps
 * through a debouncing listener to the activity's onClick. unbind clears those fields and the
 * listener, and a second unbind throws IllegalStateException.
 */
package im.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class ClassGroupActivity_ViewBinding implements Unbinder {
    private ClassGroupActivity target;

    private View view7f090571;

    public ClassGroupActivity_ViewBinding(ClassGroupActivity target) {
        // The one-argument form looks views up in the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ClassGroupActivity_ViewBinding(final ClassGroupActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can detach the click listener from this view.
        view7f090571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassGroupActivity target = this.target;
        // Clearing target first makes any later unbind call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;

        view7f090571.setOnClickListener(null);
        view7f090571 = null;
    }
}
