/*
 * Binds ClassGroupFragment's view fields from the inflated layout. Taps on tv_my_group,
 * tv_my_association and go_login go through debouncing listeners to the fragment's onClick. Each
 * clickable view is kept in its own field so that unbind can remove its listener. Views are found
 * with ButterKnife's required lookups, which throw when an id is missing from the layout, so the
 * layout and the @BindView ids must stay in step.
 */
package im.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class ClassGroupFragment_ViewBinding implements Unbinder {
    private ClassGroupFragment target;

    private View view7f090f9d;

    private View view7f090f9c;

    private View view7f09040a;

    /**
     * Called through ButterKnife.bind in onCreateView with the inflated root as source. It must
     * run before any bound field is used.
     */
    public ClassGroupFragment_ViewBinding(final ClassGroupFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_my_group, "field 'tvMyGroup' and method 'onClick'");
        target.tvMyGroup = Utils.castView(view, R.id.tv_my_group, "field 'tvMyGroup'", TextView.class);
        view7f090f9d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_association, "field 'tvMyAssociation' and method 'onClick'");
        target.tvMyAssociation = Utils.castView(view, R.id.tv_my_association, "field 'tvMyAssociation'", TextView.class);
        view7f090f9c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mrecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecyclerView, "field 'mrecyclerView'", RecyclerView.class);
        target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.mConversationLayout, "field 'mConversationLayout'", ConversationLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.im_ly = Utils.findRequiredViewAsType(source, R.id.im_ly, "field 'im_ly'", LinearLayout.class);
        target.login_ly = Utils.findRequiredViewAsType(source, R.id.login_ly, "field 'login_ly'", LinearLayout.class);
        // go_login has no field in the fragment. Only its listener is set, and the view is kept so
        // that unbind can detach it.
        view = Utils.findRequiredView(source, R.id.go_login, "method 'onClick'");
        view7f09040a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws IllegalStateException instead of clearing
        // twice.
        this.target = null;

        target.tvMyGroup = null;
        target.tv_recommend = null;
        target.tvMyAssociation = null;
        target.mrecyclerView = null;
        target.mConversationLayout = null;
        target.tvMsg = null;
        target.im_ly = null;
        target.login_ly = null;

        // Removing the listeners stops the detached views from calling back into the fragment.
        view7f090f9d.setOnClickListener(null);
        view7f090f9d = null;
        view7f090f9c.setOnClickListener(null);
        view7f090f9c = null;
        view7f09040a.setOnClickListener(null);
        view7f09040a = null;
    }
}
