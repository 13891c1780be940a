/*
 * Stores two kinds of record per video in two private SharedPreferences files, both keyed by the
 * video id written as a decimal string: the chapter and group a downloaded video belongs to, kept
 * as a small JSON string, and the last playback position, kept as an int. save(GroupInfo) writes
 * what findGroupInfoByVideoId reads back, and save(Map) writes what findPlayPositionInfoByVideoId
 * reads back. One shared instance is created on first use. Writes go through apply(), so later
 * reads in the same process already see them while the disk write finishes in the background.
 */
package com.torbetro.hpx.video_baijiayun.group;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 百家云视频的本地记录：下载视频所属的章节/课程，和每个视频上次播放到的位置
 */
public class BJYHelper {
    private static final String SP_GROUP = "bjy_group_info";
    private static final String SP_POSITION = "bjy_play_position";

    private static BJYHelper instance;
    private SharedPreferences groupSp;
    private SharedPreferences positionSp;

    private BJYHelper(Context context) {
        // Both files are opened from the application context, so callers may pass any Context and
        // the instance keeps no reference to it.
        groupSp = context.getApplicationContext().getSharedPreferences(SP_GROUP, Context.MODE_PRIVATE);
        positionSp = context.getApplicationContext().getSharedPreferences(SP_POSITION, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls still create only one instance; once it exists,
     * the context argument is not used.
     */
    public static synchronized BJYHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BJYHelper(context);
        }
        return instance;
    }

    public void save(GroupInfo groupInfo) {
        // The video id is not part of the JSON; it is the key. Saving again for the same video id
        // replaces the earlier record.
        JSONObject jo = new JSONObject();
        try {
            jo.put("chid", groupInfo.getChid());
            jo.put("groupId", groupInfo.getGroupId());
            jo.put("groupName", groupInfo.getGroupName());
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and any older record for the video
            // stays as it was.
            e.printStackTrace();
            return;
        }
        groupSp.edit().putString(String.valueOf(groupInfo.getVideoId()), jo.toString()).apply();
    }

    /**
     * 没有记录时返回 null
     */
    public GroupInfo findGroupInfoByVideoId(long videoId) {
        String json = groupSp.getString(String.valueOf(videoId), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            // Fields missing from the stored JSON come back as null, and the video id comes from
            // the argument rather than the stored text.
            return new GroupInfo(jo.optString("chid", null), videoId, jo.optString("groupId", null), jo.optString("groupName", null));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * videoId -> 播放位置，与已有的记录合并
     */
    public void save(Map<Long, Integer> playPositions) {
        // Merging comes from writing only the given keys: videos not in the map keep their stored
        // positions, and all writes commit in one apply().
        if (playPositions == null || playPositions.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = positionSp.edit();
        for (Map.Entry<Long, Integer> entry : playPositions.entrySet()) {
            // Entries with a null id or a null position are skipped, because putInt needs a
            // non-null key and a primitive value.
            if (entry.getKey() != null && entry.getValue() != null) {
                editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        editor.apply();
    }

    /**
     * 没有记录时返回 null
     */
    public PlayPositionInfo findPlayPositionInfoByVideoId(long videoId) {
        String key = String.valueOf(videoId);
        // The contains check is needed because getInt would return 0 for a missing key, and 0 is
        // also a real saved position.
        if (!positionSp.contains(key)) {
            return null;
        }
        return new PlayPositionInfo(videoId, positionSp.getInt(key, 0));
    }
}
