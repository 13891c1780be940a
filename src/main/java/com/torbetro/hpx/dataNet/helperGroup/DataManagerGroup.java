/*
 * Wraps RetrofitServiceGroup for the group endpoints. Each method builds a request with
 * getSendData, which adds the user, device, cid/tid, source and token fields to the caller's map,
 * serializes it to JSON and encrypts it with AESCBCUtil. The method then passes the RequestBody to
 * the matching service method and returns its Observable. Image upload goes through getSendFile
 * instead: it resolves a URI to a file path, tries to compress the image into a new
 * timestamp-named file, and sends the compressed or the original file as a multipart part. No
 * request built here carries a signature, and getSendData empties the map it receives.
 */
package com.torbetro.hpx.dataNet.helperGroup;

import android.content.Context;
import android.net.Uri;

import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.util.ImageCompressUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.SPUtil;

import im.entity.GroupConfigInfo;
import im.entity.GroupMemberInfo;
import im.entity.IMNoticeInfo;
import im.entity.MyGroupInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class DataManagerGroup {
    private Context context;
    private RetrofitServiceGroup mRetrofitService;
    /**
     * Shared map used only by getMyGroup. getSendData clears it after each use, so it is always
     * empty when sent.
     */
    private Map<String, Object> mapParams = new HashMap();

    public DataManagerGroup(Context context) {
        this.context = context;
        RetrofitHelperGroup retrofitHelper = RetrofitHelperGroup.getInstance(context);
        mRetrofitService = retrofitHelper.getServer();
    }

    public RequestBody getSendData(Map<String, Object> mapParams) {
        // A null map is replaced so that parameterless calls still get the common fields.
        if (mapParams == null) {
            mapParams = new HashMap<>();
        }
        // The user id goes under the key userId here, not u_id. A caller-supplied userId is kept,
        // and nothing is added when logged out.
        if (User.hasLogin(context)&&!mapParams.keySet().contains("userId")){
            mapParams.put("userId", User.getInstance(context).getU_id());
        }
        if (!mapParams.keySet().contains("device_id")){
            // Unless the caller set device_id, the device id comes from JsonUtil.getDeviceId using
            // the application context.
            mapParams.put("device_id", JsonUtil.getDeviceId(context.getApplicationContext()));
        }
        // cid and tid are always replaced with SPUtil values, and from is fixed to "app". Unlike
        // DataManager.getSendData, no appid or sign is added.
        mapParams.put("cid", SPUtil.getString(context,"cid","4"));
        mapParams.put("tid",SPUtil.getString(context,"tid","11"));
        mapParams.put("from", "app");

        //token
        if (User.hasLogin(context)){
            // Logged-out requests still send a token key, with an empty string as its value.
            mapParams.put("token", User.getInstance(context).getToken());
        }else{
            mapParams.put("token", "");
        }

        String userJson = new JSONObject(mapParams).toString();
        // AESCBCUtil is the same utility CustomResponseConverter uses for decryption. The
        // encrypted text is the whole content of the "data" part.
        String aesEncodingJson = AESCBCUtil.encrypt(userJson);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), aesEncodingJson);
        // The body already holds its own copy of the string, so the request is unaffected. A
        // caller's map comes back empty.
        mapParams.clear();
        return body;
    }

    public MultipartBody.Part getSendFile(String uriStr) {
        MultipartBody.Part part=null;
        Uri uri = Uri.parse(uriStr);
        // The code below requires a non-null path that contains both a '/' and a '.'; otherwise
        // the substring and lastIndexOf calls throw.
        String path = MultiImageChooseUtils.getPathByUri4kitkat(context, uri);
        int placeForLast = path.lastIndexOf("/");
        String oldPathName = path.substring(0, placeForLast);
        //新文件名使用当前时间戳
        String randomNum = System.currentTimeMillis() + "";
        // The new name is built from the part of the path before its last '/', the current time in
        // milliseconds, and the original extension taken from the last '.'.
        String newPath = oldPathName + randomNum  + path.substring(path.lastIndexOf("."), path.length());
        //压缩图片，失败时上传原图
        try {
            boolean compressSuc = ImageCompressUtil.compress(path, 8, newPath);
            // When compress returns false, the original file at path is uploaded instead of the
            // compressed copy.
            if (compressSuc) {
                File file = new File(newPath);
                part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(MediaType.parse("image/*"), file));
            }else{
                File file = new File(path);
                // The one-argument URLEncoder.encode uses the platform default charset.
                part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
            }

        } catch (UnsupportedEncodingException e) {
            // Only the UTF-8 encoding failure is caught. In that case part stays null, and
            // uploadImage passes null to the service.
            e.printStackTrace();
        }

        return part;
    }




    /*---------------------------------------------------------------------业务方法-------------------------------------------------------------------------*/
    /**
     * 获取班级信息列表
     */
    public Observable<ResultObject> getClassInfoList(Map<String, Object> mapParams) {
        RequestBody body = getSendData(mapParams);
        Observable<ResultObject> datum = mRetrofitService.getClassInfoList(body);
        return datum;
    }

    /**
     * 获取我的群列表
     */
    public Observable<Response<List<MyGroupInfo>>> getMyGroup( ){
        // Takes no arguments and sends the shared field, so only the common fields and token go
        // out.
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<MyGroupInfo>>> data = mRetrofitService.getMyGroup(body);
        return data;
    }

    /**
     * 获取公告列表
     */
    public Observable<Response<List<IMNoticeInfo>>> getNoticeList(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<IMNoticeInfo>>> data = mRetrofitService.getNoticeList(body);
        return data;
    }

    /**
     * 上传图片
     * @param uriStr 要上传文件的uri
     */
    public  Observable<Response<String>> uploadImage(String uriStr){
        // The file part, compression included, is built here before the Observable is returned.
        // The upload sends only that part, with none of the getSendData fields such as token.
        MultipartBody.Part part = getSendFile(uriStr);
        Observable<Response<String>> data = mRetrofitService.uploadImage(part);
        return data;
    }

    /**
     * 提交公告
     */
    public  Observable<ResultArray> submitNotice(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.submitNotice(body);
        return data;
    }

    /**
     * 删除公告
     */
    public  Observable<ResultArray> deleteNotice(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.deleteNotice(body);
        return data;
    }

    /**
     * 管理员查看学员
     */
    public  Observable<ResultArray> seeAdminGroup(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.seeAdminGroup(body);
        return data;
    }

    /**
     * 设置禁言
     */
    public  Observable<ResultArray> bannedGroup(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.bannedGroup(body);
        return data;
    }

    /**
     * 消息免打扰
     */
    public  Observable<ResultArray> remindGroup(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.remindGroup(body);
        return data;
    }

    /**
     * 群组置顶
     */
    public  Observable<ResultArray> topGroup(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.topGroup(body);
        return data;
    }

    /**
     * 获取群配置信息
     */
    public  Observable<Response<GroupConfigInfo>> getGroupSet(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<GroupConfigInfo>> data = mRetrofitService.getGroupSet(body);
        return data;
    }

    /**
     * 获取群成员列表
     */
    public  Observable<Response<List<GroupMemberInfo>>> getGroupMemberList(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<GroupMemberInfo>>> data = mRetrofitService.getGroupMemberList(body);
        return data;
    }

    /**
     * 获取群管理列表
     */
    public  Observable<Response<List<GroupMemberInfo>>> getGroupManagerList(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<GroupMemberInfo>>> data = mRetrofitService.getGroupManagerList(body);
        return data;
    }

    /**
     * 获取群公告
     */
    public  Observable<Response<IMNoticeInfo>> getGroupNotice(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<IMNoticeInfo>> data = mRetrofitService.getGroupNotices(body);
        return data;
    }

    /**
     * 查询成员是否在群中
     */
    public  Observable<Response<Integer>> getMemberShip(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<Response<Integer>> data = mRetrofitService.getMemberShip(body);
        return data;
    }

    /**
     * 禁言成员
     */
    public  Observable<ResultArray> shutUpOne(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.shutUpOne(body);
        return data;
    }

    /**
     * 踢出学员
     */
    public  Observable<ResultArray> removeGroupMember(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.removeGroupMember(body);
        return data;
    }

    /**
     * 申请加群
     */
    public  Observable<ResultArray> memberApplyGroup(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.memberApplyGroup(body);
        return data;
    }

    /**
     * 通过申请加群
     */
    public  Observable<ResultArray> applyGroupPass(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.applyGroupPass(body);
        return data;
    }


    /**
     * 群公告通知新读者
     */
    public  Observable<ResultArray> noticeNewReaders(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.noticeNewReaders(body);
        return data;
    }

    /**
     *保存发送过的消息
     */
    public  Observable<ResultArray> saveSendMessage(Map<String, Object> mapParams){
        RequestBody body = getSendData(mapParams);
        Observable<ResultArray> data = mRetrofitService.saveSendMessage(body);
        return data;
    }

    /**
     *搜索群成员
     */
    public  Observable<Response<List<GroupMemberInfo>>> searchGroupMember(Map<String, Object> mapParams){
        // Search criteria come only from the caller's map, alongside the common fields getSendData
        // adds.
        RequestBody body = getSendData(mapParams);
        Observable<Response<List<GroupMemberInfo>>> data = mRetrofitService.searchGroupMember(body);
        return data;
    }
}
