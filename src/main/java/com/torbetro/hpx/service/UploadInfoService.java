/*
 * Uploads one analytics event per start command and then stops itself. The intent action picks the
 * collector: "0" shop mall, "1" video, "2" schedule, "3" share. onStartCommand copies the matching
 * extras into a parameter map, and the collector's IDoNextListener callback calls stopSelf().
 */
package com.torbetro.hpx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torbetro.hpx.user_info_collect.collector.SchedulePageCollector;
import com.torbetro.hpx.user_info_collect.collector.SharePageCollector;
import com.torbetro.hpx.user_info_collect.collector.ShopMallPageCollector;
import com.torbetro.hpx.user_info_collect.collector.VideoPageCollector;
import com.torbetro.hpx.util.IDoNextListener;

import java.util.HashMap;
import java.util.Map;

/**
 * description：进行特定的分析数据上传操作，完成后自动销毁
 */
public class UploadInfoService extends Service {
    private Context mContext;
    private static final String TAG = "UploadInfoService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent starts no upload and does not stop the service.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // 根据action上传对应的分析数据
        switch (intent.getAction()) {
            // 进入课表Tab
            case "2":
                // The schedule event sends an empty parameter map.
                SchedulePageCollector.getInstance().uploadInfo(new HashMap<String, Object>(), new IDoNextListener() {
                    @Override
                    public void doNext() {
                        // stopSelf() without a start id stops the service on the first callback,
                        // even while uploads from later commands are still running.
                        UploadInfoService.this.stopSelf();
                    }
                });
                break;
            // 进入视频播放或点播详情
            case "1":
                Map<String, Object> paramsForVideo = new HashMap<>();
                // A missing video_type is sent as the string "-1".
                paramsForVideo.put("video_type", String.valueOf(intent.getIntExtra("video_type", -1)));
                paramsForVideo.put("video_id", intent.getStringExtra("video_id"));
                paramsForVideo.put("from", "android");
                // The max accepts an int or a long extra, because the lookup of the wrong type
                // returns its default 0: an int extra of 3600 gives max(3600, 0L), stored as the
                // long 3600.
                paramsForVideo.put("video_total", Math.max(intent.getIntExtra("video_total", 0), intent.getLongExtra("video_total", 0)));
                paramsForVideo.put("video_recoed", intent.getIntExtra("video_recoed", 0));
                paramsForVideo.put("type", intent.getIntExtra("type", 0)); // todo 是这个参数吗？
                VideoPageCollector.getInstance().uploadInfo(paramsForVideo, new IDoNextListener() {
                    @Override
                    public void doNext() {
                        UploadInfoService.this.stopSelf();
                    }
                });
                break;
            // 进入分享页面
            case "3":
                Map<String, Object> paramsForShare = new HashMap<>();
                // An absent string extra is put in the map as a null value.
                paramsForShare.put("is_ok", intent.getStringExtra("is_ok"));
                paramsForShare.put("cat", intent.getStringExtra("cat"));
                SharePageCollector.getInstance().uploadInfo(paramsForShare, new IDoNextListener() {
                    @Override
                    public void doNext() {
                        UploadInfoService.this.stopSelf();
                    }
                });
                break;
            // 进入商城页面
            case "0":
                Map<String, Object> paramsForShopMall = new HashMap<>();
                paramsForShopMall.put("shop_type", intent.getStringExtra("shop_type"));
                paramsForShopMall.put("shop_id", intent.getStringExtra("shop_id"));
                ShopMallPageCollector.getInstance().uploadInfo(paramsForShopMall, new IDoNextListener() {
                    @Override
                    public void doNext() {
                        UploadInfoService.this.stopSelf();
                    }
                });
                break;

        }


        // An action matching no case reaches here with no upload started and no stopSelf call.
        return super.onStartCommand(intent, flags, startId);
    }
}
