package im.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torbetro.hpx.R;

public class MemberListActivity_ViewBinding implements Unbinder {
    private MemberListActivity target;
    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View ivBackBinding;
    private View ivRightBinding;

    public MemberListActivity_ViewBinding(MemberListActivity target) {
        // Uses the window's decor view, so this must run after the layout is set or the lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackBinding = view;
        // Debouncing drops a second tap that arrives during the same click, so onClick is not run
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberListActivity target = this.target;
        // A second unbind hits the null target and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.refreshLayout = null;
        target.rvMember = null;
        target.root = null;
        target.search_layout = null;

        // Removes the listeners so the views stop holding the anonymous classes that refer to the
        // activity.
        ivBackBinding.setOnClickListener(null);
        ivBackBinding = null;
        ivRightBinding.setOnClickListener(null);
        ivRightBinding = null;
    }
}
