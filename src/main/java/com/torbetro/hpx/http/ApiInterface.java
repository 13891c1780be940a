/*
 * Declares the Retrofit endpoints the app calls. Each one is a POST that returns the raw
 * ResponseBody, so callers parse the text themselves. Most send a single form-encoded field named
 * data, the same name as RequestParameterUtil.DATA. Two multipart endpoints send a RequestBody
 * part named data, and the last three send a JSON map with an Authorization header and a uuid
 * query. HttpClient.createService turns the interface into calls. Every path starts with a slash,
 * so Retrofit resolves it against the host root of whichever base URL Api chose, dropping any path
 * that URL carries.
 */
package com.torbetro.hpx.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every method returns Call<ResponseBody>, so no response goes through the Gson converter. The
 * caller must execute or enqueue each Call and read the body stream once.
 */
public interface ApiInterface {

    /**
     * 首页数据
     */
	@FormUrlEncoded
	@POST("/newyixue/Index/index")
	Call<ResponseBody> index(@Field("data") String data);

    /**
     * 当前活动的学习包，和未使用的学习包列表
     */
    @FormUrlEncoded
    @POST("/newyixue/Index/learnPackageList")
    Call<ResponseBody> learnPackageList(@Field("data") String data);

    /**
     * 活动传单推荐
     */
    @FormUrlEncoded
    @POST("/newyixue/Index/getIndexPushAdvert")
    Call<ResponseBody> getIndexPushAdvert(@Field("data") String data);

    /**
     * 客户对学习包操作 1:勾选课程 2:取消确定 3:确认确定 4:取消选课 5:开始学习
     */
    @FormUrlEncoded
    @POST("/newyixue/Index/userLearnPackageSave")
    Call<ResponseBody> userLearnPackageSave(@Field("data") String data);

    /**
     * 活动弹窗
     */
    @FormUrlEncoded
    @POST("/newyixue/Index/getIndexPublic")
    Call<ResponseBody> getIndexPublic(@Field("data") String data);

    /**
     * 电子书列表
     */
    @FormUrlEncoded
    @POST("/newyixue/other/getEbookList")
    Call<ResponseBody> getEbookList(@Field("data") String data);

    /**
     * 点读书
     */
    @FormUrlEncoded
    @POST("/newyixue/exampoints/read")
    Call<ResponseBody> exampointsRead(@Field("data") String data);

    /**
     * 获取临床点列表
     */
    @FormUrlEncoded
    @POST("/newyixue/exampoints/index")
    Call<ResponseBody> exampointsIndex(@Field("data") String data);

    /**
     * 是否允许分享图片
     */
    @FormUrlEncoded
    @POST("/newyixue/exampoints/isShare")
    Call<ResponseBody> exampointsIsShare(@Field("data") String data);

    /**
     * 分享图片
     */
    @FormUrlEncoded
    @POST("/newyixue/exampoints/share")
    Call<ResponseBody> exampointsShare(@Field("data") String data);

	/**
	 * 接口下单
	 * 参数 goodsId , sec
	 */
	@FormUrlEncoded
	@POST("/user/user/hadOrder")
	Call<ResponseBody> hadOrder(@Field("data") String data);

    /**
     * 执业医师报名是否选择开通页面
     */
    @FormUrlEncoded
    @POST("/yixue/index/checkClass")
    Call<ResponseBody> checkClass(@Field("data") String data);

    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("/user/agreement/getNewProtocol")
    Call<ResponseBody> getNewProtocol(@Field("data") String data);

    /**
     * 签订协议
     */
    @FormUrlEncoded
    @POST("/user/agreement/sign")
    Call<ResponseBody> sign(@Field("data") String data);

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("/shop/Goods/goodsDetail")
    Call<ResponseBody> goodsDetail(@Field("data") String data);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("/shop/Order/addOrder")
    Call<ResponseBody> addOrder(@Field("data") String data);

    /**
     * 订单列表课还是实物，type=1是实物，type=2是课程
     */
    @FormUrlEncoded
    @POST("/shop/goods/commentIndex")
    Call<ResponseBody> commentIndex(@Field("data") String data);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/shop/goods/thumbsUp")
    Call<ResponseBody> thumbsUp(@Field("data") String data);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("/shop/goods/comment")
    Call<ResponseBody> comment(@Field("data") String data);

    /**
     * This shop order endpoint has no note of its parameters. As with every form endpoint here,
     * whatever it needs must be packed into the one data string, because Retrofit sends only the
     * fields declared as method parameters.
     */
    @FormUrlEncoded
    @POST("/shop/Order/orderDetail")
    Call<ResponseBody> orderDetail(@Field("data") String data);

    //用于请求个人考分数据信息
    @FormUrlEncoded
    @POST("/Course/Ability/getExamInfo")
    Call<ResponseBody> AbilitygetExamInfo(@Field("data") String data);

    //用于请求个人能力雷达图数据信息
    @FormUrlEncoded
    @POST("/Course/Ability/getList")
    Call<ResponseBody> AbilitygetList(@Field("data") String data);

