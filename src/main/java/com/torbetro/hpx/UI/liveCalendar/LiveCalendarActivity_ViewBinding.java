/*
 * Connects LiveCalendarActivity's view fields to views found under a root view, and routes clicks
 * on the back, previous-month, next-month and course-select buttons to onViewClicked. The
 * constructor looks up each view by id and checks its type. The four clickable views are also kept
 * here, so unbind can detach their listeners and null every field. The target reference doubles as
 * the bound state: unbind clears it and refuses to run twice.
 */
package com.torbetro.hpx.UI.liveCalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

public class LiveCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private LiveCalendarActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View ivNextMonthView;
  private View ivLastMonthView;
  private View tvSelectCourseView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public LiveCalendarActivity_ViewBinding(LiveCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveCalendarActivity_ViewBinding(final LiveCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up with findRequiredView and then cast. The other fields use
    // findRequiredViewAsType, which does the lookup and the type check in one step. Either call
    // throws if the id is missing, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'ivNextMonth' and method 'onViewClicked'");
    target.ivNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
    ivNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_month, "field 'ivLastMonth' and method 'onViewClicked'");
    target.ivLastMonth = Utils.castView(view, R.id.iv_last_month, "field 'ivLastMonth'", ImageView.class);
    ivLastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
    target.rlMonthCalendar = Utils.findRequiredViewAsType(source, R.id.rlMonthCalendar, "field 'rlMonthCalendar'", RelativeLayout.class);
    target.wcvCalendar = Utils.findRequiredViewAsType(source, R.id.wcvCalendar, "field 'wcvCalendar'", WeekCalendarView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The activity's initScheduleList later overwrites this field with the recycler taken from
    // slSchedule.
    target.rvScheduleList = Utils.findRequiredViewAsType(source, R.id.rvScheduleList, "field 'rvScheduleList'", ScheduleRecyclerView.class);
    target.rlScheduleList = Utils.findRequiredViewAsType(source, R.id.rlScheduleList, "field 'rlScheduleList'", RelativeLayout.class);
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.tvYm = Utils.findRequiredViewAsType(source, R.id.tv_ym, "field 'tvYm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_course, "field 'tvSelectCourse' and method 'onViewClicked'");
    target.tvSelectCourse = Utils.castView(view, R.id.tv_select_course, "field 'tvSelectCourse'", ImageView.class);
    tvSelectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoBuy = Utils.findRequiredViewAsType(source, R.id.ll_no_buy, "field 'llNoBuy'", LinearLayout.class);
    target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCalendarActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivNextMonth = null;
    target.ivLastMonth = null;
    target.mcvCalendar = null;
    target.rlMonthCalendar = null;
    target.wcvCalendar = null;
    target.ll = null;
    target.rvScheduleList = null;
    target.rlScheduleList = null;
    target.slSchedule = null;
    target.tvYm = null;
    target.tvSelectCourse = null;
    target.llNoBuy = null;
    target.llNoCourse = null;

    // Listeners are removed so the views no longer reference the activity through onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
    ivLastMonthView.setOnClickListener(null);
    ivLastMonthView = null;
    tvSelectCourseView.setOnClickListener(null);
    tvSelectCourseView = null;
  }
}
