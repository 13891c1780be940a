/*
 * Binds the live chat fragment's views from the fragment's inflated root into its fields: the chat
 * list, input row, emoji grid, notice bar, recommendation card and like controls. Seven of these
 * views also get debounced click listeners, and all of them call the fragment's single onClick
 * with the clicked view, so that method must tell them apart by id. The constructor must run once
 * the root exists and before the fields are read. unbind clears all twenty-one fields and the
 * seven listeners, and throws if called a second time.
 */
package com.torbetro.hpx.UI.play.live.componentFragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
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

public class LiveChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind checks it to detect a repeated call.
   */
  private LiveChatFragment target;
  /**
   * These seven fields hold the clickable views so unbind can detach their listeners even after
   * the fragment's own fields are nulled.
   */
  private View ivEmojiBinding;
  private View tvSendBinding;
  private View ivCloseNoticeBinding;
  private View ivCloseRecommendBinding;
  private View tvBuyBinding;
  private View tvZanBinding;
  private View ivNoZanBinding;

  /**
   * A fragment has no window to fall back on, so the caller must pass the root view to search.
   */
  public LiveChatFragment_ViewBinding(final LiveChatFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not under source, and the description names the field
    // in the error. The typed variant also throws if the view is of another class.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.cbOnlyTeacher = Utils.findRequiredViewAsType(source, R.id.cb_only_teacher, "field 'cbOnlyTeacher'", CheckBox.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Each clickable view is handled in four steps, in this order: looked up once, cast into the
    // fragment's field, kept for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    ivEmojiBinding = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so
    // actions like sending do not fire twice from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.gvEmoji = Utils.findRequiredViewAsType(source, R.id.gv_emoji, "field 'gvEmoji'", GridView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "field 'ivCloseNotice' and method 'onClick'");
    target.ivCloseNotice = Utils.castView(view, R.id.iv_close_notice, "field 'ivCloseNotice'", ImageView.class);
    ivCloseNoticeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_recommend, "field 'ivCloseRecommend' and method 'onClick'");
    target.ivCloseRecommend = Utils.castView(view, R.id.iv_close_recommend, "field 'ivCloseRecommend'", ImageView.class);
    ivCloseRecommendBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    // The like view is cast to the custom DrawableTextView, so a layout with a plain TextView at
    // this id fails the cast.
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", DrawableTextView.class);
    tvZanBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_zan, "field 'ivNoZan' and method 'onClick'");
    target.ivNoZan = Utils.castView(view, R.id.iv_no_zan, "field 'ivNoZan'", ImageView.class);
    ivNoZanBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivZanAdd = Utils.findRequiredViewAsType(source, R.id.iv_zan_add, "field 'ivZanAdd'", ImageView.class);
    // This view is bound as a plain View, so no cast or type check takes place.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LiveChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above.
    this.target = null;

    target.rvChat = null;
    target.cbOnlyTeacher = null;
    target.etInput = null;
    target.ivEmoji = null;
    target.ivImg = null;
    target.tvSend = null;
    target.rlRoot = null;
    target.gvEmoji = null;
    target.llNotice = null;
    target.tvNotice = null;
    target.ivCloseNotice = null;
    target.ivCloseRecommend = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.tvZan = null;
    target.ivNoZan = null;
    target.ivZanAdd = null;
    target.line = null;
    target.rlBottom = null;
    target.llRecommend = null;

    // Detaching the listeners releases the handlers that capture the fragment, so these views no
    // longer keep it reachable.
    ivEmojiBinding.setOnClickListener(null);
    ivEmojiBinding = null;
    tvSendBinding.setOnClickListener(null);
    tvSendBinding = null;
    ivCloseNoticeBinding.setOnClickListener(null);
    ivCloseNoticeBinding = null;
    ivCloseRecommendBinding.setOnClickListener(null);
    ivCloseRecommendBinding = null;
    tvBuyBinding.setOnClickListener(null);
    tvBuyBinding = null;
    tvZanBinding.setOnClickListener(null);
    tvZanBinding = null;
    ivNoZanBinding.setOnClickListener(null);
    ivNoZanBinding = null;
  }
}
