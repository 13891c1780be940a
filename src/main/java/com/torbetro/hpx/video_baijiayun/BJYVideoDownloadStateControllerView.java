/*
 * Shows a download-state widget for one video row, switching between start, waiting, downloading,
 * paused and completed views that are all inflated from a single layout. The constructor caches
 * each child view in a map keyed by its resource id. changeState reads the DownloadInfo state,
 * notifies an optional listener, and calls showViewAndHideOthers. That method hides every cached
 * view, then reveals the one for the state plus its companions, such as the progress text or file
 * size. The returned Pair gives the caller a state code and label.
 */
package com.torbetro.hpx.video_baijiayun;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.FileUtilByWZQ;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BJYVideoDownloadStateControllerView extends FrameLayout {

    /**
     * 下载状态监听器
     */
    public interface OnDownloadStateChangeListener {
        void onStateChanged(int state);
    }

    public enum State {
        NONE,
        DOWNLOADING,
        PAUSE,
        COMPLETE
    }

    private Context mContext;
    private Map<Integer, View> views;
    private OnDownloadStateChangeListener onDownloadStateChangeListener;

    public BJYVideoDownloadStateControllerView(Context context) {
        this(context, null);
    }

    public BJYVideoDownloadStateControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BJYVideoDownloadStateControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        views = new HashMap<>();
        // With attachToRoot true, the layout's children are added to this FrameLayout, and root is
        // this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_download_state, this, true);
        // These nine resource ids are the only keys, and they are the same ids the fragment's
        // click callback switches on.
        views.put(R.id.iv_start_download, root.findViewById(R.id.iv_start_download));
        views.put(R.id.gif_downloading, root.findViewById(R.id.gif_downloading));
        views.put(R.id.ll_downloading_wrapper, root.findViewById(R.id.ll_downloading_wrapper));
        views.put(R.id.tv_download_progress, root.findViewById(R.id.tv_download_progress));
        views.put(R.id.iv_pause_download, root.findViewById(R.id.iv_pause_download));
        views.put(R.id.iv_complete_download, root.findViewById(R.id.iv_complete_download));
        views.put(R.id.ll_complete_download_wrapper, root.findViewById(R.id.ll_complete_download_wrapper));
        views.put(R.id.tv_wait_download, root.findViewById(R.id.tv_wait_download));
        views.put(R.id.tv_file_size, root.findViewById(R.id.tv_file_size));
    }

    public View getView(int viewId) {
        // Returns null for any id not cached in the constructor.
        return views.containsKey(viewId) ? views.get(viewId) : null;
    }

    /**
     * The argument goes straight to setEnabled: true enables every cached view and false disables
     * them all.
     */
    public void lock(boolean lock) {
        for (int i : views.keySet()) {
            View temp = views.get(i);
            temp.setEnabled(lock);
        }
    }

    public void bindClickListener(int viewId, OnClickListener onClickListener) {
        // viewId must be one of the cached ids, or views.get returns null.
        views.get(viewId).setOnClickListener(onClickListener);
    }

    /**
     * 根据DownloadInfo传入自动调整显示的状态视图
     *
     * @param downloadInfo DownloadInfo的实时状态
     * @return Pair 转移后的状态码和状态描述
     */
    public Pair<Integer, String> changeState(DownloadInfo downloadInfo) {
        Pair<Integer, String> statePair;
        // A null DownloadInfo means no task exists yet, so only the start button is shown and code
        // 0 is returned without notifying the listener.
        if (downloadInfo == null) {
            showViewAndHideOthers(R.id.iv_start_download);
            return new Pair<>(0, "未点击下载");
        }
        int downloadInfoStatus = downloadInfo.getState();
        // The listener gets the raw library state, not the mapped code returned below.
        if (onDownloadStateChangeListener != null) {
            onDownloadStateChangeListener.onStateChanged(downloadInfoStatus);
        }
        // Raw states 1 to 4 map to codes 100 to 400. For example, state 3 shows the pause icon
        // with progress and returns (300, "暂停中"). Any other state returns -1 and does not touch
        // visibility, so the views shown before stay on screen.
        switch (downloadInfoStatus) {
            case 1:
                showViewAndHideOthers(R.id.tv_wait_download);
                statePair = new Pair<>(100, "等待中");
                break;
            case 2:
                showViewAndHideOthers(R.id.gif_downloading, downloadInfo);
                statePair = new Pair<>(200, "下载中");
                break;
            case 3:
                showViewAndHideOthers(R.id.iv_pause_download, downloadInfo);
                statePair = new Pair<>(300, "暂停中");
                break;
            case 4:
                showViewAndHideOthers(R.id.ll_complete_download_wrapper, downloadInfo);
                statePair = new Pair<>(400, "已下载");
                break;
            default:
                statePair = new Pair<>(-1, "下载失败");
                break;
        }
        return statePair;
    }

    private void showViewAndHideOthers(int viewId, DownloadInfo... downloadInfo) {
        Set<Map.Entry<Integer, View>> viewsEntrySet = views.entrySet();
        // Every cached view is hidden first, so only the target and the companions set below end
        // up visible.
        for (Iterator<Map.Entry<Integer, View>> it = viewsEntrySet.iterator(); it.hasNext(); ) {
            Map.Entry<Integer, View> entry = it.next();
            entry.getValue().setVisibility(GONE);
        }
        views.get(viewId).setVisibility(VISIBLE);
        //完成下载状态的特殊处理
        if (viewId == R.id.ll_complete_download_wrapper) {
            getView(R.id.iv_complete_download).setVisibility(VISIBLE);
            getView(R.id.tv_file_size).setVisibility(VISIBLE);
            //显示文件大小
            if (downloadInfo != null && "mounted".equals(Environment.getExternalStorageState())) {
                String path = downloadInfo[0].getTargetPath();
                File file = new File(path);
                if (!file.exists()) {
                    // Returning early is harmless, because the later branches cannot match this
                    // viewId.
                    return;
                }
                TextView tv_file_size = (TextView) views.get(R.id.tv_file_size);
                // The formatted size from getNiceFileSize gets a " MB" suffix appended here.
                tv_file_size.setText(FileUtilByWZQ.getNiceFileSize(file).concat(" MB"));
            }
        }
        //下载中状态的特殊处理
        if (viewId == R.id.gif_downloading) {
            getView(R.id.ll_downloading_wrapper).setVisibility(VISIBLE);
            TextView tv_download_progress = (TextView) getView(R.id.tv_download_progress);
            tv_download_progress.setVisibility(VISIBLE);
            //设置实时进度
            if (downloadInfo != null) {
                // Progress is scaled by 100 and rounded, so a progress of 0.456 shows as 46%.
                tv_download_progress.setText(Math.round(downloadInfo[0].getProgress() * 100) + "%");
            }
        }
        //暂停状态的特殊处理
        if (viewId == R.id.iv_pause_download) {
            // The paused state shows the same wrapper and progress text as downloading, but with
            // the pause icon in place of the downloading image.
            getView(R.id.ll_downloading_wrapper).setVisibility(VISIBLE);
            TextView tv_download_progress = (TextView) getView(R.id.tv_download_progress);
            tv_download_progress.setVisibility(VISIBLE);
            //设置实时进度
            if (downloadInfo != null) {
                tv_download_progress.setText(Math.round(downloadInfo[0].getProgress() * 100) + "%");
            }
        }
    }

    public void setOnDownloadStateChangeListener(OnDownloadStateChangeListener onDownloadStateChangeListener) {
        this.onDownloadStateChangeListener = onDownloadStateChangeListener;
    }
}
