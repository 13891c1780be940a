/*
 * Lists the books linked to a video in a vertical list. It reuses ExamBooksFragment's list
 * handling but supplies its own layout manager, layout and data request. getData reads the "sid"
 * fragment argument once and requests the linked books for it. It then hands the list, or the
 * error, to the base class's observer on the UI thread. Only the first page ever delivers items.
 */
package com.torbetro.hpx.fragment.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.tab1_home.ExamBooksFragment;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLinkedBooksFragment extends ExamBooksFragment {
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Replaces the base class's layout manager with a plain vertical list.
        return new LinearLayoutManager(mContext);
    }

    /**
     * Read from the arguments on the first getData call, then reused for every later page.
     */
    private String sid = null;
    @Override
    protected void getData(final boolean isSearch, final int currentPage, final CacheManager.ResultObserver resultObserver) {
        if (sid==null){
            sid = FragmentUtil.getString(this,"sid");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        // The server page index is zero-based: page 1 is sent as "0" and page 2 as "1".
        params.put("p", "" + (currentPage - 1));

        URLNewBaseUtil apiUtil = new URLNewBaseUtil(getContext());

        apiUtil.requestResult(params, "http://v5api.example/Video/getShopBooks", BookTestPaperBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BookTestPaperBean> tempData = (List<BookTestPaperBean>) data;
                        // Later pages still make a request, but pass null to the observer, so the
                        // list holds only what page 1 returned.
                        if (currentPage == 1) {
                            resultObserver.result(tempData);
                        } else {
                            resultObserver.result(null);
                        }
                    }
                });
            }

            @Override
            public void error() {
                super.error();
                // The base class's observer is always called on the UI thread, for data and for
                // errors alike.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultObserver.error();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videolinkedbooks;
    }
}
