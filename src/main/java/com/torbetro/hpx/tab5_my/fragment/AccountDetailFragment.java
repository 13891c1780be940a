/*
 * Shows the user's wallet transactions as a paged list built on the shared swipe-edit list
 * fragment. The base class calls getData for each page, which fetches through a lazily created
 * CreditNetMaster and hands back only the list inside the BalanceOutBean. bindData casts each item
 * to BalanceDetailBean and chooses a title, a sign and a colour from the tstatus code. It formats
 * the money through NumUtil and the trade time through DateUtil. Delete is a no-op.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.BalanceDetailBean;
import com.torbetro.hpx.bean.BalanceOutBean;
import com.torbetro.hpx.common.request.CreditNetMaster;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.NumUtil;

import org.byteam.superadapter.internal.SuperViewHolder;

public class AccountDetailFragment extends BaseSwipeEditFragment<BalanceDetailBean> {

    /**
     * Built on the first getData call and reused for later pages.
     */
    private CreditNetMaster creditnetmaster;
    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit bean) {
        BalanceDetailBean beanp = (BalanceDetailBean)bean;
        TextView tv_title=(TextView)holder.findViewById(R.id.tv_title);
        TextView tv_account=(TextView)holder.findViewById(R.id.tv_account);
        TextView tv_time=(TextView)holder.findViewById(R.id.tv_time);

        // getMoney must be decimal text, because parseDouble throws on null or malformed input.
        String money = NumUtil.return2InString(Double.valueOf(Double.parseDouble(beanp.getMoney())));

        // getTstatus must be non-null. "re" is a recharge and "wi" a withdrawal. "hba" means
        // receiving a red packet and "hbd" sending one. Incoming codes get "+" in the highlight
        // colour and outgoing codes get "-" in gray. Any other code is shown as an unsigned
        // transaction in gray. For example, "re" with money "10" shows the recharge title and "+￥"
        // followed by the formatted 10.
        if (beanp.getTstatus().equals("re")){
            tv_title.setText("充值");
            tv_account.setText("+￥" + money);
            tv_account.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
        }else if (beanp.getTstatus().equals("wi")){
            tv_title.setText("提现");
            tv_account.setText("-￥" + money);
            tv_account.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else if (beanp.getTstatus().equals("hba")){
            tv_title.setText("收红包");
            tv_account.setText("+￥" + money);
            tv_account.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
        }else if (beanp.getTstatus().equals("hbd")){
            tv_title.setText("发红包");
            tv_account.setText("-￥" + money);
            tv_account.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else{
            tv_title.setText("交易");
            tv_account.setText("￥" + money);
            tv_account.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // tradetime must be integer text. It is parsed to a long before DateUtil formats it.
        tv_time.setText(DateUtil.longToDate(Long.parseLong(beanp.getTradetime())));

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean isRefresh, int page, final CacheManager.ResultObserver resultObserver) {
        if (creditnetmaster == null) {
            creditnetmaster = new CreditNetMaster(mContext);
        }

        // Only the list field reaches the base observer, and errors are forwarded as they are.
        creditnetmaster.getAccountList(page, new CacheManager.SingleBeanResultObserver<BalanceOutBean>() {
            @Override
            public void result(BalanceOutBean outBeanBalance) {
                resultObserver.result(outBeanBalance.list);
            }

            @Override
            public void error() {
                resultObserver.error();
            }
        });
    }
    /**
     * Edit-mode deletion does nothing in this list.
     */
    @Override
    public void delete() {
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_wallet;
    }
}
