// Stand-in for DownloadModel of the BaiJiaYun playback download SDK: which class a download is of and the file name it is saved under.
package com.baijiayun.download;

public class DownloadModel {
    public long roomId;
    public long sessionId;
    public String targetName;
    public String token;
}
