/*
 * Shows a paged list of textbooks for the major chosen on the home page, using the same two-step
 * load as the lesson list: ProfessionChooseHandlerOnHomePage supplies the type and class, then
 * ShopNetMaster.getBooks_List fetches the page and the result or error goes to the base fragment's
 * observer. A local broadcast registered in onAttach forces a reload when a new major is chosen
 * and is unregistered in onDestroy. Tapping a row stores its position in onItemClick; the ripple
 * completion then opens the book's jumpurl in EbookWebViewActivity, unless lockRippleViewEvent is
 * set.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.EbookWebViewActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.common.request.ShopNetMaster;
import com.torbetro.hpx.java.DividerItemDecorationS;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;

import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 教材习题
 */
public class ExamBooksFragment extends BaseSwipeEditFragment<BookTestPaperBean> {

    /**
     * Log tag for the jumpurl message in skipByPosition.
     */
    private static final String TAG = "ExamBooksFragment";
    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    private User user;
    

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver titleUpdateReceiver;
    private SystemUtil systemUtil;
    /**
     * Created lazily at the start of getData, before the major lookup, and reused afterwards.
     */
    protected ShopNetMaster shopNetMaster;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the attaching activity as the context for the local broadcast manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        titleUpdateReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                ExamBooksFragment.this.forceToRefresh();
            }
        };
        // Each broadcast with this action calls forceToRefresh; the receiver is removed in
        // onDestroy.
        localBroadcastManager.registerReceiver(titleUpdateReceiver,
                new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
    }

    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.gridview_book_testpaper_list;
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    @Override
    protected void bindData(SuperViewHolder holder, int position, int viewType, IEdit data) {
        BookTestPaperBean bean = (BookTestPaperBean) data;

        // A null or empty book_thumb means no image load is started for this row.
        if (!TextUtils.isEmpty(bean.book_thumb)) {
            BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                    .display(holder.findViewById(R.id.item_image), bean.book_thumb);
        }

        TextView titleTv = holder.findViewById(R.id.item_text);
        TextView priceTv = holder.findViewById(R.id.tv_price);


        // Name and sale price are shown exactly as the server sent them, with no formatting.
        titleTv.setText(bean.book_name);
        priceTv.setText(bean.book_sale_price);

        RippleViewByCZ rippleViewByCZ = holder.findViewById(R.id.rippleview_root);
        rippleViewByCZ.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleViewByCZ rippleView)
            {
                // While lockRippleViewEvent is true the tap does nothing; onItemClick sets it back
                // to false before the ripple finishes.
                if (lockRippleViewEvent)
                {
                    return;
                }
                {
                    skipByPosition(selectPosition);
                }
            }
        });
    }


    private int selectPosition;
    /**
     * Gate for the ripple handler; false by default and reset to false on every item click.
     */
    private boolean lockRippleViewEvent = false;

    @Override
    public void onItemClick(View itemView, int viewType, int position)
    {
        super.onItemClick(itemView, viewType, position);

        // Clearing the lock here means every new tap can open a book.
        lockRippleViewEvent = false;

        {
            // Stored without a range check, unlike a check for negative values.
            selectPosition = position;
        }
    }


    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver resultObserver)
    {
        if (shopNetMaster == null)
        {
            shopNetMaster = new ShopNetMaster(mContext);
        }

        if (professionChooseHandlerOnHomePage == null)
        {
            professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        }

        professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>()
        {

            @Override
            public void result(HomePageChoosedClassBean homePageChoosedClassBean)
            {
                // With no chosen major, resultObserver receives an error.
                if (homePageChoosedClassBean == null)
                {
                    resultObserver.error();
                    return;
                }

                // The chosen tid, cid and the requested page go to the books request; the list is
                // forwarded unchanged and a failure becomes error().
                shopNetMaster.getBooks_List(
                        homePageChoosedClassBean.getTypeBean().getTid(),
                        homePageChoosedClassBean.getClassBean().getCid(),
                        currentPage,
                        new CacheManager.ResultObserver()
                        {
                            @Override
                            public void result(List data)
                            {
                                resultObserver.result(data);
                            }

                            @Override
                            public void error()
                            {
                                resultObserver.error();
                            }
                        });
            }
        });
    }

    private List<BookTestPaperBean> adapterData;

    /**
     * An empty jumpurl leaves the user on this screen; otherwise the url, book name and book_id
     * are sent as extras whose keys and values are matched by index in the two arrays.
     */
    private void skipByPosition(int position) {
        String jumpurl = getAdapterData().get(position).jumpurl;
        if (jumpurl.equals("")) {
            return;
        } else
        {
            Log.i(TAG, "jumpurl: " + jumpurl);
            skip(
                    new String[]{"url", "title", "book_id"},
                    new String[]{jumpurl, getAdapterData().get(position).book_name, getAdapterData().get(position).book_id}, EbookWebViewActivity.class, false);
            return;
        }

    }

    @Override
    public void delete() {

    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecorationS(getActivity());
    }

    /**
     * Returns true and opens LoginActivity when User.hasLogin is false; returns false for a
     * logged-in user.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(mContext)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reads the chat service's unread message count for the application context each time the
        // fragment starts.
        if (SobotApi.getUnreadMsg(getActivity().getApplicationContext()) > 0) {
            SobotApi.getUnreadMsg(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The local receiver is unregistered first, so it is removed even when receiver is null
        // and the method returns early.
        localBroadcastManager.unregisterReceiver(titleUpdateReceiver);

        if (receiver == null) {
            return;
        }
        mContext.unregisterReceiver(receiver);
    }

    private MyReceiver receiver;

    /**
     * Reads noReadCount, which defaults to 0 when absent, and the content text, and only logs the
     * content.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String contentStr = intent.getStringExtra("content");
            LogUtils.i("新消息内容:" + contentStr);
        }
    }
}
