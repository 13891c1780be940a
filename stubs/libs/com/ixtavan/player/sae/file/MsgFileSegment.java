// Stand-in for MsgFileSegment of the BaiJiaYun playback SDK: one chat file and the offsets it covers.
package com.ixtavan.player.sae.file;

import java.io.File;

public class MsgFileSegment {
    public int startOffset;
    public int endOffset;
    public File localFile;

    public MsgFileSegment(int startOffset, int endOffset, File localFile) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.localFile = localFile;
    }
}
