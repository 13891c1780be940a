// Stand-in for VideoItem of the BaiJiaYun video player: the video a player has been given.
package com.baijiahulian.player.bean;

public class VideoItem {
    public long videoId;
    public String token;
    public String videoPath;
    /** Seconds; 0 when not known. */
    public int duration;

    public static class DefinitionItem {
        /** low, high, superHD, 720p or 1080p. */
        public String type;
        public String url;
    }
}
