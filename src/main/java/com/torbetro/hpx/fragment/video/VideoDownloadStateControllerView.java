/*
 * A compound view that inflates layout_download_state and shows one download-state indicator at a
 * time. The constructor registers nine child views in a map keyed by their view ids, and getView,
 * lock, bindClickListener and the visibility switching all go through that map. changeState turns
 * a DownloadInfo status (100, 200, 300, 400) into which views are visible, and returns the code
 * with a text label. It notifies an optional listener first. For the complete state it also shows
 * the size of the downloaded file found on external storage.
 */
package com.torbetro.hpx.fragment.video;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.util.FileUtilByWZQ;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoDownloadStateControllerView extends FrameLayout {

    private Context mContext;
    /**
     * Filled once in the constructor. Only views in this map are hidden or shown by
     * showViewAndHideOthers.
     */
    private Map<Integer, View> views;
    private OnDownloadStateChangeListener onDownloadStateChangeListener;

    public VideoDownloadStateControllerView(Context context) {
        this(context, null);
    }

    public VideoDownloadStateControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoDownloadStateControllerView(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
        this.mContext = context;

        views = new HashMap<>();
        // With attachToRoot set to true, the layout's children are added to this FrameLayout and
        // inflate returns this view, so the lookups below search its children.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_download_state, this, true);
        View iv_start_download = inflatedView.findViewById(R.id.iv_start_download);
        views.put(R.id.iv_start_download, iv_start_download);
        View gif_downloading = inflatedView.findViewById(R.id.gif_downloading);
        views.put(R.id.gif_downloading, gif_downloading);
        View ll_downloading_wrapper = inflatedView.findViewById(R.id.ll_downloading_wrapper);
        views.put(R.id.ll_downloading_wrapper, ll_downloading_wrapper);
        View tv_download_progress = inflatedView.findViewById(R.id.tv_download_progress);
        views.put(R.id.tv_download_progress, tv_download_progress);

        View iv_pause_download = inflatedView.findViewById(R.id.iv_pause_download);
        views.put(R.id.iv_pause_download, iv_pause_download);

        View iv_complete_download = inflatedView.findViewById(R.id.iv_complete_download);
        views.put(R.id.iv_complete_download, iv_complete_download);

        View ll_complete_download_wrapper = inflatedView.findViewById(R.id.ll_complete_download_wrapper);
        views.put(R.id.ll_complete_download_wrapper, ll_complete_download_wrapper);

        View tv_wait_download = inflatedView.findViewById(R.id.tv_wait_download);
        views.put(R.id.tv_wait_download, tv_wait_download);
        View tv_file_size = inflatedView.findViewById(R.id.tv_file_size);
        views.put(R.id.tv_file_size, tv_file_size);
    }

    /**
     * Returns null for an id that was never registered. It also returns null for a registered id
     * whose findViewById lookup came back null.
     */
    public View getView(int key) {
        if (views.containsKey(key))
            return views.get(key);
        return null;
    }

    /**
     * Passes the flag straight to setEnabled on every registered view.
     */
    public void lock(boolean lock) {
        Set<Integer> ids = views.keySet();
        for (Integer id : ids) {
            View v = views.get(id);
            v.setEnabled(lock);
        }
    }

    /**
     * The key must be one of the ids registered in the constructor.
     */
    public void bindClickListener(int key, View.OnClickListener onClickListener) {
        View view = views.get(key);
        view.setOnClickListener(onClickListener);
    }

    //返回当前状态码和状态文字描述
    public Pair<Integer, String> changeState(DownloadInfo info) {
        // With no info, only the start-download icon is shown. The result is code 0, and the
        // listener is not called.
        if (info == null) {
            showViewAndHideOthers(R.id.iv_start_download);
            return new Pair<>(0, "未点击下载");
        }
        int status = info.getStatus();

        // The listener gets the raw status before the views change, including codes the switch
        // does not handle.
        if (onDownloadStateChangeListener != null) {
            onDownloadStateChangeListener.onStateChanged(status);
        }

        // Example: status 200 with progress 42.6 shows the downloading gif, the progress wrapper
        // and "43%", and returns (200, "下载中"). Any other code leaves visibility unchanged and
        // returns (-1, "下载失败").
        switch (status) {
            case 100:
                showViewAndHideOthers(R.id.tv_wait_download);
                return new Pair<>(status, "等待中");
            case 200:
                showViewAndHideOthers(R.id.gif_downloading, info);
                return new Pair<>(status, "下载中");
            case 300:
                showViewAndHideOthers(R.id.iv_pause_download, info);
                return new Pair<>(status, "暂停中");
            case 400:
                showViewAndHideOthers(R.id.ll_complete_download_wrapper, info);
                return new Pair<>(status, "已下载");
        }
        return new Pair<>(-1, "下载失败");
    }

    /**
     * Hides every registered view, shows the one for key, then reveals the extra views that state
     * needs. The key branches below read infos[0], so callers pass a DownloadInfo for them.
     */
    private void showViewAndHideOthers(int key, DownloadInfo... infos) {

        for (Map.Entry<Integer, View> entry : views.entrySet()) {
            View v = entry.getValue();
            v.setVisibility(GONE);
        }
        View view = views.get(key);
        view.setVisibility(VISIBLE);
        if (key == R.id.ll_complete_download_wrapper) {
            View iv_complete_download = getView(R.id.iv_complete_download);
            iv_complete_download.setVisibility(VISIBLE);
            View tv_file_size = getView(R.id.tv_file_size);
            tv_file_size.setVisibility(VISIBLE);
            if (infos != null) {
                String downloadLocalFileShortName = "";
                // The size is filled only if storage is mounted and the external storage directory
                // holds CCDownload/<title>.mp4. Otherwise tv_file_size stays visible with its
                // previous text. The early return skips nothing, because the later branches test
                // other keys.
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
                if (sdCardExist) {
                    downloadLocalFileShortName = Environment.getExternalStorageDirectory() + "/" + "CCDownload".concat("/").concat(infos[0].getTitle()).concat(".mp4");
                    File file = new File(downloadLocalFileShortName);
                    if (!file.exists())
                        return;
                    String niceFileSize = FileUtilByWZQ.getNiceFileSize(file).concat(" MB");
                    TextView tv_file_size_tv = (TextView) views.get(R.id.tv_file_size);
                    tv_file_size_tv.setText(niceFileSize);
                }
            }
        }

        if (key == R.id.gif_downloading) {
            View ll_downloading_wrapper = getView(R.id.ll_downloading_wrapper);
            ll_downloading_wrapper.setVisibility(VISIBLE);
            TextView tv_download_progress = (TextView) getView(R.id.tv_download_progress);
            tv_download_progress.setVisibility(VISIBLE);

            if (infos != null) {
                double progress = infos[0].getProgress();
                // Math.round on a double returns a long, so 99.5 shows as "100%".
                tv_download_progress.setText(Math.round(progress) + "%");
            }
        }

        // Paused shows the same progress block as downloading, with the pause icon in place of the
        // gif.
        if (key == R.id.iv_pause_download) {
            View ll_downloading_wrapper = getView(R.id.ll_downloading_wrapper);
            ll_downloading_wrapper.setVisibility(VISIBLE);
            TextView tv_download_progress = (TextView) getView(R.id.tv_download_progress);
            tv_download_progress.setVisibility(VISIBLE);
            if (infos != null) {
                double progress = infos[0].getProgress();
                tv_download_progress.setText(Math.round(progress) + "%");
            }
        }

    }

    public interface OnDownloadStateChangeListener {
        void onStateChanged(int state);
    }

    public void setOnDownloadStateChangeListener(OnDownloadStateChangeListener onDownloadStateChangeListener) {
        this.onDownloadStateChangeListener = onDownloadStateChangeListener;
    }

    public enum State {
        NONE,//还未下载过
        DOWNLOADING,//下载中
        PAUSE,//暂停下载
        COMPLETE//完成
    }

}
