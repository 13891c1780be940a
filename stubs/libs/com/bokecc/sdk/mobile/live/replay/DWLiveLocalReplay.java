// Stand-in for CC Live's DWLiveLocalReplay (com.bokecc.sdk.mobile.live.replay): no file parsing; plays a downloaded replay from the content a test put under its folder (DWLiveReplay.putContent).
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.TreeSet;

public class DWLiveLocalReplay {
    private static final DWLiveLocalReplay INSTANCE = new DWLiveLocalReplay();

    public static DWLiveLocalReplay getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLocalReplayListener listener;
    private DWReplayPlayer player;
    private String dir;

    public void setReplayParams(DWLiveLocalReplayListener listener, DWReplayPlayer player, DocView docView, String dir) {
        this.listener = listener;
        this.player = player;
        this.dir = dir;
    }

    public void start(Surface surface) {
        final DWLiveLocalReplayListener listener = this.listener;
        final DWLiveReplay.Content content = DWLiveReplay.contentOf(dir);
        if (player != null && content != null) {
            player.setSurface(surface);
            player.reset();
            player.setDataSource(dir);
            player.prepareAsync();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (content == null) {
                    listener.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "回放文件不存在：" + dir));
                    return;
                }
                listener.onInitFinished();
                listener.onChatMessage(new TreeSet<>(content.chats));
                listener.onQuestionAnswer(new TreeSet<>(content.questions));
                listener.onBroadCastMessage(new ArrayList<>(content.broadcasts));
                listener.onPageInfoList(new ArrayList<ReplayPageInfo>());
            }
        });
    }

    /** Answers the replay's panes and room through onInfo. */
    public void getReplayLiveInfo() {
        final DWLiveLocalReplayListener listener = this.listener;
        final DWLiveReplay.Content content = DWLiveReplay.contentOf(dir);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && content != null) {
                    listener.onInfo(content.templateInfo, content.roomInfo);
                }
            }
        });
    }

    public TemplateInfo getTemplateInfo() {
        DWLiveReplay.Content content = DWLiveReplay.contentOf(dir);
        return content == null ? new TemplateInfo() : content.templateInfo;
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void onDestroy() {
        listener = null;
        player = null;
        dir = null;
    }
}
