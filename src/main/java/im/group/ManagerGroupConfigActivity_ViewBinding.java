/*
 * Binds the views of ManagerGroupConfigActivity's layout into the activity's fields and sends
 * clicks on eleven of them to the activity's single onClick(View) method. The constructor looks up
 * each view by id in source, casts it, and stores it in the target's field; each clickable view is
 * also kept in a view7f… field. unbind() must be called at most once: it nulls the target's
 * fields, then removes every click listener it set.
 */
package im.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

/**
 * Holds the links between one activity instance and its views from the constructor until unbind().
 */
public class ManagerGroupConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(), so a null here means unbind() has
   * already run.
   */
  private ManagerGroupConfigActivity target;

  /**
   * These view fields, like the ten that follow, are read only by unbind(), which uses them to
   * detach the click listeners set in the constructor.
   */
  private View view7f090571;

  private View view7f0909f8;

  private View view7f0906e8;

  private View view7f0906f9;

  private View view7f090cf0;

  private View view7f090cf1;

  private View view7f090cf3;

  private View view7f090cf2;

  private View view7f090924;

  private View view7f09092a;

  private View view7f09028b;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the first required lookup fails.
   */
  public ManagerGroupConfigActivity_ViewBinding(ManagerGroupConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: a missing id or a view of the wrong class throws at once, and
   * the quoted description names the field or method in that error.
   */
  public ManagerGroupConfigActivity_ViewBinding(final ManagerGroupConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used wherever the view also needs a click listener, so the
    // uncast View can be kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090571 = view;
    // The debouncing listener drops a further click that arrives before the pending one has been
    // handled, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method with the clicked view, so the activity must
        // tell the sources apart by their ids.
        target.onClick(p0);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which finds and
    // casts in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'onClick'");
    target.right_btn = Utils.castView(view, R.id.right_btn, "field 'right_btn'", TextView.class);
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_member, "field 'llMember' and method 'onClick'");
    target.llMember = Utils.castView(view, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    view7f0906e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
    target.ivNoRead = Utils.findRequiredViewAsType(source, R.id.iv_no_read, "field 'ivNoRead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view7f0906f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four switches get a plain click listener, not a checked-change one. A Switch toggles
    // itself before the click listener runs, so onClick sees the new checked state.
    view = Utils.findRequiredView(source, R.id.switch_look_manager, "field 'switchLookManager' and method 'onClick'");
    target.switchLookManager = Utils.castView(view, R.id.switch_look_manager, "field 'switchLookManager'", Switch.class);
    view7f090cf0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_remind, "field 'switchRemind' and method 'onClick'");
    target.switchRemind = Utils.castView(view, R.id.switch_remind, "field 'switchRemind'", Switch.class);
    view7f090cf1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_shut_up, "field 'switchShutUp' and method 'onClick'");
    target.switchShutUp = Utils.castView(view, R.id.switch_shut_up, "field 'switchShutUp'", Switch.class);
    view7f090cf3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shut-up row is bound only as a field; clicks in that area go to the switch bound above.
    target.llShutUp = Utils.findRequiredViewAsType(source, R.id.ll_shut_up, "field 'llShutUp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_set_top, "field 'switchSetTop' and method 'onClick'");
    target.switchSetTop = Utils.castView(view, R.id.switch_set_top, "field 'switchSetTop'", Switch.class);
    view7f090cf2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.question_layout, "field 'questionLayout' and method 'onClick'");
    target.questionLayout = Utils.castView(view, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    view7f090924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.look_admin_mess = Utils.findRequiredViewAsType(source, R.id.look_admin_mess, "field 'look_admin_mess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.quit_group, "field 'quit_group' and method 'onClick'");
    target.quit_group = Utils.castView(view, R.id.quit_group, "field 'quit_group'", TextView.class);
    view7f09092a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // complaint_layout has a click handler but no field in the activity, so this binding's
    // view7f09028b is the only reference to it.
    view = Utils.findRequiredView(source, R.id.complaint_layout, "method 'onClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: the activity's view fields become null and the listeners stop
   * calling into it.
   */
  @Override
  public void unbind() {
    ManagerGroupConfigActivity target = this.target;
    // A second call lands here and throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is rejected even if this one is
    // interrupted later.
    this.target = null;

    // After this point, any code in the activity that reads these fields gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.right_btn = null;
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvGroupCount = null;
    target.llMember = null;
    target.rvMember = null;
    target.tvNickName = null;
    target.llNickName = null;
    target.ivNoRead = null;
    target.llNotice = null;
    target.switchLookManager = null;
    target.switchRemind = null;
    target.switchShutUp = null;
    target.llShutUp = null;
    target.switchSetTop = null;
    target.tvNotice = null;
    target.root = null;
    target.llTop = null;
    target.questionLayout = null;
    target.look_admin_mess = null;
    target.quit_group = null;

    // Removing each listener drops the anonymous listener's reference to the old target, so the
    // views no longer call onClick on it.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f0906e8.setOnClickListener(null);
    view7f0906e8 = null;
    view7f0906f9.setOnClickListener(null);
    view7f0906f9 = null;
    view7f090cf0.setOnClickListener(null);
    view7f090cf0 = null;
    view7f090cf1.setOnClickListener(null);
    view7f090cf1 = null;
    view7f090cf3.setOnClickListener(null);
    view7f090cf3 = null;
    view7f090cf2.setOnClickListener(null);
    view7f090cf2 = null;
    view7f090924.setOnClickListener(null);
    view7f090924 = null;
    view7f09092a.setOnClickListener(null);
    view7f09092a = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
  }
}
