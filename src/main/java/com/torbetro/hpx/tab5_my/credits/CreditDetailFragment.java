/*
 * Shows the user's credit-point history as a paged list by extending the shared swipe-edit list
 * fragment. The base class asks getData for each page, and this class fetches it through a lazily
 * created CreditNetMaster, passing only the list inside the CreditOutBean back to the base class's
 * observer. For each row, bindData casts the item to CreditBean and fills three TextViews: the
 * time, a title chosen by the stype code, and a signed, coloured amount chosen by sstatus. Delete
 * is a no-op and no item decoration is supplied.
 */
package com.torbetro.hpx.tab5_my.credits;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.common.request.CreditNetMaster;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.bean.CreditBean;
import com.torbetro.hpx.tab5_my.bean.CreditOutBean;
import com.torbetro.hpx.util.CacheManager;

import org.byteam.superadapter.internal.SuperViewHolder;

public class CreditDetailFragment extends BaseSwipeEditFragment<CreditBean> {

    /**
     * Created on the first getData call and reused for every later page.
     */
    private CreditNetMaster creditnetmaster;
    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit bean) {
        CreditBean beanp = (CreditBean)bean;
        TextView tv_time=(TextView)holder.findViewById(R.id.tv_time);
        TextView tv_account=(TextView)holder.findViewById(R.id.tv_account);
        TextView tv_title=(TextView)holder.findViewById(R.id.tv_title);
        tv_time.setText(beanp.getStime());
        if (beanp.getStype()!=null) {
            // stype must be numeric text. Codes 0 to 3 map to sign-in reward, accepted-answer
            // reward, recharge and post-publishing deduction, and any other code sets no title.
            switch (Integer.parseInt(beanp.getStype())){
                case 0:
                    tv_title.setText("签到奖励积分");
                    break;
                case 1:
                    tv_title.setText("采纳奖励积分");
                    break;
                case 2:
                    tv_title.setText("充值增加积分");
                    break;
                case 3:
                    tv_title.setText("发布帖子扣除积分");
                    break;
            }
        }

        // "add" gives a "+" prefix in the highlight colour, and any other non-null status gives
        // "-" in gray. For example, score "5" with "add" shows "+5". A null status sets no amount
        // text.
        if (beanp.getSstatus()!=null){
            if (beanp.getSstatus().equals("add")){
                tv_account.setText("+".concat(beanp.getScore()));
                tv_account.setTextColor(getResources().getColor(R.color.btn_find_corrected_answears));
            }else{
                tv_account.setText("-".concat(beanp.getScore()));
                tv_account.setTextColor(getResources().getColor(R.color.gray));
            }
        }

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

        creditnetmaster.getIntegral_List(page, new CacheManager.SingleBeanResultObserver<CreditOutBean>() {
            @Override
            public void result(CreditOutBean outBeanBalance) {
                // Only the list field reaches the base observer. Errors pass through unchanged.
                resultObserver.result(outBeanBalance.list);
            }

            @Override
            public void error() {
                resultObserver.error();
            }
        });
    }
    /**
     * Edit-mode deletion does nothing here.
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
        return R.layout.layout_adapter_credit;
    }
}
