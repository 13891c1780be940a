/*
 * Wraps a video-on-demand downloader to query, start, stop and delete downloads, and to queue a
 * download from a meeting number. Status queries read the downloader's current list on each call
 * and filter it by whether an entry's status equals FINISH. downloadVideoByNumber chains
 * asynchronous callbacks: it asks a VodSite for the video object, and on success starts the
 * download, then fetches details and saves them for playback. A progress dialog is shown first and
 * dismissed by the first success or error callback.
 */
package com.torbetro.hpx.zshd_play.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ZSHDDownloadManager {

    private        VodDownLoader          mVodDownloader;
    /**
     * Built once when the class loads, from the external storage root plus a fixed folder.
     */
    public static String DOANLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/BTSJ_video/ZSDownload/";


    public ZSHDDownloadManager(Context context) {
        mVodDownloader = VodDownLoader.instance(context, null, null);
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public ZSHDDownloadManager(Context context, VodDownLoader.OnDownloadListener listener) {
        // The listener given here goes to the downloader; the one-argument constructor passes null
        // instead.
        mVodDownloader = VodDownLoader.instance(context, listener, null);
    }


    public VodDownLoadEntity getVodDownloadEntityById(String downloadId) {
        List<VodDownLoadEntity> lists = getDownloadAll();
        // Returns null both when nothing is listed and when no entry has this id; otherwise the
        // first match found by a linear scan.
        if (lists == null || lists.size() <= 0) {
            return null;
        }
        for (VodDownLoadEntity entity : lists) {
            if (entity.getDownLoadId().equals(downloadId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 获取所有下载的视频文件列表
     */
    public List<VodDownLoadEntity> getDownloadAll() {
        return mVodDownloader.getDownloadList();
    }


    /**
     * 获取已经下载的列表 FINISH
     *
     * @return
     */
    public List<VodDownLoadEntity> getDownloadFinishedVideo() {
        // Unlike getVodDownloadEntityById, both filtered queries return an empty list, never null,
        // when the downloader lists nothing.
        List<VodDownLoadEntity> lists = mVodDownloader.getDownloadList();
        List<VodDownLoadEntity> downLoadEntities = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (VodDownLoadEntity vodDownLoadEntity : lists) {
                KLog.e("-----", "---下载---" + vodDownLoadEntity.getVodSubject());
                if (vodDownLoadEntity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
                    downLoadEntities.add(vodDownLoadEntity);
                    KLog.e("-----", "---下载完成---" + vodDownLoadEntity.getVodSubject());
                }
            }
            return downLoadEntities;
        }
        return downLoadEntities;
    }


    /**
     * 获取正在下载的列表
     *
     * @return
     */
    public List<VodDownLoadEntity> getDownloadingVideo() {
        List<VodDownLoadEntity> vodDownLoadEntities = mVodDownloader.getDownloadList();
        List<VodDownLoadEntity> downLoadEntities = new ArrayList<>();
        if (vodDownLoadEntities != null && vodDownLoadEntities.size() > 0) {
            for (VodDownLoadEntity vodDownLoadEntity : vodDownLoadEntities) {
                // Any entry whose status is not FINISH is included, whatever that status is, so
                // this list and the finished list together cover the whole download list.
                if (vodDownLoadEntity.getnStatus() != VodDownLoadStatus.FINISH.getStatus())//找出正在下载中的数据
                {
                    downLoadEntities.add(vodDownLoadEntity);
                }
            }
        }
        return downLoadEntities;
    }


    /**
     * 下载方法
     *
     * @param vodId 视频下载ID
     */
    public int downloadVideo(String vodId) {
        // Auto-next is switched on before each queued download; the returned int comes straight
        // from the downloader.
        mVodDownloader.setAutoDownloadNext(true);
        return mVodDownloader.download(vodId);
    }

    /**
     * 视频下载
     */
    public void downloadVideoByNumber(final Context context, String meetId, String joinPassword, final String videoTitle, String classTitle, String classId) {
        // The dialog stays up until onVodErr or onVodObject dismisses it.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(context);
        final VodSite vodSite = new VodSite(context);
        vodSite.setVodListener(new VodSite.OnVodListener() {
            @Override
            public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

            }

            @Override
            public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

            }

            @Override
            public void onVodErr(final int errorCode) {
                KLog.e("-----", "----onVodErr----" + errorCode);
                // Dialog and toast work is posted through MApplication.runOnUiThread, since this
                // code does not choose the thread the callback runs on.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(context, "缓存失败:" + errorCode, R.mipmap.cuo, 1000);
                    }
                });
            }

            @Override
            public void onVodObject(String vodId) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(context, "已添加至缓存列表", R.mipmap.dui, 1000);
                    }
                });
                // The download starts before the detail request; onVodDetail then saves the title,
                // class fields and size under the returned id.
                downloadVideo(vodId);
                vodSite.getVodDetail(vodId);
            }

            @Override
            public void onVodDetail(VodObject vodObject) {
                // Storage is logged raw and divided by 1024 twice; 5242880 gives 5.
                KLog.e("-------", "---大小---" + vodObject.getStorage() + "------" + vodObject.getStorage() / 1024 / 1024);
                KLog.e("------", "---VodObject----" + vodObject.toString());
                PlaySeekUtil.saveVodInfo(new PlayDownloadBean(videoTitle, vodObject.getVodId(), vodObject.getStorage(), classTitle, classId));
            }
        });
        InitParam initaram = new InitParam();
        initaram.setDomain("vodsite.example");
        initaram.setNumber(meetId);
        initaram.setNickName(User.getInstance().user_nicename);
        // A null or empty password is left unset rather than sent.
        if (!TextUtils.isEmpty(joinPassword)) {
            initaram.setJoinPwd(joinPassword);
        }
        initaram.setServiceType(ServiceType.TRAINING);
        initaram.setDownload(true);
        // Starts the chain; every result arrives only through the listener set above.
        vodSite.getVodObject(initaram);
    }


    /**
     * 删除
     */
    public void deleteVideo(String vodId) {
        mVodDownloader.delete(vodId);
    }

    /**
     * 停止正在下载任务
     *
     * @param vodId 视频下载ID
     */
    public void stopDownloadVideo(String vodId) {
        mVodDownloader.stop(vodId);
    }


    /**
     * 开始或继续下载
     */
    public void downloadVideo() {
        // This call takes no id, unlike the one-argument downloadVideo, and never changes the
        // auto-next setting.
        mVodDownloader.download();
    }


}
