/*
 * Declares the Retrofit endpoints that DataManager calls. Each method is a multipart POST with a
 * single part named "data" that holds the encoded body from DataManager.getSendData. The return
 * type tells Retrofit how to deserialize the reply: a Response wrapper, a ResultObject or a
 * ResultArray. Every path begins with "/", so Retrofit resolves it against the host of the base
 * URL and drops any path the base URL has. URL paths are case-sensitive, so the mixed
 * Course/course spellings must stay exactly as written.
 */
package com.torbetro.hpx.dataNet.helper;

import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.bean.FaceCourseTabInfo;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
import com.torbetro.hpx.bean.LiveCalendarInfo;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.share.ShareInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 请求接口，此类表示每个请求的地址标题
 */
public interface RetrofitService {

    @Multipart
    @POST("/yixue/Course/getMyClassList")
    Observable<Response<List<MyClassInfo>>> classList(@Part("data") RequestBody regInfo);

    /**
     * 提交评论
     */
    @Multipart
    @POST("/yixue/course/addComment")
    Observable<Response<String>> submitComment(@Part("data") RequestBody regInfo);

    /**
     * 课表
     */
    @Multipart
    @POST("/yixue/course/liveCalendar")
    Observable<Response<LiveCalendarInfo>> liveCalendar(@Part("data") RequestBody regInfo);

    /**
     * 课表--单天
     */
    @Multipart
    @POST("/yixue/course/liveCalendarGetOne")
    Observable<Response<LiveCalendarCourseInfo>> liveCalendarGetOne(@Part("data") RequestBody regInfo);

    /**
     * 领取分享信息
     */
    @Multipart
    @POST("/yixue/paper/getShare")
    Observable<Response<String>> getShare(@Part("data") RequestBody regInfo);

    /**
     * 获取分享配置信息
     */
    @Multipart
    @POST("/yixue/paper/getShareData")
    Observable<Response<ShareInfo>> getShareData(@Part("data") RequestBody regInfo);

    /**
     * 分享次数+1
     */
    @Multipart
    @POST("/yixue/paper/setShare")
    Observable<Response<String>> setShare(@Part("data") RequestBody regInfo);

    /**
     * 获取今日主观题数排行榜
     */
    @Multipart
    @POST("/yixue/report/todayPracticeNum")
    Observable<ResultObject> getRank(@Part("data") RequestBody regInfo);

    /**
     * 获取今日主观题得分排行榜
     */
    @Multipart
    @POST("/yixue/report/todayPracticeRate")
    Observable<ResultObject> getRankRate(@Part("data") RequestBody regInfo);

    /**
     * 获取公开课
     */
    @Multipart
    @POST("/Course/Course/publicCourseAbout")
    Observable<ResultObject> getPublicCourse(@Part("data") RequestBody regInfo);

    /**
     * 获取课程详情
     */
    @Multipart
    @POST("/course/course/courseDetail")
    Observable<ResultObject> getCourseDetail(@Part("data") RequestBody regInfo);

    /**
     * 获取往期回放
     */
    @Multipart
    @POST("/Course/Course/moreHistoryList")
    Observable<Response<List<HomePublicCourseInfo>>> getPastReplay(@Part("data") RequestBody regInfo);

    /**
     * 获取全部公开课
     */
    @Multipart
    @POST("/Course/Course/moreLiveList")
    Observable<Response<List<HomePublicCourseInfo>>> getAllPublicCourse(@Part("data") RequestBody regInfo);

    /**
     * 获取系列课
     */
    @Multipart
    @POST("/Course/Course/aboutPublicCourse")
    Observable<Response<List<HomePublicCourseInfo>>> getSeriesCourse(@Part("data") RequestBody regInfo);

    /**
     * 公开课点击
     */
    @Multipart
    @POST("/course/Course/historyLookClick")
    Observable<Response<String>> publicCourseClick(@Part("data") RequestBody regInfo);

    /**
     * 免费试听
     */
    @Multipart
    @POST("/course/Course/freeLookClick")
    Observable<Response<String>> freeLookClick(@Part("data") RequestBody regInfo);

    /**
     * 全国省份分类列表
     */
    @Multipart
    @POST("/course/face_class/provinceList")
    Observable<Response<ProvinceInfo>> provinceList(@Part("data") RequestBody regInfo);

    /**
     * 面授课列表
     */
    @Multipart
    @POST("/course/face_class/getFaceList")
    Observable<Response<List<FaceCourseInfo>>> getFaceCourse(@Part("data") RequestBody regInfo);

    /**
     * 课程分类列表
     */
    @Multipart
    @POST("/course/face_class/provinceTabList")
    Observable<Response<FaceCourseTabInfo>> faceCourseTabList(@Part("data") RequestBody regInfo);

    /**
     * 反馈公开课
     */
    @Multipart
    @POST("/course/course/pub_feedback")
    Observable<Response<String>> courseFeedback(@Part("data") RequestBody regInfo);

    /**
     * 点赞
     */
    @Multipart
    @POST("/course/course/pubZan")
    Observable<Response<String>> zanCourse(@Part("data") RequestBody regInfo);

    /**
     * 获取回看视频
     */
    @Multipart
    @POST("/course/course/getPubDetail")
    Observable<Response<PlayDetailInfo>> playDetail(@Part("data") RequestBody regInfo);

    /**
     * 获取消息记录更多页
     */
    @Multipart
    @POST("/other/Message/getPushList")
    Observable<ResultArray> getMessageList(@Part("data") RequestBody regInfo);

    /**
     * 获取更多页的所有按钮
     */
    @Multipart
    @POST("/newyixue/Other/getIconList")
    Observable<ResultArray> getMoreOperation(@Part("data") RequestBody regInfo);
}
