/*
 * Shows one of several download-state widgets and hides the rest, based on a DownloaderWrapper's
 * integer status. The constructor registers nine child views by resource id in a map. changeState
 * maps status 100, 200, 300 or 400 to the view to show and returns a code and label pair.
 * showViewAndHideOthers then hides every registered view before revealing the chosen one plus its
 * companions, such as progress text, completion icon or file size. An optional listener hears each
 * raw status before the views change.
 */
package com.torbetro.hpx.cc_video.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.FileUtilByWZQ;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载状态切换
 */

public class VideoDownloadStateControllerView extends FrameLayout {

    /**
     * Named display states; changeState itself works on the wrapper's integer status codes, not on
     * these constants.
     */
    public enum State {
        NONE, DOWNLOADING, PAUSE, COMPLETE
    }

    /**
     * Registered child views keyed by their resource id; lock, getView and showViewAndHideOthers
     * act only on what the constructor put here.
     */
    private Map<Integer, View> views;

    private Context mContext;

    /**
     * The listener type is the interface in
     * com.torbetro.hpx.fragment.video.VideoDownloadStateControllerView, not the nested interface
     * declared below.
     */
    private com.torbetro.hpx.fragment.video.VideoDownloadStateControllerView.OnDownloadStateChangeListener onDownloadStateChangeListener;

    public interface OnDownloadStateChangeListener {
        void onStateChanged(int state);
    }

    public VideoDownloadStateControllerView(Context context) {
        this(context, null);
    }

    public VideoDownloadStateControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoDownloadStateControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        views = new HashMap<>();
        // Inflating with attachToRoot true adds the layout to this FrameLayout and returns this
        // view, so the lookups below search its own children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_download_state, this, true);
        views.put(R.id.iv_start_download, v.findViewById(R.id.iv_start_download));
        views.put(R.id.gif_downloading, v.findViewById(R.id.gif_downloading));
        views.put(R.id.ll_downloading_wrapper, v.findViewById(R.id.ll_downloading_wrapper));
        views.put(R.id.tv_download_progress, v.findViewById(R.id.tv_download_progress));
        views.put(R.id.iv_pause_download, v.findViewById(R.id.iv_pause_download));
        views.put(R.id.iv_complete_download, v.findViewById(R.id.iv_complete_download));
        views.put(R.id.ll_complete_download_wrapper, v.findViewById(R.id.ll_complete_download_wrapper));
        views.put(R.id.tv_wait_download, v.findViewById(R.id.tv_wait_download));
        views.put(R.id.tv_file_size, v.findViewById(R.id.tv_file_size));
    }

    public View getView(int id){
        // Unregistered ids yield null rather than a search of the layout.
        if(views.containsKey(id))
            return views.get(id);
        return null;
    }

    public void lock(boolean enabled){
        // Applies the same enabled flag to all nine registered views; passing false disables them.
        for(Integer id : views.keySet()){
            views.get(id).setEnabled(enabled);
        }
    }

    public void bindClickListener(int id, View.OnClickListener listener){
        // The id must be one of the registered ones, since the map lookup returns null otherwise.
        views.get(id).setOnClickListener(listener);
    }

    public Pair<Integer, String> changeState(DownloaderWrapper downloaderWrapper) {
        if (null == downloaderWrapper) {
            showViewAndHideOthers(R.id.iv_start_download);
            return new Pair<>(0, "未点击下载");
        }else{
            // The listener hears the raw status first, including codes that fall to the default
            // branch.
            int status = downloaderWrapper.getStatus();
            if(null != onDownloadStateChangeListener)
                onDownloadStateChangeListener.onStateChanged(status);
            // Status 100 shows the waiting text, 200 the downloading animation with progress, 300
            // the pause icon with progress and 400 the completion block; the first pair value
            // echoes the status.
            switch (status){
                case 100:
                    showViewAndHideOthers(R.id.tv_wait_download);
                    return new Pair<>(100, "等待中");

                case 200:
                    showViewAndHideOthers(R.id.gif_downloading, downloaderWrapper);
                    return new Pair<>(200, "下载中");

                case 300:
                    showViewAndHideOthers(R.id.iv_pause_download, downloaderWrapper);
                    return new Pair<>(300, "暂停中");

                case 400:
                    showViewAndHideOthers(R.id.ll_complete_download_wrapper, downloaderWrapper);
                    return new Pair<>(400, "已下载");

                default:
                    // Unknown statuses return -1 without touching visibility, so whatever was
                    // shown before stays on screen.
                    return new Pair<>(-1, "下载失败");
            }
        }
    }

    /**
     * 显示指定的View,并隐藏其他所有View
     */
    private void showViewAndHideOthers(int viewId, DownloaderWrapper... params) {
        // Hiding everything first makes the target view, plus the companions turned on below, the
        // only visible ones.
        for(Map.Entry<Integer, View> entry : views.entrySet()){
            entry.getValue().setVisibility(View.GONE);
        }
        views.get(viewId).setVisibility(View.VISIBLE);
        if(viewId == R.id.ll_complete_download_wrapper) {
            getView(R.id.iv_complete_download).setVisibility(View.VISIBLE);
            getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
            if(null != params && "mounted".equals(Environment.getExternalStorageState())) {
                // Builds the expected file path, e.g. title Lesson1 gives the external storage
                // directory followed by /CCDownload/Lesson1.mp4.
                String path = Environment.getExternalStorageDirectory() + "/".concat("CCDownload").concat("/");
                path = path.concat(params[0].getDownloadInfo().getTitle()).concat(".mp4");
                File file = new File(path);
                // If the file is absent the size text keeps its previous value.
                if(!file.exists())
                    return;
                // The size text is the string FileUtilByWZQ returns, with an MB suffix appended.
                String nicedSize = FileUtilByWZQ.getNiceFileSize(file);
                ((TextView) views.get(R.id.tv_file_size)).setText(nicedSize.concat(" MB"));
            }
        }
        if(viewId == R.id.gif_downloading){
            getView(R.id.ll_downloading_wrapper).setVisibility(VISIBLE);
            TextView tv = (TextView) getView(R.id.tv_download_progress);
            tv.setVisibility(View.VISIBLE);
            if(null != params) {
                // Progress is rounded to a whole percent, e.g. 42.6 shows as 43%.
                tv.setText(Math.round(params[0].getDownloadProgressBarValue()) + "%");
            }
        }
        // The paused state shows the same progress row as downloading, so the last percentage
        // stays visible next to the pause icon.
        if(viewId == R.id.iv_pause_download){
            getView(R.id.ll_downloading_wrapper).setVisibility(VISIBLE);
            TextView tv = (TextView) getView(R.id.tv_download_progress);
            tv.setVisibility(View.VISIBLE);
            if(null != params) {
                tv.setText(Math.round(params[0].getDownloadProgressBarValue()) + "%");
            }
        }
    }

    public void setOnDownloadStateChangeListener(com.torbetro.hpx.fragment.video.VideoDownloadStateControllerView.OnDownloadStateChangeListener onDownloadStateChangeListener) {
        this.onDownloadStateChangeListener = onDownloadStateChangeListener;
    }
}
