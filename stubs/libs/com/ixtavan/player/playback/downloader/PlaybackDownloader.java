// Stand-in for PlaybackDownloader of the BaiJiaYun playback SDK: adds a class's download task to the download manager.
package com.ixtavan.player.playback.downloader;

import android.content.Context;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.VideoDefinition;

import java.util.List;

import rx.Observable;

public class PlaybackDownloader {
    private final DownloadManager downloadManager;

    public PlaybackDownloader(Context context, long partnerId, String targetFolder) {
        downloadManager = DownloadService.getDownloadManager(context);
    }

    public Observable<DownloadTask> downloadRoomPackage(String videoName, long roomId, long sessionId, String token,
                                                       List<VideoDefinition> definitions, int encryptType, String extraInfo) {
        DownloadModel model = new DownloadModel();
        model.roomId = roomId;
        model.sessionId = sessionId;
        model.targetName = videoName;
        model.token = token;
        return Observable.just(downloadManager.newDownloadTask(model));
    }
}
