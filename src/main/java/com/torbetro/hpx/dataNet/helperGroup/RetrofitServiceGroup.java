/*
 * Declares the group endpoints used by DataManagerGroup, all multipart POSTs on the base URL's
 * host. Every method except uploadImage takes one part named "data", holding the
 * AESCBCUtil-encrypted JSON from getSendData. uploadImage instead takes a ready-made
 * MultipartBody.Part with @Part and no name, as Retrofit requires, because that part already
 * carries its own name "file" from getSendFile. The return type selects how the reply is
 * deserialized: a typed Response, a ResultObject or a ResultArray.
 */
package com.torbetro.hpx.dataNet.helperGroup;

import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultObject;

import im.entity.GroupConfigInfo;
import im.entity.GroupMemberInfo;
import im.entity.IMNoticeInfo;
import im.entity.MyGroupInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 请求接口，此类表示每个请求的地址标题
 *
 */
public interface RetrofitServiceGroup {

    @Multipart
    @POST("/api/v1/data/index")
    Observable<ResultObject> getClassInfoList(@Part("data") RequestBody regInfo);

    /**
     * 获取我的群列表
     */
    @Multipart
    @POST("/api/v1/group/getUserGroupList")
    Observable<Response<List<MyGroupInfo>>> getMyGroup(@Part("data") RequestBody regInfo);

    /**
     * 获取公告列表
     */
    @Multipart
    @POST("/api/v1/group/listNotice")
    Observable<Response<List<IMNoticeInfo>>> getNoticeList(@Part("data") RequestBody regInfo);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/api/v1/group/upload")
    Observable<Response<String>> uploadImage(@Part MultipartBody.Part uri);

    /**
     * 提交公告
     */
    @Multipart
    @POST("/api/v1/group/addNotice")
    Observable<ResultArray> submitNotice(@Part("data") RequestBody regInfo);

    /**
     * 删除公告
     */
    @Multipart
    @POST("/api/v1/group/delNotice")
    Observable<ResultArray> deleteNotice(@Part("data") RequestBody regInfo);

    /**
     * 管理员查看学员
     */
    @Multipart
    @POST("/api/v1/group/seeAdminGroup")
    Observable<ResultArray> seeAdminGroup(@Part("data") RequestBody regInfo);

    /**
     * 设置禁言
     */
    @Multipart
    @POST("/api/v1/group/bannedGroup")
    Observable<ResultArray> bannedGroup(@Part("data") RequestBody regInfo);

    /**
     * 消息免打扰
     */
    @Multipart
    @POST("/api/v1/group/remindGroup")
    Observable<ResultArray> remindGroup(@Part("data") RequestBody regInfo);

    /**
     * 群组置顶
     */
    @Multipart
    @POST("/api/v1/group/topGroup")
    Observable<ResultArray> topGroup(@Part("data") RequestBody regInfo);

    /**
     * 获取群配置信息
     */
    @Multipart
    @POST("/api/v1/group/getGroupSet")
    Observable<Response<GroupConfigInfo>> getGroupSet(@Part("data") RequestBody regInfo);

    /**
     * 获取群成员列表
     */
    @Multipart
    @POST("/api/v1/group/getGroupMemberList")
    Observable<Response<List<GroupMemberInfo>>> getGroupMemberList(@Part("data") RequestBody regInfo);

    /**
     * 获取群管理列表
     */
    @Multipart
    @POST("/api/v1/group/getGroupAdminList")
    Observable<Response<List<GroupMemberInfo>>> getGroupManagerList(@Part("data") RequestBody regInfo);

    /**
     * 获取群公告
     */
    @Multipart
    @POST("/api/v1/group/notifyNotice")
    Observable<Response<IMNoticeInfo>> getGroupNotices(@Part("data") RequestBody regInfo);

    /**
     * 获取群成员身份
     */
    @Multipart
    @POST("/api/v1/group/getMemberShip")
    Observable<Response<Integer>> getMemberShip(@Part("data") RequestBody regInfo);

    /**
     * 禁言指定成员
     */
    @Multipart
    @POST("/api/v1/group/bannedGroupUserId")
    Observable<ResultArray> shutUpOne(@Part("data") RequestBody regInfo);

    /**
     * 踢出学员
     */
    @Multipart
    @POST("/api/v1/group/removeGroupMember")
    Observable<ResultArray> removeGroupMember(@Part("data") RequestBody regInfo);

    /**
     * 申请加群
     */
    @Multipart
    @POST("/api/v1/group/memberApplyGroup")
    Observable<ResultArray> memberApplyGroup(@Part("data") RequestBody regInfo);

    /**
     *  通过申请加群
     */
    @Multipart
    @POST("/api/v1/group/addGroupMemberByUser")
    Observable<ResultArray> applyGroupPass(@Part("data") RequestBody regInfo);

    /**
     * 群公告通知新读者
     */
    @Multipart
    @POST("/api/v1/group/noticeNewReaders")
    Observable<ResultArray> noticeNewReaders(@Part("data") RequestBody regInfo);

    /**
     * 保存发送过的消息
     */
    @Multipart
    @POST("/api/v1/group/saveSendMessage")
    Observable<ResultArray> saveSendMessage(@Part("data") RequestBody regInfo);

    /**
     * 搜索群成员
     */
    @Multipart
    @POST("/api/v1/group/searchGroupMember")
    Observable<Response<List<GroupMemberInfo>>> searchGroupMember(@Part("data") RequestBody regInfo);

}
