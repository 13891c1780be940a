/*
 * Lists the courses linked to a video, reusing CourseChooseCenterFragment's list handling with its
 * own data request. getData reads the "sid" fragment argument once, asks for that sid's course
 * list, and passes the result or the error to the base class's observer on the UI thread.
 */
package com.torbetro.hpx.fragment.video;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.tab1_home.CourseChooseCenterFragment;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLinkedCourseFragment extends CourseChooseCenterFragment {
    /**
     * Null until the first getData call reads the argument; cached afterwards.
     */
    private String sid;

    @Override
    protected void getData(final boolean isSearch, final int currentPage, final CacheManager.ResultObserver resultObserver) {
        if (sid ==null){
            sid = FragmentUtil.getString(this, "sid");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        // Pages are zero-based on the server: page 1 is sent as "0".
        params.put("p", "" + (currentPage - 1));

        URLNewBaseUtil apiUtil = new URLNewBaseUtil(getContext());

        apiUtil.requestResult(params, "http://v5api.example/Custom/getList", TeacherGoodLessonBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<TeacherGoodLessonBean> tempData = (List<TeacherGoodLessonBean>) data;
                        // Only page 1 delivers items. Later pages report null, so the whole list
                        // is a single page.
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
                // Errors reach the observer on the UI thread, as results do.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultObserver.error();
                    }
                });
            }
        });
    }
}
