/*
 * Uploads one video study-progress record as fire-and-forget: the server reply or failure is only
 * logged, and nothing is returned to the caller. The HttpService52Util is created once per
 * instance and reused by every upload.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：上传视频学习记录
 */
public class CourseRecordRequest {
    private HttpService52Util mHttpService52Util;
    private Context mContext;

    public CourseRecordRequest(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(context);
    }

    /**
     * playTime and allTime are sent as decimal strings, e.g. 120 becomes "120". type must not be
     * null, because type.equals is called on it.
     */
    public void uploadStudyRecord(String vid, String type, long playTime, String courseId,long allTime, String planId) {
        Map params = new HashMap();
        params.put("u_id", User.getInstance(mContext).getU_id());//用户id
        params.put("type", type);
        params.put("study_time", playTime + "");
        params.put("play_id", courseId);
        params.put("player_time", allTime + "");
        params.put("vid", vid);

        // type为"1"时覆盖vid，否则作为id上传
        if (type.equals("1")) {
            // Example: type "1", vid "v9", planId "p3" sends vid "p3" with no id; type "2" sends
            // vid "v9" and id "p3".
            params.put("vid", planId);
        } else {
            params.put("id", planId);
        }

        // Both callbacks only log, so a failed upload is neither retried nor reported.
        mHttpService52Util.getDataByServiceReturnData(params, "https://v52.example/Course/Course/updateCoursePlayer", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("----", "---视频记录上传成功----" + data);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                KLog.i("-----", "-------视频记录上传失败-------" + msg);
            }
        });
    }
}
