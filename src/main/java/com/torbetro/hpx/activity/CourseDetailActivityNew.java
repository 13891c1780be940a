/*
 * Course detail screen that fetches a course through CourseDetailPresenter on every resume and
 * renders the result. The view shows a cover, a two-tab pager, a live or replay status overlay, a
 * price or points label, a register or redeem button and a play button. On a "200" response,
 * resultView's onSuccess fills the shared info object and calls setData. Registering goes through
 * startReg: a free course is booked directly through PublicClassRequest. A paid course first opens
 * a payment screen, whose result code 200 then triggers the same booking. Share results from
 * ShareSDK are routed through a Handler that shows a snackbar for success, error or cancel.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.alertDialog.EnrollDialog;
import com.torbetro.hpx.bean.AppointmentBean;
import com.torbetro.hpx.bean.User;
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
import com.torbetro.hpx.util.AppUtils;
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

public class CourseDetailActivityNew extends IBaseActivity {


    public int course_type;
    private LinearLayout mark;
    private ImageView banner, back, share_btn;
    private TabLayout tabs;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private CourseDetailLeftFragment leftFragment;
    private CourseDetailRightFragment rightFragment;
    private TextView price, tv_order_num, button, reTips;
    /**
     * Latest detail returned by the presenter, replaced on every successful fetch; setData,
     * startReg, mBuyNowMethod and the play and share handlers all read it.
     */
    private CourseDetailEntity response;
    private CourseDetailPresenter presenter;
    private ImageView start_button;

    @Override
    protected int loadView() {
        return R.layout.activity_course_detail_lj;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void progress() {
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        back = findViewById(R.id.back);
        share_btn = findViewById(R.id.share_btn);
        tabs = findViewById(R.id.tabs);
        banner = findViewById(R.id.banner);
        viewPager = findViewById(R.id.viewPager);
        price = findViewById(R.id.price);
        tv_order_num = findViewById(R.id.tv_order_num);
        button = findViewById(R.id.button);
        start_button = findViewById(R.id.start_button);
        mark = findViewById(R.id.mark);
        reTips = findViewById(R.id.reTips);

        // presenter must be set here before initData runs, since initData calls
        // presenter.getCourseDetail.
        presenter = new CourseDetailPresenter(this);
        presenter.onCreate();
        presenter.attachView(resultView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLiveClass(v);
            }
        });

    }

    public int courseId;

    @Override
    protected void initData() {
        // Both ids default to 0 when the extras are missing; a course_id of 0 is still sent in the
        // request.
        courseId = getIntent().getIntExtra("course_id", 0);
        course_type = getIntent().getIntExtra("course_type", 0);
        // Only course_type 3 takes info from the intent; every other type rebuilds info from the
        // response in onSuccess.
        if (course_type == 3) {
            info = getIntent().getParcelableExtra("info");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        presenter.getCourseDetail(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling initData again on each resume refetches the detail, so the status and buttons
        // refresh after returning from payment or playback.
        initData();
    }

    @Override
    protected void setAllEvent() {
        initView();
    }

    private ResultView resultView = new ResultView() {
        @Override
        public void onError(String e) {

        }

        @Override
        public void onSuccess(ResultInfo info) {
            // Any code other than "200" leaves the screen unchanged, and setData is not called.
            if (info.getCode().equals("200")) {
                response = (CourseDetailEntity) info.getData();
                // info is rebuilt from scratch on each success: missing live_info or history_info
                // become empty objects, live_type is always 1 and course_id is parsed into an int
                // live id.
                if (course_type != 3) {
                    CourseDetailActivityNew.this.info = new HomePublicCourseInfo();
                    CourseDetailActivityNew.this.info.setLive_type(1);
                    CourseDetailActivityNew.this.info.setLive_info(response.getLive_info() != null ? response.getLive_info() : new HomePublicCourseInfo.LiveInfoBean());
                    CourseDetailActivityNew.this.info.setHistory_info(response.getHistory_info() != null ? response.getHistory_info() : new ArrayList<>());
                    CourseDetailActivityNew.this.info.setLive_id(Integer.parseInt(response.getCourse_id()));
                    CourseDetailActivityNew.this.info.setLive_name(response.getName());
                    CourseDetailActivityNew.this.info.setClass_ids("");
                    CourseDetailActivityNew.this.info.setIs_about(response.getIs_about());
                    CourseDetailActivityNew.this.info.setSon_live_id(response.getSon_live_id());
                    CourseDetailActivityNew.this.info.setIs_point(response.getIs_point());
                    CourseDetailActivityNew.this.info.setPoints(response.getPoints());
                    CourseDetailActivityNew.this.info.setPrice(response.getPrice());
                } else {
                    // For course_type 3 the intent-supplied info is kept and only its living state
                    // is refreshed from the response.
                    CourseDetailActivityNew.this.info.setLiving(response.getLiving());
                }
                setData();

            }
        }
    };
    private HomePublicCourseInfo info;

    /**
     * setData can run many times, once per successful fetch. A view not touched in a branch keeps
     * the visibility a previous call left it with.
     */
    private void setData() {
        SobotBitmapUtil.display(this, response.getCover(), banner);
        initTabBar();
        // living 1 shows the overlay, play button and "直播中" tip; living 2 or 3 show a tip only
        // when is_about is 0; any other value hides the play button and tip.
        if (response.getLiving() == 1) {
            mark.setVisibility(View.VISIBLE);
            start_button.setVisibility(View.VISIBLE);
            reTips.setText("直播中");
            reTips.setVisibility(View.VISIBLE);
        } else if (response.getLiving() == 2) {
            if (response.getIs_about() == 0) {
                mark.setVisibility(View.VISIBLE);
                reTips.setVisibility(View.VISIBLE);
                reTips.setText("课程已结束，正在生成回放");
                start_button.setVisibility(View.GONE);

            } else {
                mark.setVisibility(View.GONE);
            }
        } else if (response.getLiving() == 3) {
            // A replay tip needs both history_info present and is_about 0; otherwise the overlay
            // and tip are hidden.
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
        // The is_point flag comes from info, so for course_type 3 it is whatever the launching
        // intent carried rather than the response.
        if (info.getIs_point() == 1) {
            if (info.getPoints() == 0) {
                price.setText("免费");
            } else {
                price.setText(info.getPoints() + "积分");
            }
            // Points courses count redemptions ("人已兑换"), while paid or free courses count
            // registrations further below.
            tv_order_num.setText(response.getAppointment_count() + "人已兑换");
            // Appointment 0 means not yet redeemed: the button starts startReg. Otherwise it shows
            // "已兑换" with a listener that does nothing, replacing any earlier startReg listener.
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
            // Playback requires login and an appointment; living 1 plays live and living 3 plays
            // the replay. course_type 3 and any other living value do nothing here.
            start_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppHelper.isNeedLogin(CourseDetailActivityNew.this)) {
                        return;
                    }
                    if (response.getLiving() == 1) {
                        if (response.getAppointment() == 0) {
                            ToastUtil.showLong(CourseDetailActivityNew.this, "请先兑换");
                        } else {
                            if (course_type == 3) {
                            } else {
                                PlayHelper.livePlay(CourseDetailActivityNew.this, info);
                            }
                        }
                    } else if (response.getLiving() == 3) {
                        if (response.getAppointment() == 0) {
                            ToastUtil.showLong(CourseDetailActivityNew.this, "请先兑换");
                        } else {
                            if (course_type == 3) {
                            } else {
                                PlayHelper.publicCourseReplay(CourseDetailActivityNew.this, info);
                            }
                        }
                    }
                }
            });
        } else {
            // An empty price or one that parses to zero shows "免费", e.g. "0.00" gives "免费" and
            // "19.9" gives "￥19.9".
            if (TextUtils.isEmpty(info.getPrice()) || Float.parseFloat(info.getPrice()) == 0) {
                price.setText("免费");
            } else {
                price.setText("￥" + info.getPrice());
            }
            tv_order_num.setText(response.getAppointment_count() + "人已报名");

            // A member_limit of 0 means no cap is shown; e.g. count 12 and limit 50 give
            // "12人已报名/限购50人".
            if (response.getMember_limit() == 0) {
                tv_order_num.setText(response.getAppointment_count() + "人已报名");
            } else {
                tv_order_num.setText(response.getAppointment_count() + "人已报名" + "/限购" + response.getMember_limit() + "人");
            }

            // Same pattern as the points branch: an unregistered user gets startReg, and a
            // registered one gets a listener that does nothing.
            if (response.getAppointment() == 0) {
                button.setText("报  名");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startReg();
                    }
                });
            } else {
                button.setText("已报名");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Mirrors the points play handler, differing only in the prompt text, which asks the
            // user to register rather than redeem.
            start_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppHelper.isNeedLogin(CourseDetailActivityNew.this)) {
                        return;
                    }
                    if (response.getLiving() == 1) {
                        if (response.getAppointment() == 0) {
                            ToastUtil.showLong(CourseDetailActivityNew.this, "请先报名");
                        } else {
                            if (course_type == 3) {
                            } else {
                                PlayHelper.livePlay(CourseDetailActivityNew.this, info);
                            }
                        }
                    } else if (response.getLiving() == 3) {
                        if (response.getAppointment() == 0) {
                            ToastUtil.showLong(CourseDetailActivityNew.this, "请先报名");
                        } else {
                            if (course_type == 3) {
                            } else {
                                PlayHelper.publicCourseReplay(CourseDetailActivityNew.this, info);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the payment screen request from info and response and waits for request code 1001;
     * onActivityResult books the course on result code 200.
     */
    private void mBuyNowMethod() {
        Intent intent = new Intent();
        intent.putExtra("activity_title", "支付");
        intent.putExtra("pay_url", "http://v5api.course-app.example/IOrder/charge");
        intent.putExtra("d_id", info.getLive_id() + "");// 设置服务器id
        intent.putExtra("d_title", info.getLive_name());// 商品名字
        intent.putExtra("d_price", response.getPrice());// 商品价格
        intent.putExtra("d_thumb",  response.getCover());// 商品图片
        intent.putExtra("class_id", info.getClass_ids());
        intent.putExtra("more_params", "");
        intent.putExtra("professional", "");
        // Type 3 always sends "2". For other types, info built in onSuccess has live_type 1, so
        // this expression also yields "2".
        if (course_type == 3) {
            intent.putExtra("course_type", "2");
        } else {
            intent.putExtra("course_type", info.getLive_type() == 1 ? "2" : "1");
        }

        intent.putExtra("tag", 1);
        intent.putExtra("new_detail", true);
        intent.setClass(this, Best_SellerCustom_DetailsActivity.class);
        startActivityForResult(intent, 1001);
    }

    //首先进行报名操作
    private void startReg() {
        // Login is checked before anything else; isNeedLogin returning true ends registration
        // here.
        if (AppHelper.isNeedLogin(this)) {
            return;
        }


        // courseId is passed as both the label id and the course id of the booking.
        if (AppUtils.isFree(response.getPrice())) {
            appointment(courseId + "", courseId + "");
        } else {
            mBuyNowMethod();
        }
    }

    /**
     * Books the course and, on a non-null AppointmentBean, marks the button as registered, shows
     * the enroll dialog with its share action, then refetches the detail.
     */
    private void appointment(String lableId, String courseId) {
        PublicClassRequest request = new PublicClassRequest(this);
        request.appointmentPublicClass(lableId, courseId, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object bean) {
                if (bean != null) {
                    AppointmentBean bean1 = (AppointmentBean) bean;
                    // post runs the button and dialog updates on the view's message queue,
                    // whichever thread delivered the result.
                    button.post(new Runnable() {
                        @Override
                        public void run() {
                            button.setText("已报名");
                            button.setEnabled(false);
                            new EnrollDialog(CourseDetailActivityNew.this).builder().setInfo(bean1.getDesc(), bean1.getReserve_image()).setShareOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareLiveClass(v);
                                }
                            }).show();


                        }
                    });

                    // The refetch lets setData redraw the status and button from the server's new
                    // appointment state.
                    initData();
                }
            }

            // On failure the button is left as it was and the server message is shown as a short
            // toast.
            @Override
            public void error(String message) {
                super.error(message);
                ToastUtil.showShort(CourseDetailActivityNew.this, message);
            }
        });
    }

    public void shareLiveClass(View v) {
        if (info == null) {
            return;
        }
        // Sharing is skipped entirely while info is null, i.e. before the first successful fetch
        // for non-type-3 courses.
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        String lowUrl = "";
        // course_type 3 shares the live list page. Other types share a room link with videotype 1
        // while live and 2 otherwise.
        if (course_type == 3) {
            lowUrl = "http://h5.course-app.example/Live/liveList";
        } else {
            if (response != null) {
                if (response.getLiving() == 1) {
                    lowUrl = "http://m.course-app.example/app/app_vhall?roomid=&username=" + User.getInstance().user_nickname + "&videotype=1";
                } else {
                    lowUrl = "http://m.course-app.example/app/app_vhall?roomid=&username=" + User.getInstance().user_nickname + "&videotype=2";
                }
            } else {
                // Without a loaded response the link falls back to videotype 2.
                lowUrl = "http://m.course-app.example/app/app_vhall?roomid=&username=" + User.getInstance().user_nickname + "&videotype=2";
            }
        }

        shareInfo.setLinkurl(lowUrl);
        shareInfo.setShareinfo("我正在听杏林课堂《" + info.getLive_name() + "》的公开课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【杏林课堂】我正在《" + info.getLive_name() + "》学习");
        // The share text and title embed the course name from info; the outcome comes back through
        // oneKeyShareCallBack.
        ShareHelper.showShare(this, shareInfo, oneKeyShareCallBack, "1");

    }

    /**
     * These message codes must match the case values 0, 1 and 2 handled in sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    /**
     * Share callbacks do no UI work themselves; each one only posts a message to
     * sharedResultHandler, and the success message carries getCallbackurl() as its obj.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {

        @Override
        public void onError(Platform paramPlatform, int paramInt,
                            Throwable paramThrowable) {
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform paramPlatform, int paramInt) {

            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }

        @Override
        public void onComplete(Platform paramPlatform, int paramInt,
                               HashMap<String, Object> paramHashMap) {
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }
    };
    /**
     * Created while the activity is being constructed, so it handles messages on that thread's
     * looper and shows the snackbars there.
     */
    private Handler sharedResultHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 这里是ShareSDK相关
            switch (msg.what) {
                case 0:

                    ToastUtil.snakeBarToast(CourseDetailActivityNew.this, "恭喜您，分享成功！");
                    String callbackurl = (String) msg.obj;


                    break;
                case 1:


                    ToastUtil.snakeBarToast(CourseDetailActivityNew.this, "分享异常，请重新分享！");

                    break;

                case 2:
                    ToastUtil.snakeBarToast(CourseDetailActivityNew.this, "您已经取消了分享，请重新分享！");
                    break;
                default:
                    break;
            }

        }

        ;
    };


    private void initTabBar() {

        // The adapter and fragments are created only once; later fetches keep the fragments built
        // from the first response and info.
        if (leftFragment == null || rightFragment == null) {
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
            // The second tab is "目录" when is_about is above 0, otherwise "相关课程".
            tabs.getTabAt(0).setText("课程详情");
            if (response.getIs_about() > 0) {
                tabs.getTabAt(1).setText("目录");
            } else {
                tabs.getTabAt(1).setText("相关课程");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment screen signals success with result code 200 rather than RESULT_OK; that code
        // then books the course, as a free course would be booked.
        if (requestCode == 1001 && resultCode == 200) {
            appointment(courseId + "", courseId + "");
        }
    }
}
