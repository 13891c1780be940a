// Stand-in for PBRoomData of the BaiJiaYun playback SDK: a recorded class: its video, its signal files and its slides.
package com.ixtavan.player.playback.bean;

import java.io.File;
import java.util.HashMap;

public class PBRoomData {
    public long videoId;
    public String audioUrl;
    public String offlineVideoPath;
    public PackageSignal packageSignal;
    public Signal signal;
    public HashMap<String, String> pptFiles;
    /** Video addresses by definition index (0 low ... 4 1080p). */
    public String[] videoUrls;

    public static class Signal {
        public FileUrl all;
        public FileUrl command;
        public FileUrl chatFileInfo;
        public FileUrl expression;
        public FileUrl expressionDir;
        public FileUrl[] chat;
    }

    public static class FileUrl {
        public String name;
        public String url;
        /** Where the file was saved; not part of the answer, so Gson leaves it out. */
        public transient File localFile;
    }

    public static class PackageSignal {
        public String packageUrl;
    }
}
