/*
 * Shows a month calendar of live-course days and, under it, the courses for the selected day.
 * onResume calls getLiveCalendar; resultView then stores year_month, marks the listed days through
 * refreshCalendar, takes the server's day on the first reply only, and asks for that day's courses
 * with getCalendarCourse. courseResultView fills the adapter and picks which empty-state panel to
 * show. A date tap goes through onClickDate, which derives "next" or "prv" from yearLast and
 * monthLast and reloads the month only when the month changed. Tapping a live course requests room
 * data whose reply reaches mHandler, while canClick blocks repeat taps until it arrives.
 */
package com.torbetro.hpx.UI.liveCalendar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.CalendarCourseAdapter;
import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.QualityCourseActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
import com.torbetro.hpx.bean.LiveCalendarInfo;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.CalendarCourseListPresenter;
import com.torbetro.hpx.dataNet.presenter.LiveCalendarPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.jimmy.common.bean.Schedule;
import com.jimmy.common.listener.OnTaskFinishedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCalendarActivity extends BaseActivity implements OnCalendarClickListener, OnTaskFinishedListener<List<Schedule>> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @BindView(R.id.rlMonthCalendar)
    RelativeLayout rlMonthCalendar;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rvScheduleList)
    ScheduleRecyclerView rvScheduleList;
    @BindView(R.id.rlScheduleList)
    RelativeLayout rlScheduleList;
    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    @BindView(R.id.tv_ym)
    TextView tvYm;
    @BindView(R.id.tv_select_course)
    ImageView tvSelectCourse;
    @BindView(R.id.ll_no_buy)
    LinearLayout llNoBuy;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;
    @BindView(R.id.iv_next_month)
    ImageView ivNextMonth;
    @BindView(R.id.iv_last_month)
    ImageView ivLastMonth;
    @BindView(R.id.wcvCalendar)
    WeekCalendarView wcvCalendar;
    /**
     * Created in initScheduleList during initData; setAllEvent calls setListener on it, so it must
     * exist by then.
     */
    private CalendarCourseAdapter mAdapter;
    /**
     * Selected date; the month is zero-based like Calendar.MONTH, and the day is matched against
     * listDay when a day's course list comes back empty.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;

    private LiveCalendarPresenter liveCalendarPresenter = new LiveCalendarPresenter(this);

    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Only code "200" counts as success; any other code shows the message and stops
            // loading without asking for the course list.
            if (resultInfo.getCode().equals("200")) {
                liveCalendarInfo = (LiveCalendarInfo) resultInfo.getData();
                year_month = liveCalendarInfo.getYear_month();
                refreshCalendar(liveCalendarInfo.getDays());
                // The server's day is used only on the first successful reply; after that,
                // onClickDate supplies dayParam, and isFirst is cleared below.
                if (isFirst)
                    dayParam = liveCalendarInfo.getDay();
                getCalendarCourse();
                isFirst = false;
            } else {
                ToastUtil.showShort(LiveCalendarActivity.this, resultInfo.getMessage());
                dismissLoading();
            }
        }

        @Override
        public void onError(String error) {
            ToastUtil.showShort(LiveCalendarActivity.this, error);
            dismissLoading();
        }
    };
    private LiveCalendarInfo liveCalendarInfo;
    /**
     * Formatting a parsed "year-M" string through this pattern pads the month to two digits, so
     * month 3 becomes "03".
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M");
    /**
     * Starts empty, so the first calendar request sends empty year_month and action; resultView
     * then replaces it with the value from the reply.
     */
    private String year_month = "";
    private String action = "";
    private String dayParam = "";
    /**
     * Both maps are reused for every request, and each call overwrites the same keys.
     */
    private Map<String, Object> paramsCalendar = new HashMap<>();
    private Map<String, Object> paramsCourse = new HashMap<>();
    private List<LiveCalendarCourseInfo> listData = new ArrayList<>();
    private CalendarCourseListPresenter calendarCourseListPresenter = new CalendarCourseListPresenter(this);
    private ResultView courseResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            if (resultInfo.getCode().equals("200")) {
                LiveCalendarCourseInfo liveCalendarCourseInfo = (LiveCalendarCourseInfo) resultInfo.getData();
                mAdapter.setData(liveCalendarCourseInfo.getInfo());
                // An empty list hides the recycler; the selected day then shows llNoBuy if it is
                // one of the marked days and llNoCourse if not.
                if (liveCalendarCourseInfo.getInfo().size() == 0) {
                    rvScheduleList.setVisibility(View.GONE);
                    // listDay is null until a calendar reply has arrived; this early return skips
                    // the final dismissLoading, so loading is dismissed here.
                    if (listDay == null) {
                        dismissLoading();
                        return;
                    }
                    // mCurrentSelectDay is autoboxed, so contains compares by value: day 5 matches
                    // an Integer 5 in the list.
                    if (listDay.contains(mCurrentSelectDay)) {
                        llNoBuy.setVisibility(View.VISIBLE);
                        llNoCourse.setVisibility(View.GONE);
                    } else {
                        llNoBuy.setVisibility(View.GONE);
                        llNoCourse.setVisibility(View.VISIBLE);
                    }
                } else {
                    llNoBuy.setVisibility(View.GONE);
                    llNoCourse.setVisibility(View.GONE);
                    rvScheduleList.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(LiveCalendarActivity.this, resultInfo.getMessage());
            }
            dismissLoading();
        }

        @Override
        public void onError(String error) {
            ToastUtil.showShort(LiveCalendarActivity.this, error);
            dismissLoading();
            // On a network error, neither empty-state panel stays visible.
            llNoBuy.setVisibility(View.GONE);
            llNoCourse.setVisibility(View.GONE);
        }
    };
    /**
     * Day-of-month numbers marked on the calendar, rebuilt by refreshCalendar on each calendar
     * reply.
     */
    private List<Integer> listDay;
    private boolean isFirst = true;

    @Override
    protected void initView() {
        tvTitle.setText("直播日历");
        llNoBuy.setVisibility(View.GONE);
    }

    @Override
    protected int loadView() {
        return R.layout.activity_live_calendar;
    }

    @Override
    protected void initData() {
        // Each presenter is created and given its view before any request goes out, since results
        // are delivered through the attached ResultView.
        liveCalendarPresenter.onCreate();
        liveCalendarPresenter.attachView(resultView);
        calendarCourseListPresenter.onCreate();
        calendarCourseListPresenter.attachView(courseResultView);
        mHttpService52Util = new HttpService52Util(this);
        slSchedule.setOnCalendarClickListener(this);
        initScheduleList();
        // monthLast and yearLast start at today's month and year, so the first date tap is
        // compared against the current month.
        Calendar calendar = Calendar.getInstance();
        monthLast = calendar.get(Calendar.MONTH);
        yearLast = calendar.get(Calendar.YEAR);
        setCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        resetScheduleList();
    }

    private int monthLast;
    private int yearLast;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the direction so a reload on resume does not reuse the last tap's "next" or
        // "prv".
        action = "";
        getLiveCalendar();
    }

    @Override
    protected void setAllEvent() {
        mAdapter.setListener(new CalendarCourseAdapter.CalendarCourseListener() {
            @Override
            public void liveCourse(LiveCalendarCourseInfo.InfoBean item) {
                // canClick stays false until mHandler receives either the data or the error
                // message, so repeated taps send only one request.
                if (canClick) {
                    mSid = item.getId();
                    mTitle = item.getLivename();
                    getCourseLiveData();
                    canClick = false;
                }
            }

            @Override
            public void livePlayback(LiveCalendarCourseInfo.InfoBean item) {
                // Playback opens MyCourseActivity with the course name as "title" and its id as
                // "sid".
                Intent intent = new Intent(LiveCalendarActivity.this, MyCourseActivity.class);
                intent.putExtra("title", item.getLivename());
                intent.putExtra("sid", item.getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_last_month, R.id.iv_next_month, R.id.tv_select_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_last_month:
                // Pages the month calendar by one; onPageChange is empty, so tvYm only changes
                // when a date is tapped.
                mcvCalendar.setCurrentItem(mcvCalendar.getCurrentItem() - 1);
                break;
            case R.id.iv_next_month:
                mcvCalendar.setCurrentItem(mcvCalendar.getCurrentItem() + 1);
                break;
            case R.id.tv_select_course:
                // The calendar is closed after the course picker opens.
                startActivity(new Intent(this, QualityCourseActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onPageChange(int position, int currentYear, int currentMonth) {

    }

    private void initScheduleList() {
        // Replaces the bound recycler with the one ScheduleLayout actually hosts, so the adapter
        // and the visibility changes in courseResultView act on the visible list.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvScheduleList.setItemAnimator(itemAnimator);
        mAdapter = new CalendarCourseAdapter(this);
        rvScheduleList.setAdapter(mAdapter);
    }

    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        // Shows the month one-based and unpadded, e.g. month index 2 appears as 3.
        tvYm.setText(year + "-" + (month + 1));
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        setCurrentSelectDate(year, month, day);
        resetScheduleList();
        // Year is compared first, so moving from December to the following January counts as
        // "next". Within the same year, a higher month is "next", and anything else, including the
        // same month, is "prv".
        if (year > yearLast) {
            action = "next";
            yearLast = year;
        } else if (year < yearLast) {
            action = "prv";
            yearLast = year;
        } else if (month > monthLast) {
            action = "next";
        } else action = "prv";
        // The month calendar is reloaded only when the month index changes. getLiveCalendar runs
        // before year_month is updated below, so the request carries the previous month together
        // with the direction in action.
        if (month != monthLast) {
            monthLast = month;
            getLiveCalendar();
        }
        // Zero-pads the day: 7 becomes "07", 12 stays "12".
        dayParam = day > 9 ? day + "" : "0" + day;
        try {
            // Parse then format through the same pattern pads the month, so "year-3" becomes
            // "year-03". If parsing fails, year_month keeps its previous value.
            year_month = sdf1.format(sdf1.parse(year + "-" + (month + 1)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The loading shown here is dismissed by courseResultView on success or error.
        showLoading();
        getCalendarCourse();
    }

    public void resetScheduleList() {
        // Loads schedules for the selected date on the shared thread pool; the list reaches
        // onTaskFinished, which ignores it.
        new LoadScheduleTask(this, this, mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onTaskFinished(List<Schedule> data) {

    }

    @Override
    public void onRefresh() {
    }

    private void getLiveCalendar() {
        paramsCalendar.put("year_month", year_month);
        paramsCalendar.put("action", action);
        liveCalendarPresenter.liveCalendar(paramsCalendar);
        // Loading is dismissed by resultView on error or non-200 replies, otherwise by
        // courseResultView after the follow-up course request.
        showLoading();
    }

    private void getCalendarCourse() {
        paramsCourse.put("year_month", year_month);
        paramsCourse.put("day", dayParam);
        calendarCourseListPresenter.liveCalendarGetOne(paramsCourse);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offset) {

    }

    @Override
    public void onRefresh(boolean isRefresh) {

    }

    @Override
    public void onLoadMore(boolean isRefresh) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    protected void progress() {

    }

    /**
     * Skips entries StringUtil.isNull flags, parses the rest as day numbers, and passes the new
     * list to the layout as hints.
     */
    private void refreshCalendar(List<String> days) {
        listDay = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            if (!StringUtil.isNull(days.get(i)))
                listDay.add(Integer.valueOf(days.get(i)));
        }
        slSchedule.addTaskHints(listDay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the activity's own setup in super.onCreate.
        ButterKnife.bind(this);
    }

    private String mSid;
    private String mTitle;
    private HttpService52Util mHttpService52Util;

    /**
     * Message codes posted by getCourseLiveData's callbacks and read by mHandler.
     */
    private final static int MSG_TYPE_LIVE_DATA = 3;
    private final static int MSG_TYPE_LIVE_DATA_ERROR = 4;

    /**
     * A Handler made with no Looper argument runs handleMessage on the thread that created it,
     * here the activity's main thread. A non-null reply starts live play with its room id, name
     * and id; a null reply shows a toast. canClick is restored in both branches.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_LIVE_DATA:
                    PayClassBean.VideoLiveInfo liveInfo = (PayClassBean.VideoLiveInfo) msg.obj;
                    if (null != liveInfo) {
                        PlayHelper.livePlay(LiveCalendarActivity.this, liveInfo.roomId, liveInfo.livename,liveInfo.id);
                    } else {
                        ToastUtil.showToast(LiveCalendarActivity.this, "暂无直播课程", R.mipmap.cuo, 1000);
                    }
                    canClick = true;
                    break;
                case MSG_TYPE_LIVE_DATA_ERROR:
                    canClick = true;
                    dismissLoading();
                    break;
            }

        }
    };
    private boolean canClick = true;

    /**
     * Requests live data for the tapped course, sending mSid as "live_id"; success and error are
     * both forwarded to mHandler as messages rather than handled in the callback.
     */
    private void getCourseLiveData() {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", mSid);
        mHttpService52Util.getDataByServiceReturnObject(params, "https://api.example/Course/Custom/getMyCourseLive", PayClassBean.VideoLiveInfo.class,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object result) {
                        if (null != mHandler) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA);
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }

                    }

                    @Override
                    public void error(String error) {
                        // The error is passed to the superclass first, then posted so mHandler
                        // re-enables taps and dismisses loading.
                        super.error(error);
                        if (null != mHandler) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA_ERROR);
                            message.obj = error;
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the calendar's day hints once the activity is destroyed.
        slSchedule.removeAllHints();
    }
}