    //用于请求文本笔记数据
    @FormUrlEncoded
    @POST("/Course/Ability/noteInfo")
    Call<ResponseBody> AbilityGetRemakeInfo(@Field("data") String data);

    /**
     * 取用户文本笔记
     */
    @FormUrlEncoded
    @POST("/Course/Ability/userNote")
    Call<ResponseBody> AbilityGetUserRemakeInfo(@Field("data") String data);

    /**
     * 保存文本笔记
     */
    @FormUrlEncoded
    @POST("/Course/Ability/userNoteSave")
    Call<ResponseBody> AbilitySaveRemakeInfo(@Field("data") String data);

    //确认收货
    @FormUrlEncoded
    @POST("/shop/Order/takeGoodsOk")
    Call<ResponseBody> takeGoodsOk(@Field("data") String data);

    /**
     * 意见反馈(投诉建议)-投诉建议类型
     */
    @FormUrlEncoded
    @POST("/other/complaint/getComplaintType")
    Call<ResponseBody> getComplaintType(@Field("data") String data);

    /**
     * 意见反馈(投诉建议)-投诉建议发表/修改
     */
    @FormUrlEncoded
    @POST("/other/complaint/complaint")
    Call<ResponseBody> complaint(@Field("data") String data);

    /**
     * 意见反馈(投诉建议)-全部投诉建议列表
     */
    @FormUrlEncoded
    @POST("/other/complaint/getList")
    Call<ResponseBody> getList(@Field("data") String data);

    /**
     * 投诉建议详情
     */
    @FormUrlEncoded
    @POST("/other/complaint/getInfo")
    Call<ResponseBody> getInfo(@Field("data") String data);

    /**
     * This endpoint sits under the /yixue prefix rather than /newyixue, yet both path families
     * resolve against the same host the service was built with.
     */
    @FormUrlEncoded
    @POST("/yixue/Course/getUserClassProtocol")
    Call<ResponseBody> getUserClassProtocol(@Field("data") String data);

    /**
     * The lower-case usershare segment is sent exactly as written, since Retrofit does not alter
     * path casing.
     */
    @FormUrlEncoded
    @POST("/other/active/usershare")
    Call<ResponseBody> otherActiveUserShare(@Field("data") String data);

    /**
     * 提问列表
     * 无参
     */
    @FormUrlEncoded
    @POST("/Answer/course/getAnswerList")
    Call<ResponseBody> getAnswerList(@Field("data") String data);

    /**
     * 提问详情
     * 传 id
     */
    @FormUrlEncoded
    @POST("/Answer/course/getDetail")
    Call<ResponseBody> getDetail(@Field("data") String data);

    /**
     * 提问预约
     * bespokeId   所选分类id，看图也是返回的分类id
     * photo 图片凭证 ,号分隔
     */
    @FormUrlEncoded
    @POST("/Answer/course/bespoke")
    Call<ResponseBody> bespoke(@Field("data") String data);

    /**
     * 生成提问订单
     * bespokeId   所选分类id
     */
    @FormUrlEncoded
    @POST("/Answer/order/addOrder")
    Call<ResponseBody> addAqOrder(@Field("data") String data);

    /**
     * 提问订单详情
     * bespokeId
     */
    @FormUrlEncoded
    @POST("/Answer/order/getOrderDetail")
    Call<ResponseBody> getOrderDetail(@Field("data") String data);

    /**
     * 获取登录用户信息
     * data:{"user_id":1,}
     */
    @FormUrlEncoded
    @POST("/user/vhall/getVhallUserInfo")
    Call<ResponseBody> getVhallUserInfo(@Field("data") String data);

    /**
     * 圈子
     */

    @Multipart
    @POST("/api/v1/community/getCommunityList")
    Call<ResponseBody> getCommunityList(@Part("data") RequestBody getCommunityList);

    /**
     * /api/v1/community/delMember
     */
    @Multipart
    @POST("/api/v1/community/delMember")
    Call<ResponseBody> delMember(@Part("data") RequestBody isJoin);

    /**
     * Gson, as configured in HttpClient, writes the map as the JSON body, and serializeNulls keeps
     * entries whose value is null. The token goes out verbatim as the Authorization header, so any
     * scheme prefix must already be in it. Retrofit omits a null token header or a null uuid query
     * instead of sending text.
     */
    @Headers("Content-Type:application/json")
    @POST("/hyper/create_session")
    Call<ResponseBody> createSession(@Header("Authorization") String token, @Query("uuid") String uuid, @Body Map<String, Object> body);

    /**
     * Takes the same three inputs as createSession. Nothing in this interface links a chat to its
     * session; only the uuid and the map contents that callers supply can do that.
     */
    @Headers("Content-Type:application/json")
    @POST("/hyper/start_chat")
    Call<ResponseBody> startChat(@Header("Authorization") String token, @Query("uuid") String uuid, @Body Map<String, Object> body);

    /**
     * The method is named endChat but posts to end_session. Retrofit uses only the annotation
     * path, so renaming the method does not change the request.
     */
    @Headers("Content-Type:application/json")
    @POST("/hyper/end_session")
    Call<ResponseBody> endChat(@Header("Authorization") String token, @Query("uuid") String uuid, @Body Map<String, Object> body);
}
