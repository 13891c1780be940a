// Stand-in for ChatSegmentDownloadTask of the BaiJiaYun playback SDK: downloads one chat file of a recorded class and records where it was saved.
package com.ixtavan.player.playback.dataloader;

import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.ixtavan.player.playback.bean.PBRoomData;

import java.io.File;

public class ChatSegmentDownloadTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {
    private final PBRoomData roomData;
    private final int index;
    private final File dir;
    private final PBDataLoader dataLoader;

    public ChatSegmentDownloadTask(PBRoomData roomData, int index, File dir, PBDataLoader dataLoader) {
        super(null);
        this.roomData = roomData;
        this.index = index;
        this.dir = dir;
        this.dataLoader = dataLoader;
    }

    @Override
    public void run() {
        final PBRoomData.FileUrl segment = roomData.signal.chat[index];
        dataLoader.downloadSignalFile(segment.url, dir, new PBDataLoader.Callback<File>() {
            @Override
            public void onSuccess(File file) {
                segment.localFile = file;
                setResult(roomData);
            }

            @Override
            public void onFailure(LPError error) {
                setError(error);
            }
        });
    }
}
