/*
 * Shows the user's credit summary: total score, up to four credit records, consecutive sign-in
 * days and today's sign-in state. initViewsAndEvents injects the views, creates both requesters,
 * fills the sign-in area and requests the credit list. The sign-in button opens SignActivity for a
 * result, and that result runs refreshSignData again. The record list from the latest response is
 * kept whole for the detail screen.
 */
package com.torbetro.hpx.tab5_my.credits;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SignActivity;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.CreditNetMaster;
import com.torbetro.hpx.common.request.SignRequester;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.tab5_my.activity.CreditDetailActivity;
import com.torbetro.hpx.tab5_my.activity.MyCreditUseHelpActivityNewByCZ;
import com.torbetro.hpx.tab5_my.adapter.CreditsRecordAdapter;
import com.torbetro.hpx.tab5_my.bean.CreditBean;
import com.torbetro.hpx.tab5_my.bean.CreditOutBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

public class MyCreditFragment extends BaseFragmentByCZ {
    @ViewInject(R.id.tv_total_credits)
    TextView tv_total_credits;

    @ViewInject(R.id.listv_some_credits_list)
    ListView listv_some_credits_list;


    private CreditNetMaster creditNetMaster;
    /**
     * Holds data.list from the latest non-null credit response and is passed whole to
     * CreditDetailActivity.
     */
    private List<CreditBean> creditBeanList;
    @ViewInject(R.id.tv_continued_sign_days)
    TextView tv_continued_sign_days;
    @ViewInject(R.id.tv_signed_state)
    TextView tv_signed_state;
    private SignRequester signRequester;

    public static MyCreditFragment create() {
        return new MyCreditFragment();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Views must be injected first, because refreshSignData and the list setup read the
        // injected fields; signRequester must also exist before refreshSignData calls it.
        ViewUtils.inject(this, view);
        creditNetMaster = new CreditNetMaster(mContext);
        signRequester = new SignRequester(mContext);
        refreshSignData();
        CreditsRecordAdapter creditsRecordAdapter = new CreditsRecordAdapter(mContext);
        listv_some_credits_list.setAdapter(creditsRecordAdapter);
        // Only the first four records are shown. For example, seven records give subList(0, 4),
        // entries 0 to 3, while all seven stay in creditBeanList.
        creditNetMaster.getIntegral_List(1, new CacheManager.SingleBeanResultObserver<CreditOutBean>() {
            @Override
            public void result(CreditOutBean data) {
                if (data != null) {
                    tv_total_credits.setText(String.valueOf(data.score));
                    creditBeanList = data.list;
                    if (creditBeanList != null && creditBeanList.size() > 0) {
                        if (creditBeanList.size() <= 4) {
                            creditsRecordAdapter.addAll(creditBeanList);
                        } else {
                            creditsRecordAdapter.addAll(creditBeanList.subList(0, 4));
                        }
                    }
                }
            }
        });
    }

    private void refreshSignData() {
        // Reads the saved day count as a string, defaulting to "0"; a stored "5" gives 已连续签到:5天.
        tv_continued_sign_days.setText("已连续签到:".concat(SPUtil.getString(mContext, "continuedSignDays", "0").concat("天")));
        tv_signed_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 105 is matched in onActivityResult to reload this area after
                // signing.
                skipForResult(SignActivity.class, 105);
            }
        });
        // Logged-in users get the state from the server, and an error is shown the same as not
        // signed. Logged-out users see 未签到 without any request.
        if (User.hasLogin(mContext)) {
            signRequester.isSignedTodday(new ParseListener<Boolean>() {
                @Override
                public void onError() {
                    tv_signed_state.setVisibility(View.VISIBLE);
                    tv_signed_state.setEnabled(true);
                    tv_signed_state.setText("未签到");
                }

                @Override
                public void onSuccess(Boolean isSignedToday) {
                    // A day already signed greys out the button and disables it, so SignActivity
                    // cannot be opened from it again.
                    if (isSignedToday) {
                        tv_signed_state.setBackgroundResource(R.drawable.shape_enabled_gray);
                        tv_signed_state.setTextColor(getResources().getColor(R.color.main_TextSize));
                        tv_signed_state.setText("今日已签到");
                        tv_signed_state.setEnabled(false);
                    } else {
                        tv_signed_state.setEnabled(true);
                        tv_signed_state.setText("未签到");
                    }
                }
            });
        } else {
            tv_signed_state.setVisibility(View.VISIBLE);
            tv_signed_state.setEnabled(true);
            tv_signed_state.setText("未签到");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_credit;
    }

    /**
     * Bound through the xUtils click annotation once the views are injected. The detail screen
     * gets creditBeanList as it stands, which is null before any list has arrived.
     */
    @OnClick({R.id.tv_help, R.id.rl_credit_detail})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                skip(MyCreditUseHelpActivityNewByCZ.class, false);
                break;

            case R.id.rl_credit_detail:
                skip("creditBeanList", (Serializable) creditBeanList, CreditDetailActivity.class, false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void skipForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request 105 refreshes the sign-in area for any result code, including a cancelled
        // sign-in.
        if (105 == requestCode) {
            refreshSignData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
