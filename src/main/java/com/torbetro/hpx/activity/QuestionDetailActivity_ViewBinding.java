/*
 * Generated-style view binding for the question detail screen that looks up each required view
 * from a root view, stores it in the activity's fields, and routes clicks on eight of them to the
 * activity's single onClick(View) method. The constructor does all lookups and listener wiring in
 * one pass, keeping a private reference to every clickable view so that unbind() can later detach
 * its listener. unbind() must be called at most once: it nulls the target first and throws on a
 * second call, then clears every view field on the activity and every listener it set.
 */
package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can clear the activity's fields; null after unbind() and used as the
   * already-cleared marker.
   */
  private QuestionDetailActivity target;

  /**
   * Each of these eight fields keeps a clickable view whose listener must be removed in unbind();
   * two of them (imgBack, tvInputSubmit) have no matching activity field, so this is the only
   * reference kept to those views.
   */
  private View rlThumbClick;
  private View imgOneClick;
  private View imgTwoClick;
  private View imgThreeClick;
  private View tvEtClick;
  private View tvEmptyBtnClick;
  private View imgBackClick;
  private View tvInputSubmitClick;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's content hierarchy.
   */
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found makes Utils.findRequiredView throw, and the quoted "field ..." text is the
   * description used in that error; a wrong view type likewise fails in the cast step.
   */
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mImgCream = Utils.findRequiredViewAsType(source, R.id.imgCream, "field 'mImgCream'", ImageView.class);
    target.mTvQTitle = Utils.findRequiredViewAsType(source, R.id.tvQTitle, "field 'mTvQTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvThumbEffet = Utils.findRequiredViewAsType(source, R.id.tvThumbEffet, "field 'mTvThumbEffet'", TextView.class);
    // For views that are both stored and clickable, the view is looked up once as a plain View,
    // then cast separately, so the same instance serves as the field value and the listener
    // holder.
    view = Utils.findRequiredView(source, R.id.rlThumb, "field 'mRlThumb' and method 'onClick'");
    target.mRlThumb = Utils.castView(view, R.id.rlThumb, "field 'mRlThumb'", RelativeLayout.class);
    rlThumbClick = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // then forwards to target.onClick, which must tell the views apart by id since all eight share
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOne, "field 'mImgOne' and method 'onClick'");
    target.mImgOne = Utils.castView(view, R.id.imgOne, "field 'mImgOne'", ImageView.class);
    imgOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTwo, "field 'mImgTwo' and method 'onClick'");
    target.mImgTwo = Utils.castView(view, R.id.imgTwo, "field 'mImgTwo'", ImageView.class);
    imgTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgThree, "field 'mImgThree' and method 'onClick'");
    target.mImgThree = Utils.castView(view, R.id.imgThree, "field 'mImgThree'", ImageView.class);
    imgThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDeleteTip = Utils.findRequiredViewAsType(source, R.id.tvDeleteTip, "field 'mTvDeleteTip'", TextView.class);
    target.mRlQTitle = Utils.findRequiredViewAsType(source, R.id.rlQTitle, "field 'mRlQTitle'", RelativeLayout.class);
    target.mLlPerson = Utils.findRequiredViewAsType(source, R.id.llPerson, "field 'mLlPerson'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mLlImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLlImage'", LinearLayout.class);
    target.mImgPerson = Utils.findRequiredViewAsType(source, R.id.imgPerson, "field 'mImgPerson'", ImageView.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'mTvPerson'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvThumbNum = Utils.findRequiredViewAsType(source, R.id.tvThumb, "field 'mTvThumbNum'", TextView.class);
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'mImgThumb'", ImageView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEt, "field 'mTvEt' and method 'onClick'");
    target.mTvEt = Utils.castView(view, R.id.tvEt, "field 'mTvEt'", TextView.class);
    tvEtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    target.mImgMarked = Utils.findRequiredViewAsType(source, R.id.imgMarked, "field 'mImgMarked'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyBtn, "field 'mTvEmptyBtn' and method 'onClick'");
    target.mTvEmptyBtn = Utils.castView(view, R.id.tvEmptyBtn, "field 'mTvEmptyBtn'", TextView.class);
    tvEmptyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The target field name here drops the m prefix used elsewhere and refers to id tv_img; the
    // binding only needs the name to match the activity's field.
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    // Looked up only to attach the click listener; the description mentions just the method, since
    // no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInputSubmit, "method 'onClick'");
    tvInputSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field nulled before clearing, so a second unbind()
    // call sees null and throws instead of clearing again.
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 27 view fields set in the constructor is reset so the activity no longer holds
    // views after unbinding.
    target.mTvTitle = null;
    target.mImgCream = null;
    target.mTvQTitle = null;
    target.mRecyclerView = null;
    target.mTvThumbEffet = null;
    target.mRlThumb = null;
    target.mImgOne = null;
    target.mImgTwo = null;
    target.mImgThree = null;
    target.mTvDeleteTip = null;
    target.mRlQTitle = null;
    target.mLlPerson = null;
    target.mTvContent = null;
    target.mLlImage = null;
    target.mImgPerson = null;
    target.mTvPerson = null;
    target.mTvTime = null;
    target.mTvThumbNum = null;
    target.mImgThumb = null;
    target.mCoordinatorLayout = null;
    target.mLlBottom = null;
    target.mTvEt = null;
    target.mLlEmpty = null;
    target.mImgMarked = null;
    target.mTvEmpty = null;
    target.mTvEmptyBtn = null;
    target.tvImg = null;

    // Listeners are removed in addition to nulling the references, because the views themselves
    // still hold the anonymous listeners that capture the activity.
    rlThumbClick.setOnClickListener(null);
    rlThumbClick = null;
    imgOneClick.setOnClickListener(null);
    imgOneClick = null;
    imgTwoClick.setOnClickListener(null);
    imgTwoClick = null;
    imgThreeClick.setOnClickListener(null);
    imgThreeClick = null;
    tvEtClick.setOnClickListener(null);
    tvEtClick = null;
    tvEmptyBtnClick.setOnClickListener(null);
    tvEmptyBtnClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    tvInputSubmitClick.setOnClickListener(null);
    tvInputSubmitClick = null;
  }
}
