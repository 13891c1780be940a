// Stand-in for PresenterChangeSignal of the BaiJiaYun playback SDK: a presenter change signal.
package com.ixtavan.player.sae.signal;

public class PresenterChangeSignal extends Signal {
    private String presenterId;

    public PresenterChangeSignal(String content, int offsetTimestamp, String messageType) {
        super(content, offsetTimestamp, messageType);
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }
}
