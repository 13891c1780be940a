/*
 * Wraps RetrofitService for the course, share, ranking and message endpoints. Each endpoint method
 * passes the caller's map to getSendData, which adds the login, device, cid/tid, source and app
 * fields, signs the map, serializes it to JSON and encodes it with EncryptUtil.testBase64Encode
 * into a RequestBody. The method then hands that body to the matching RetrofitService call and
 * returns its Observable unchanged. The body is built when the method is called, so login state
 * and SPUtil values are read then. getSendData empties the map it was given.
 */
package com.torbetro.hpx.dataNet.helper;

import android.content.Context;

import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.bean.FaceCourseTabInfo;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
import com.torbetro.hpx.bean.LiveCalendarInfo;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.EncryptUtil;
import com.torbetro.hpx.util.MontageUtil;
import com.torbetro.hpx.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class DataManager {

    /**
     * Used by getSendData on every call to read login state from User and the cid/tid settings
     * from SPUtil.
     */
    private Context context;
    /**
     * Looked up once in the constructor, so a DataManager keeps the same service for its lifetime;
     * every endpoint method delegates to it.
     */
    private RetrofitService mRetrofitService;
    /**
     * Shared map used only by provinceList. getSendData clears it after each use, so a
     * provinceList request carries only the fields getSendData adds.
     */
    private Map<String, Object> mapParams = new HashMap();

    public DataManager(Context context) {
        this.context = context;
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance(context);
        mRetrofitService = retrofitHelper.getServer();
    }

    /**
     * 构建签名并编码的body对象
     */
    public RequestBody getSendData(Map<String, Object> mapParams) {
        // A null map is replaced so that endpoints with no parameters still get the common fields.
        if (mapParams==null){
            mapParams=new HashMap<>();
        }
        // A u_id supplied by the caller wins. The logged-in user's id is added only when the key
        // is absent, and nothing is added when logged out.
        if (User.hasLogin(context)&&!mapParams.keySet().contains("u_id")){
            mapParams.put("u_id", User.getInstance(context).getU_id());
        }
        // A caller-supplied device_id is kept; otherwise a fixed literal is used.
        if (!mapParams.keySet().contains("device_id")){
            mapParams.put("device_id", "asdfsa");
        }
        // cid and tid are always overwritten with SPUtil values, with "4" and "11" passed as the
        // defaults, so callers cannot override them through the map.
        mapParams.put("cid",SPUtil.getString(context,"cid","4"));
        mapParams.put("tid",SPUtil.getString(context,"tid","11"));
        // from and appid are also overwritten on every call and, like cid and tid, are in the map
        // before signing.
        mapParams.put("from", "android");
        String key = "YOUR_APP_ID";
        mapParams.put("appid", key);

        // 签名
        String sign = EncryptUtil.testMD5(MontageUtil.maptToStr(mapParams)).toUpperCase();
        // The sign is computed on the map as it stands after the fields above are set: the string
        // from MontageUtil.maptToStr is hashed by EncryptUtil.testMD5 and upper-cased. sign is put
        // in only after hashing, and token is added later still, so the token never goes into the
        // signed input. A field added before this point changes the signature; a field added after
        // it does not.
        mapParams.put("sign",sign);

        //token
        if (User.hasLogin(context)){
            // Logged-out requests still send a token key, with an empty string as its value.
            mapParams.put("token", User.getInstance(context).getToken());
        }else{
            mapParams.put("token", "");
        }


        // org.json serializes the whole map, including sign and token, into one JSON object
        // string.
        String userJson = new JSONObject(mapParams).toString();

        // The encoded text, not the plain JSON, is the full content of the request part.
        String aesEncodingJson= EncryptUtil.testBase64Encode(userJson);
        // RetrofitService sends this body as the multipart part named "data".
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), aesEncodingJson);
        // The body already holds its own copy of the string, so clearing does not affect the
        // request. A caller that reuses its map after this call will find it empty.
        mapParams.clear();
        return body;
    }


    /**
     * 我的班级列表
     */
    public Observable<Response<List<MyClassInfo>>> classList(Map<String, Object> mapParams) {
        return mRetrofitService.classList(getSendData(mapParams));
    }


    /**
     * 提交评论
     */
    public Observable<Response<String>> submitComment(Map<String, Object> mapParams) {
        return mRetrofitService.submitComment(getSendData(mapParams));
    }


    /**
     * 课表
     */
    public Observable<Response<LiveCalendarInfo>> liveCalendar(Map<String, Object> mapParams) {
        // The body, token included, is fixed at call time, even if the returned Observable is
        // subscribed much later.
        RequestBody body = getSendData(mapParams);
        Observable<Response<LiveCalendarInfo>> datum = mRetrofitService.liveCalendar(body);
        return datum;
    }

    /**
     * 课表--单天
     */
    public Observable<Response<LiveCalendarCourseInfo>> liveCalendarGetOne(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<LiveCalendarCourseInfo>> datum = mRetrofitService.liveCalendarGetOne(body);
        return datum;
    }

    /**
     * 领取分享信息
     */
    public Observable<Response<String>> getShare(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.getShare(body);
        return datum;
    }

    /**
     * 获取分享配置信息
     */
    public Observable<Response<ShareInfo>> getShareData(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<ShareInfo>> datum = mRetrofitService.getShareData(body);
        return datum;
    }

    /**
     * 分享次数+1
     */
    public Observable<Response<String>> setShare(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.setShare(body);
        return datum;
    }

    /**
     * 获取今日主观题数排行榜
     */
    public Observable<ResultObject> getRank(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<ResultObject> datum = mRetrofitService.getRank(body);
        return datum;
    }

    /**
     * 获取今日主观题得分排行榜
     */
    public Observable<ResultObject> getRankRate(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<ResultObject> datum = mRetrofitService.getRankRate(body);
        return datum;
    }


    /**
     * 获取公开课
     */
    public Observable<ResultObject> getPublicCourse(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<ResultObject> datum = mRetrofitService.getPublicCourse(body);
        return datum;
    }

    /**
     * 课程详情
     */
    public Observable<ResultObject> getCourseDetail(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<ResultObject> datum = mRetrofitService.getCourseDetail(body);
        return datum;
    }

    /**
     * 获取往期回放
     */
    public Observable<Response<List<HomePublicCourseInfo>>> getPastReplay(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<HomePublicCourseInfo>>> datum = mRetrofitService.getPastReplay(body);
        return datum;
    }

    /**
     * 获取全部公开课
     */
    public Observable<Response<List<HomePublicCourseInfo>>> getAllPublicCourse(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<HomePublicCourseInfo>>> datum = mRetrofitService.getAllPublicCourse(body);
        return datum;
    }

    /**
     * 获取系列课
     */
    public Observable<Response<List<HomePublicCourseInfo>>> getSeriesCourse(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<HomePublicCourseInfo>>> datum = mRetrofitService.getSeriesCourse(body);
        return datum;
    }

    /**
     * 公开课点击
     */
    public Observable<Response<String>> publicCourseClick(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.publicCourseClick(body);
        return datum;
    }

    /**
     * 免费试听
     */
    public Observable<Response<String>> freeLookClick(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.freeLookClick(body);
        return datum;
    }

    /**
     *  全国省份分类列表
     */
    public Observable<Response<ProvinceInfo>> provinceList(){
        // Takes no arguments and sends the shared mapParams field, which getSendData leaves empty,
        // so only the common fields go out.
        RequestBody body = getSendData(mapParams);
        Observable<Response<ProvinceInfo>> data = mRetrofitService.provinceList(body);
        return data;
    }

    /**
     * 面授课列表
     */
    public Observable<Response<List<FaceCourseInfo>>> getFaceCourse(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<FaceCourseInfo>>> datum = mRetrofitService.getFaceCourse(body);
        return datum;
    }

    /**
     * 课程分类列表
     */
    public Observable<Response<FaceCourseTabInfo>> faceCourseTabList(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<FaceCourseTabInfo>> datum = mRetrofitService.faceCourseTabList(body);
        return datum;
    }

    /**
     * 公开课反馈
     */
    public Observable<Response<String>> courseFeedback(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.courseFeedback(body);
        return datum;
    }

    /**
     * 点赞
     */
    public Observable<Response<String>> zanCourse(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<String>> datum = mRetrofitService.zanCourse(body);
        return datum;
    }

    /**
     * 获取回看视频
     */
    public Observable<Response<PlayDetailInfo>> playDetail(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<Response<PlayDetailInfo>> datum = mRetrofitService.playDetail(body);
        return datum;
    }


    /**
     * 获取消息记录更多页
     */
    public Observable<ResultArray> getMessageList(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.getMessageList(body);
        return data;
    }

    /**
     * 获取更多页的所有按钮
     */
    public Observable<ResultArray> getMoreOperation(){
        // Builds a fresh empty map on each call instead of using the field. getSendData fills it
        // and then clears it.
        Map<String,Object> mapParams=new HashMap<>();
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.getMoreOperation(body);
        return data;
    }
}
