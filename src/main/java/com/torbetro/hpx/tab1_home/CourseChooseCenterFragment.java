/*
 * Shows a paged list of lessons for the major the user picked on the home page. getData first asks
 * ProfessionChooseHandlerOnHomePage for the chosen type and class, then requests that page of
 * lessons through ShopNetMaster and passes the list or the error on to the base fragment's
 * observer. A local broadcast, registered in onAttach and removed in onDestroy, reloads the list
 * whenever a major is chosen. A tap is handled in two steps: onItemClick records the row, then the
 * row's ripple completion opens CourseDetailActivity for the recorded row.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.common.request.ShopNetMaster;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.torbetro.hpx.view.study_circle.DividerLine;

import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class CourseChooseCenterFragment
        extends BaseSwipeEditFragment<TeacherGoodLessonBean>
{

    
    /**
     * Rebuilt on every successful major lookup in getData from the chosen tid and cid plus the
     * fixed "0"; only tid and cid are read afterwards.
     */
    private ShoppingMallFragmentNewByCZ.IntentData intentdata;
    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
    /**
     * Created lazily inside getData on the first lookup that finds a major, then reused for later
     * pages.
     */
    protected ShopNetMaster shopNetMaster;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onAttach registered.
     */
    private BroadcastReceiver titleUpdateReceiver;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        titleUpdateReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                CourseChooseCenterFragment.this.forceToRefresh();
            }
        };
        // Every broadcast with this action calls forceToRefresh, so a new major choice reloads the
        // list from the first request again; the matching unregister is in onDestroy.
        localBroadcastManager.registerReceiver(titleUpdateReceiver,
                new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_item_best_seller2;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int position, int viewType, IEdit data)
    {
        TeacherGoodLessonBean bean = (TeacherGoodLessonBean) data;

        // With a null or empty thumb no image load is started for this row.
        if (!TextUtils.isEmpty(bean.thumb))
        {
            BitmapUtilsGenerator.getInstance(mContext, R.drawable.place_icon_teacher_custom)
                    .display(holder.findViewById(R.id.img_icon), bean.thumb);
        }

        TextView tv_title = holder.findViewById(R.id.tv_title);
        TextView tv_content = holder.findViewById(R.id.tv_content);
        TextView tv_joined_count = holder.findViewById(R.id.tv_joined_count);
        RippleViewByCZ rippleViewByCZ = holder.findViewById(R.id.rippleview_root);

        // An empty title shows the placeholder text instead of a blank line.
        if (bean.d_title.equals(""))
        {
            tv_title.setText("暂无课程名称");
        } else
        {
            tv_title.setText(bean.d_title);
        }

        // The start-date line is hidden for a null, empty or "0" date; for example d_date "0"
        // hides it, while any other value is shown after the "开课时间:" prefix.
        if (bean.d_date == null || bean.d_date.isEmpty() || bean.d_date.equals("0"))
        {
            tv_content.setVisibility(View.GONE);
        } else
        {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText("开课时间:" + bean.d_date);
        }

        if (bean.d_date == null || bean.d_date.equals("") || bean.d_date.equals("0"))
        {
            tv_content.setVisibility(View.GONE);
        } else
        {
            tv_content.setVisibility(View.VISIBLE);
        }

        // Shows enrolled over total, for example bk_count 12 and total_count 30 give "已报12/30".
        tv_joined_count.setText(
                "已报" + bean.bk_count
                        + "/" + bean.total_count

        );

        // The listener opens the row stored in selectPosition by onItemClick, not the position
        // bound here, so it depends on onItemClick having run for the tapped row.
        rippleViewByCZ.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleViewByCZ rippleView)
            {
                skipByPosition(selectPosition);
            }
        });
    }

    /**
     * Nothing is removed; this override does no work.
     */
    @Override
    public void delete()
    {

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        // Rows are separated by a DividerLine sized 16 in colour #f0eff4.
        DividerLine decor = new DividerLine(1);
        decor.setSize(16);
        decor.setColor(Color.parseColor("#f0eff4"));
        return decor;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Two chained asynchronous calls: the major lookup must succeed before the lesson request can
     * be built, and each branch ends by calling resultObserver exactly once, with either the list
     * or an error.
     */
    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver resultObserver)
    {
        if (professionChooseHandlerOnHomePage == null)
        {
            // Created once and reused on later loads and refreshes.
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

                intentdata = new ShoppingMallFragmentNewByCZ.IntentData(
                        homePageChoosedClassBean.getTypeBean().getTid(),
                        homePageChoosedClassBean.getClassBean().getCid(),
                        "0");

                if (shopNetMaster == null)
                {
                    shopNetMaster = new ShopNetMaster(mContext);
                }
                // currentPage goes straight to the request; the returned list is forwarded
                // unchanged, and a request failure reaches the base fragment as error().
                shopNetMaster.getGood_Lesson(
                        intentdata.tid,
                        intentdata.cid,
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

    /**
     * Starts at 0 and only changes in onItemClick.
     */
    private int selectPosition;


    @Override
    public void onItemClick(View itemView, int viewType, int position)
    {
        super.onItemClick(itemView, viewType, position);

        // Negative positions are ignored, so the previous selection is kept.
        if (position >= 0)
        {
            selectPosition = position;
        }
    }


    /**
     * Reads the item at position from the adapter data and sends its d_id, bk_count and
     * total_count as extras; position must lie inside the adapter data or List.get throws.
     */
    private void skipByPosition(int position)
    {
        Intent intent = new Intent();
        intent.putExtra("d_id", getAdapterData().get(position).d_id);
        intent.putExtra("bk_count", getAdapterData().get(position).bk_count);
        intent.putExtra("total_count", getAdapterData().get(position).total_count);
        intent.setClass(mContext, CourseDetailActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onAttach, so the receiver stops calling forceToRefresh
        // once the fragment is destroyed.
        localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
    }
}
