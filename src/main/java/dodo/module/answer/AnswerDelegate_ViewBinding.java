/*
 * Binds AnswerDelegate's title layout and routes clicks on the submit-answer view to
 * target.onViewClicked. unbind clears both, and calling it a second time throws
 * IllegalStateException because the first call nulls the target.
 */
package dodo.module.answer;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class AnswerDelegate_ViewBinding implements Unbinder {
  private AnswerDelegate target;

  private View submitAnswerView;

  public AnswerDelegate_ViewBinding(final AnswerDelegate target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit_answer, "method 'onViewClicked'");
    submitAnswerView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AnswerDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;

    submitAnswerView.setOnClickListener(null);
    submitAnswerView = null;
  }
}
