/*
 * Connects a ChatComponentFragment to the views of an inflated layout. The constructor looks up
 * each view by id inside source, casts it to the declared type and writes it into the matching
 * fragment field. Eight of those views also get a click listener that forwards to the fragment's
 * single onClick method. The clickable views are kept in private fields so that unbind can detach
 * their listeners later. Construction must happen after the layout has been inflated, and unbind
 * may run only once, because a second call throws.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.widgets.DrawableTextView;

/**
 * One instance serves one bind of one fragment; after unbind it holds no references and cannot be
 * reused.
 */
public class ChatComponentFragment_ViewBinding implements Unbinder {
  private ChatComponentFragment target;

  /**
   * Each of these eight fields holds a view that was given a click listener in the constructor.
   * unbind reads all of them to clear those listeners, so every one must be set before unbind
   * runs.
   */
  private View tvZanClickView;
  private View ivNoZanClickView;
  private View tvSendClickView;
  private View ivChatClickView;
  private View tvBuyClickView;
  private View ivCloseRecommendClickView;
  private View llRecommendClickView;
  private View ivCloseNoticeClickView;

  public ChatComponentFragment_ViewBinding(final ChatComponentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    // Views that are both stored and clickable are fetched untyped first, so the same reference
    // can be cast for the fragment field and also kept here for the listener.
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", DrawableTextView.class);
    tvZanClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. Every listener
    // in this class passes the clicked view to the same target.onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_zan, "field 'ivNoZan' and method 'onClick'");
    target.ivNoZan = Utils.castView(view, R.id.iv_no_zan, "field 'ivNoZan'", ImageView.class);
    ivNoZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll has no listener, so it only gets the typed lookup and no stored copy.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_recommend, "field 'ivCloseRecommend' and method 'onClick'");
    target.ivCloseRecommend = Utils.castView(view, R.id.iv_close_recommend, "field 'ivCloseRecommend'", ImageView.class);
    ivCloseRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onClick'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", ConstraintLayout.class);
    llRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "field 'ivCloseNotice' and method 'onClick'");
    target.ivCloseNotice = Utils.castView(view, R.id.iv_close_notice, "field 'ivCloseNotice'", ImageView.class);
    ivCloseNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    // line is looked up without a type check, so the fragment field must accept a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivZanAdd = Utils.findRequiredViewAsType(source, R.id.iv_zan_add, "field 'ivZanAdd'", ImageView.class);
    target.cbOnlyTeacher = Utils.findRequiredViewAsType(source, R.id.cb_only_teacher, "field 'cbOnlyTeacher'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChatComponentFragment target = this.target;
    // target doubles as the bound flag. It is copied into a local and cleared before any work, so
    // a second unbind fails here instead of touching already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be released when the fragment
    // outlives its view.
    target.rvChat = null;
    target.tvZan = null;
    target.ivNoZan = null;
    target.ll = null;
    target.tvSend = null;
    target.ivChat = null;
    target.rlBottom = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.ivCloseRecommend = null;
    target.llRecommend = null;
    target.tvNotice = null;
    target.ivCloseNotice = null;
    target.llNotice = null;
    target.line = null;
    target.ivZanAdd = null;
    target.cbOnlyTeacher = null;

    // Each anonymous listener captures target, so the listener is detached before the stored view
    // is dropped; otherwise the views would keep the fragment reachable.
    tvZanClickView.setOnClickListener(null);
    tvZanClickView = null;
    ivNoZanClickView.setOnClickListener(null);
    ivNoZanClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    ivChatClickView.setOnClickListener(null);
    ivChatClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    ivCloseRecommendClickView.setOnClickListener(null);
    ivCloseRecommendClickView = null;
    llRecommendClickView.setOnClickListener(null);
    llRecommendClickView = null;
    ivCloseNoticeClickView.setOnClickListener(null);
    ivCloseNoticeClickView = null;
  }
}
