// Stand-in for MediaInfoSignal of the BaiJiaYun playback SDK: a media publish signal with its user and audio/video state.
package com.ixtavan.player.sae.signal;

public class MediaInfoSignal extends Signal {
    private String userId;
    private boolean audioOn;
    private boolean videoOn;

    public MediaInfoSignal(String content, int offsetTimestamp, String messageType) {
        super(content, offsetTimestamp, messageType);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }
}
