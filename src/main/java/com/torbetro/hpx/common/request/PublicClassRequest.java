/*
 * Builds parameter maps for public-class appointment requests and hands them to HttpService52Util.
 * That helper decodes the reply into an AppointmentBean for the supplied observer. Both
 * appointment overloads post to the same endpoint, and the shorter one sends an empty sub-live id.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.bean.AppointmentBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 公开课的一些请求方法
 */

public class PublicClassRequest {

    /**
     * Created once per instance from the context and reused by every request method.
     */
    private HttpService52Util mHttpService52Util;
    private Context mContext;
    public PublicClassRequest(Context context){
        this.mContext=context;
        mHttpService52Util=new HttpService52Util(mContext);
    }

    /**
     * 公开课预约
     * @param live_id
     * @param son_live_id
     * @param singleBeanResultObserver
     */
    public void appointmentPublicClass(String live_id,String son_live_id,CacheManager.SingleBeanResultObserver singleBeanResultObserver){
        Map<String, Object> param = new HashMap<>();
        // The user id and mobile come from the User singleton for this context, so a user should
        // be loaded before this is called.
        param.put("u_id", User.getInstance(mContext).getU_id());
        param.put("live_id", live_id);
        param.put("son_live_id", son_live_id);
        param.put("mobile", User.getInstance(mContext).getMobile());
        mHttpService52Util.getDataByServiceReturnObject(param, "https://v52.app-host.example/course/Course/aboutAppointmentNew", AppointmentBean.class,singleBeanResultObserver);
    }

    /**
     * 没有子直播的公开课预约
     */
    public void appointmentPublicClass(String live_id,CacheManager.SingleBeanResultObserver singleBeanResultObserver){
        // Delegates with "" as son_live_id, so that key is still present in the request map.
        appointmentPublicClass(live_id, "", singleBeanResultObserver);
    }


    /**
     * Sends only course_id, to a separate points-purchase endpoint; the reply is decoded into an
     * AppointmentBean just as in the appointment methods.
     */
    public void appointmentClassByPoint(int course_id, final CacheManager.SingleBeanResultObserver listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("course_id", course_id);
        mHttpService52Util.getDataByServiceReturnObject(param, "https://v52.app-host.example/order/pointorder/pointBuyCourse", AppointmentBean.class,listener);
    }
}
