/*
 * Shows two MyOrderFragment pages (types 0 and 1) in a ViewPager, with a two-button RadioGroup
 * kept in step in both directions. When an activity result arrives with request code 1002 and
 * result code 200, both fragments reload. If the first fragment has a clicked order, that order's
 * class is then booked through PublicClassRequest. A successful booking opens an EnrollDialog
 * whose share button builds share text from the class name. Share outcomes are sent as messages to
 * sharedResultHandler, which shows a snackbar toast for each one.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.EnrollDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AppointmentBean;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.fragment.MyOrderFragment;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;

import solnovan.CustomPlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private ImageView iv_back;
    private ViewPager mViewPager;
    private RadioGroup radioGroup;

    private List<MyOrderFragment> fragments = new ArrayList<>();

    /**
     * The what codes used for share outcomes sent to sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0x00;
    private final int SHARED_ERROR = 0x01;
    private final int SHARED_CANCEL = 0x02;
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //分享异常
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //取消分享
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * handleMessage runs there.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(MyOrderActivity.this, "恭喜您，分享成功！");
                    String url = (String) msg.obj;
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(MyOrderActivity.this, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(MyOrderActivity.this, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initTabBar();
    }


    private void initTabBar() {
        // List index, pager page and radio button correspond: 0 is left and 1 is right.
        fragments.add(new MyOrderFragment().setFragmentType(0));
        fragments.add(new MyOrderFragment().setFragmentType(1));
        // The adapter returns the two instances created above instead of making new fragments.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the radio selection to match the page when the user swipes.
                if (i == 0) {
                    radioGroup.check(R.id.left);
                } else {
                    radioGroup.check(R.id.right);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Moves the pager to match the checked button. Setting the page that is already
                // current does nothing, so this listener and the page listener do not loop.
                switch (checkedId) {
                    case R.id.left:
                        mViewPager.setCurrentItem(0);
                        break;

                    case R.id.right:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request-code and result-code pair triggers a reload and a booking.
        if (requestCode == 1002 && resultCode == 200) {
            if (fragments != null && fragments.get(0) != null) {
                if (fragments.get(0) != null) {
                    fragments.get(0).initData();
                }
                if (fragments.get(1) != null) {
                    fragments.get(1).initData();
                }
                // The booking uses the order last clicked in the first fragment, if there is one.
                if (fragments.get(0).clickItem != null) {
                    OrderBean orderBean = fragments.get(0).clickItem;
                    // An empty string is passed for k_live_app. The order's tname is kept for the
                    // share text.
                    appointment(orderBean.k_id, "", orderBean.tname);
                }
            }
        }
    }

    private void appointment(String k_id, String k_live_app, final String name) {
        PublicClassRequest publicClassRequest = new PublicClassRequest(this);
        publicClassRequest.appointmentPublicClass(k_id, k_live_app, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                // A null result skips both the dialog and initData.
                if (o != null) {
                    AppointmentBean bean = (AppointmentBean) o;
                    // Posting to a view runs the dialog code on the main thread.
                    radioGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            new EnrollDialog(MyOrderActivity.this).builder().setInfo(bean.getDesc(), bean.getReserve_image())
                                    .setShareOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareLiveClass(name);
                                        }
                                    })
                                    .show();
                        }
                    });
                    initData();
                }
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
            }
        });
    }

    /**
     * Fills the share title and text with tname, then opens the share sheet and sends outcomes to
     * oneKeyShareCallBack.
     */
    public void shareLiveClass(String tname) {
        ShareInfo builder = new ShareInfo().getDefaultInstance();
        builder.setLinkurl("http://h5.study.example/Live/liveList");
        builder.setShareinfo("我正在听知行课堂《" + tname + "》的公开课，快来跟我一起学习吧！");
        builder.setSharetitle("【知行课堂】我正在《" + tname + "》学习");
        ShareHelper.showShare(this, builder, oneKeyShareCallBack, "4");
    }

}
