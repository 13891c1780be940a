// Stand-in for ChatFileItem of the BaiJiaYun playback SDK: one entry of chatFileInfo.json, the offsets a chat file covers.
package com.ixtavan.player.playback.dataloader;

import com.google.gson.annotations.SerializedName;

public class ChatFileItem {
    @SerializedName("start_offset")
    public int startOffset;
    @SerializedName("end_offset")
    public int endOffset;
}
