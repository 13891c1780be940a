/*
 * Shows the wallet balance and up to four recent balance records, loaded when the views are set up
 * and again after the recharge screen returns. getBalance asks CreditNetMaster for the account
 * data and, in its callback, fills the balance text and the BalanceRecordAdapter. Clicks either
 * start RechargeActivity for a result with code 106 or open WalletDetailActivity, and
 * onActivityResult uses that same code to trigger a reload.
 */
package com.torbetro.hpx.tab5_my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.wallet.RechargeActivity;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.BalanceDetailBean;
import com.torbetro.hpx.bean.BalanceOutBean;
import com.torbetro.hpx.common.request.CreditNetMaster;
import com.torbetro.hpx.tab5_my.activity.WalletDetailActivity;
import com.torbetro.hpx.tab5_my.adapter.BalanceRecordAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NumUtil;

import java.util.List;

/**
 * 我的钱包：余额与最近的四条余额记录
 */
public class MyWalletFragment extends BaseFragmentByCZ implements View.OnClickListener {

    private TextView tv_total_balance;
    private ListView listv_some_balance_list;
    /**
     * Created in initViewsAndEvents before getBalance runs, so the callback never sees it null.
     */
    private BalanceRecordAdapter balanceRecordAdapter;

    public static MyWalletFragment create() {
        return new MyWalletFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        tv_total_balance = (TextView) view.findViewById(R.id.tv_total_balance);
        listv_some_balance_list = (ListView) view.findViewById(R.id.listv_some_balance_list);
        view.findViewById(R.id.tv_recharge).setOnClickListener(this);
        view.findViewById(R.id.rl_wallet_detail).setOnClickListener(this);
        balanceRecordAdapter = new BalanceRecordAdapter(mContext);
        listv_some_balance_list.setAdapter(balanceRecordAdapter);
        // Loaded here rather than in onLazyLoad, so the balance is fetched as soon as the views
        // exist.
        getBalance();
    }

    private void getBalance() {
        new CreditNetMaster(mContext).getAccountList(1, new CacheManager.SingleBeanResultObserver<BalanceOutBean>() {
            @Override
            public void result(BalanceOutBean data) {
                // getView() is null once the fragment's view is gone, so a late reply returns here
                // instead of writing to widgets that are no longer on screen.
                if (data == null || getView() == null) {
                    return;
                }
                // balance is passed straight to NumUtil.return2InString, and the returned string
                // is shown as is.
                tv_total_balance.setText(NumUtil.return2InString(data.balance));
                List<BalanceDetailBean> list = data.list;
                // When the list is null or empty the adapter is left alone, so rows from an
                // earlier load stay visible.
                if (list != null && list.size() > 0) {
                    // Only the latest four records are listed here; the detail page lists all.
                    balanceRecordAdapter.replaceAll(list.size() <= 4 ? list : list.subList(0, 4));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // 106 must match the check in onActivityResult, or the balance is not refreshed
                // after recharging.
                skipForResult(RechargeActivity.class, 106);
                break;
            case R.id.rl_wallet_detail:
                skip(WalletDetailActivity.class, false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so the balance is reloaded even when
        // recharge was cancelled.
        if (requestCode == 106) {
            getBalance();
        }
    }
}
