/*
 * Shows a course that can be redeemed with points and lets a logged-in user redeem it, watch it
 * live or replay it, and share it. initData runs on every resume and asks CourseDetailPresenter
 * for the detail. resultView stores the reply in response and, unless course_type is 3, builds the
 * player's HomePublicCourseInfo from it. It then calls setData, which draws the banner, tabs,
 * status overlay, price and redeem button. A successful redemption updates the button, shows an
 * EnrollDialog and reloads the detail. Share outcomes pass through sharedResultHandler, which
 * shows the toasts.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.EnrollDialog;
import com.torbetro.hpx.bean.AppointmentBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.CourseDetailPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.CourseDetailEntity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.fragment.CourseDetailLeftFragment;
import com.torbetro.hpx.fragment.CourseDetailRightFragment;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sobot.chat.utils.SobotBitmapUtil;

import solnovan.CustomPlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCourseDetailActivity extends IBaseActivity {
    /**
     * 3 means info comes straight from the launch intent; any other value means resultView builds
     * info from the fetched detail.
     */
    public int course_type;
    private ImageView back;
    private ImageView banner;
    private TabLayout tabs;
    private ViewPager viewPager;
    private TextView price;
    private TextView tv_order_num;
    private TextView button;
    private ImageView start_button;
    public int courseId;
    private CourseDetailEntity response;
    private CourseDetailPresenter presenter;
    private LinearLayout mark;
    private TextView reTips;
    private HomePublicCourseInfo info;
    private ImageView share_btn;
    /**
     * Message codes sent by oneKeyShareCallBack and handled by sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private CourseDetailLeftFragment leftFragment;
    private CourseDetailRightFragment rightFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo obj) {
            // Replies without code "200" are dropped, and onError is empty, so a failed load
            // leaves the previous screen state unchanged.
            if (obj.getCode().equals("200")) {
                response = (CourseDetailEntity) obj.getData();
                if (course_type != 3) {
                    // The launch extra is reused as the base when present, so any fields that the
                    // lines below do not set keep their intent values.
                    info = getIntent().getParcelableExtra("info");
                    if (info == null) {
                        info = new HomePublicCourseInfo();
                    }
                    info.setLive_type(1);
                    // Missing live or history data is replaced with empty objects, so PlayHelper
                    // and the right-hand fragment always get non-null values.
                    info.setLive_info(response.getLive_info() != null ? response.getLive_info() : new HomePublicCourseInfo.LiveInfoBean());
                    info.setHistory_info(response.getHistory_info() != null ? response.getHistory_info() : new ArrayList<>());
                    // The course id comes back as a string; a non-numeric value would throw
                    // NumberFormatException inside onSuccess.
                    info.setLive_id(Integer.parseInt(response.getCourse_id()));
                    info.setLive_name(response.getName());
                    info.setClass_ids("");
                    info.setIs_about(response.getIs_about());
                    info.setSon_live_id(response.getSon_live_id());
                    info.setPrice(response.getPrice());
                }
                setData();
            }
        }

        @Override
        public void onError(String error) {
        }
    };
    /**
     * Each share outcome is posted as a message instead of showing the toast in the callback
     * itself, so the UI work runs on the handler's looper.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform plat, int action, Throwable arg2) {
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform plat, int action) {
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity.
     */
    private Handler sharedResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 分享成功
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(ScoreCourseDetailActivity.this, "恭喜您，分享成功！");
                    String callBackUrl = (String) msg.obj;
                    break;

                // 分享失败
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(ScoreCourseDetailActivity.this, "分享异常，请重新分享！");
                    break;
                // 取消分享
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(ScoreCourseDetailActivity.this, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_score_course_detail;
    }

    /**
     * Called after every successful load, so each view state it sets must be set again on every
     * path; initTabBar guards itself against running twice.
     */
    private void setData() {
        SobotBitmapUtil.display(ScoreCourseDetailActivity.this, response.getCover(), banner);
        initTabBar();
        // Living 1 shows the overlay, play button and live label. For 2, the overlay stays up with
        // a replay-in-progress notice only while is_about is 0. For 3, it offers replay when
        // history exists and is_about is 0. Any other value hides the play button and notice.
        if (response.getLiving() == 1) {
            mark.setVisibility(View.VISIBLE);
            start_button.setVisibility(View.VISIBLE);
            reTips.setText("直播中");
            reTips.setVisibility(View.VISIBLE);
        } else {
            if (response.getLiving() == 2) {
                if (response.getIs_about() == 0) {
                    mark.setVisibility(View.VISIBLE);
                    reTips.setVisibility(View.VISIBLE);
                    reTips.setText("课程已结束，正在生成回放");
                    start_button.setVisibility(View.GONE);
                } else {
                    mark.setVisibility(View.GONE);
                }

            } else if (response.getLiving() == 3) {
                if (response.getHistory_info() != null && response.getIs_about() == 0) {
                    mark.setVisibility(View.VISIBLE);
                    reTips.setVisibility(View.VISIBLE);
                    reTips.setText("查看回放");
                } else {
                    mark.setVisibility(View.GONE);
                    reTips.setVisibility(View.GONE);
                }

            } else {
                start_button.setVisibility(View.GONE);
                findViewById(R.id.reTips).setVisibility(View.GONE);
            }
        }
        // Zero points shows the free label; otherwise the count is followed by the points suffix,
        // so 50 shows as "50积分".
        if (response.getPoints() == 0) {
            price.setText("免费");
        } else {
            price.setText(response.getPoints() + "积分");
        }
        tv_order_num.setText(response.getAppointment_count() + "人已兑换");
        // The listener is replaced in both branches, so after a reload shows the course as
        // redeemed, taps no longer start another exchange.
        if (response.getAppointment() == 0) {
            button.setText("立即兑换");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startReg();
                }
            });
        } else {
            button.setText("已兑换");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first; the play path runs only for living states 1 and 3 and
                // only once the course is redeemed.
                if (AppHelper.isNeedLogin(ScoreCourseDetailActivity.this)) return;
                if (response.getLiving() == 1) {
                    if (response.getAppointment() == 0) {
                        ToastUtil.showLong(ScoreCourseDetailActivity.this, "请先兑换");
                    } else if (course_type != 3) {
                        PlayHelper.livePlay(ScoreCourseDetailActivity.this, info);
                    }

                } else if (response.getLiving() == 3) {
                    if (response.getAppointment() == 0) {
                        ToastUtil.showLong(ScoreCourseDetailActivity.this, "请先兑换");
                    } else if (course_type != 3) {
                        PlayHelper.publicCourseReplay(ScoreCourseDetailActivity.this, info);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the redemption and live state after returning from
        // login, the player or the share screen.
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    protected void progress() {

    }


    @Override
    public void initView() {
        banner = (ImageView) findViewById(R.id.banner);
        back = (ImageView) findViewById(R.id.back);
        share_btn = (ImageView) findViewById(R.id.share_btn);
        tabs = (TabLayout) findViewById(R.id.tabs);
        banner = (ImageView) findViewById(R.id.banner);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        price = (TextView) findViewById(R.id.price);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        button = (TextView) findViewById(R.id.button);
        start_button = (ImageView) findViewById(R.id.start_button);
        mark = (LinearLayout) findViewById(R.id.mark);
        reTips = (TextView) findViewById(R.id.reTips);
        // The presenter must exist before initData runs, because initData calls
        // presenter.getCourseDetail directly.
        presenter = new CourseDetailPresenter(this);
        presenter.onCreate();
        presenter.attachView(resultView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreCourseDetailActivity.this.onBackPressed();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLiveClass(v);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing course_id falls back to 0 and is still sent to the presenter.
        courseId = getIntent().getIntExtra("course_id", 0);
        course_type = getIntent().getIntExtra("course_type", 0);
        if (course_type == 3) {
            info = getIntent().getParcelableExtra("info");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("course_id", courseId);
        presenter.getCourseDetail(map);
    }

    @Override
    protected void setAllEvent() {
        initView();
    }

    private void initTabBar() {
        // Fragments and the adapter are built only on the first load; later reloads keep the same
        // fragments, which hold the response and info from that first load.
        if (leftFragment == null || rightFragment == null) {
            // Once the adapter is set, the TabLayout builds one tab per page from it, so
            // getTabAt(0) and getTabAt(1) below are not null.
            tabs.setupWithViewPager(viewPager, false);
            leftFragment = new CourseDetailLeftFragment(response);
            rightFragment = new CourseDetailRightFragment(response, info);
            fragments.add(leftFragment);
            fragments.add(rightFragment);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });
            tabs.getTabAt(0).setText("课程详情");
            // The second tab's label depends on is_about from the first load only, because this
            // block does not run again.
            if (response.getIs_about() > 0) {
                tabs.getTabAt(1).setText("目录");
            } else {
                tabs.getTabAt(1).setText("相关课程");
            }
        }
    }

    private void startReg() {
        if (AppHelper.isNeedLogin(this)) return;
        exchange();
    }

    /**
     * Redeems the course with points. A non-null result updates the button on the UI thread
     * through button.post and opens the EnrollDialog. It then calls initData so setData redraws
     * from fresh server state. A null result does nothing.
     */
    private void exchange() {
        PublicClassRequest request = new PublicClassRequest(this);
        request.appointmentClassByPoint(courseId, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                if (obj != null) {
                    final AppointmentBean bean = (AppointmentBean) obj;
                    button.post(new Runnable() {
                        @Override
                        public void run() {
                            button.setText("已兑换");
                            button.setEnabled(false);
                            EnrollDialog dialog = new EnrollDialog(ScoreCourseDetailActivity.this).builder().setInfo(bean.getDesc(), bean.getReserve_image()).setShareOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareLiveClass(v);
                                }
                            });
                            dialog.show();
                        }
                    });
                    initData();
                }
            }

            @Override
            public void error(String errorMsg) {
                // Server errors are shown as a short toast with the returned message; the button
                // stays as it was.
                super.error(errorMsg);
                ToastUtil.showShort(ScoreCourseDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Same flow as exchange but through appointmentPublicClass; onActivityResult passes the course
     * id as both ids, so course 42 sends "42" and "42".
     */
    private void appointment(String id, String s_id) {
        PublicClassRequest request = new PublicClassRequest(this);
        request.appointmentPublicClass(id, s_id, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                if (obj != null) {
                    final AppointmentBean bean = (AppointmentBean) obj;
                    button.post(new Runnable() {
                        @Override
                        public void run() {
                            button.setText("已兑换");
                            button.setEnabled(false);
                            EnrollDialog dialog = new EnrollDialog(ScoreCourseDetailActivity.this).builder().setInfo(bean.getDesc(), bean.getReserve_image()).setShareOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareLiveClass(v);
                                }
                            });
                            dialog.show();
                        }
                    });
                    initData();
                }
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                ToastUtil.showShort(ScoreCourseDetailActivity.this, errorMsg);
            }
        });
    }

    public void shareLiveClass(View v) {
        // Does nothing until info exists, that is, before the first successful load, or for
        // course_type 3 when no info extra was passed.
        if (info == null) return;
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        shareInfo.setLinkurl("http://h5.medlearn.example/Live/liveList");
        // Share text and title embed the course's live name; the result comes back through
        // oneKeyShareCallBack.
        shareInfo.setShareinfo("我正在听杏林学堂《" + info.getLive_name() + "》的公开课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【杏林学堂】我正在《" + info.getLive_name() + "》学习");
        ShareHelper.showShare(ScoreCourseDetailActivity.this, shareInfo, oneKeyShareCallBack, "4");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 triggers the appointment only when the result code is exactly 200.
        if (requestCode == 1001) {
            if (resultCode == 200)
                appointment("" + courseId, "" + courseId);
        }
    }
}
