/*
 * Persists playback positions and video info as JSON arrays in two history stores, keyed by
 * Constants.ZSHD_PLAY_SEEK and Constants.ZSHD_PLAY_VOD, through JsonUtil. The static save methods
 * read the whole stored array, replace the entry with the same vodId or append a new one, and
 * write the whole array back. getPlaySeek rereads the seek store on every call, while an instance
 * loads the video store once in its constructor and getPlayVodIndo searches only that snapshot, so
 * saves made after construction are not seen by it.
 */
package com.torbetro.hpx.zshd_play.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class PlaySeekUtil {
    /**
     * Snapshot of the video store; it stays null when the store is empty or fails to parse.
     */
    private List<PlayDownloadBean> playDownloadBeanList;

    public PlaySeekUtil() {
        String json = JsonUtil.getHistoryJsonFromSD(Constants.ZSHD_PLAY_VOD, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                playDownloadBeanList = JSON.parseArray(json, PlayDownloadBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                KLog.i("----","-----"+e.getMessage());
            }
        }
    }

    public static void saveSeek(PlaySeekBean seekItem) {
        // A null item is ignored and the stored array is left untouched.
        if (seekItem ==null){
            return;
        }
        List<PlaySeekBean> seekList=null ;
        String json = JsonUtil.getHistoryJsonFromSD(Constants.ZSHD_PLAY_SEEK, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                seekList = JSON.parseArray(json, PlaySeekBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsons;
        // Example: stored [a:10, b:5] and saving a at 42 gives [a:42, b:5] in the original order;
        // saving c at 7 instead gives [a:10, b:5, c:7].
        if (seekList != null && seekList.size()>0) {
            List<PlaySeekBean> newList = new ArrayList<>();
            boolean hasCurrent = false;
            for (PlaySeekBean item : seekList) {
                // Entries with an empty vodId never match and are copied through unchanged.
                if (!TextUtils.isEmpty(item.vodId) && item.vodId.equals(seekItem.vodId)) {
                    newList.add(seekItem);
                    hasCurrent = true;
                } else {
                    newList.add(item);
                }
            }
            if (!hasCurrent) {
                newList.add(seekItem);
            }
            jsons = JSONUtils.getJSONArrayByList(newList);
        } else {
            List<PlaySeekBean> newList=new ArrayList<>();
            newList.add(seekItem);
            jsons = JSONObject.toJSONString(newList);
        }
        JsonUtil.saveHistoryJson(Constants.ZSHD_PLAY_SEEK, jsons, false);
    }

    /**
     * 获取上次播放进度记录
     */
    public static int getPlaySeek(String vodId) {
        // An empty id returns 0, the same value as a video with no record, so callers cannot tell
        // the two apart.
        if (TextUtils.isEmpty(vodId)) {
            return 0;
        }
        List<PlaySeekBean> seekList = null;
        String json = JsonUtil.getHistoryJsonFromSD(Constants.ZSHD_PLAY_SEEK, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                seekList = JSON.parseArray(json, PlaySeekBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                KLog.i("----","-----"+e.getMessage());
            }
        }
        if (seekList != null && seekList.size()>0) {
            for (PlaySeekBean item : seekList) {
                if (!TextUtils.isEmpty(item.vodId) && item.vodId.equals(vodId)) {
                    return item.playSeek;
                }
            }
        }
        return 0;
    }

    /**
     * Same read, replace-or-append and write-back steps as saveSeek, but with no null check on
     * downloadBean.
     */
    public static void saveVodInfo(PlayDownloadBean downloadBean) {
        List<PlayDownloadBean> seekList = null;
        String json = JsonUtil.getHistoryJsonFromSD(Constants.ZSHD_PLAY_VOD, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                seekList = JSON.parseArray(json, PlayDownloadBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsons;

        if (seekList != null && seekList.size() > 0) {
            List<PlayDownloadBean> newList = new ArrayList<>();
            boolean hasCurrent = false;
            for (PlayDownloadBean item : seekList) {
                // Unlike saveSeek, the stored vodId is used without an emptiness check, so every
                // stored entry needs a non-null vodId.
                if (item.vodId.equals(downloadBean.vodId)) {
                    newList.add(downloadBean);
                    hasCurrent = true;
                } else {
                    newList.add(item);
                }
            }
            if (!hasCurrent) {
                newList.add(downloadBean);
            }
            jsons = JSONUtils.getJSONArrayByList(newList);
        } else {
            List<PlayDownloadBean> newList = new ArrayList<>();
            newList.add(downloadBean);
            jsons = JSONObject.toJSONString(newList);
        }
        JsonUtil.saveHistoryJson(Constants.ZSHD_PLAY_VOD, jsons, false);
    }

    /**
     * Linear search of the constructor snapshot that returns the first bean whose vodId matches,
     * or null when the snapshot is null, empty or has no match.
     */
    public PlayDownloadBean getPlayVodIndo(String vodId) {
        if (playDownloadBeanList != null && playDownloadBeanList.size() > 0) {
            for (PlayDownloadBean bean : playDownloadBeanList) {
                if (bean.vodId.equals(vodId)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
