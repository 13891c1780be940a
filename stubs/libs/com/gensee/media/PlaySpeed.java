// Stand-in for Gensee's PlaySpeed (com.gensee.media): the playback rates of a recording.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1f), SPEED_125(1.25f), SPEED_150(1.5f), SPEED_175(1.75f), SPEED_200(2f),
    SPEED_250(2.5f), SPEED_300(3f), SPEED_350(3.5f), SPEED_400(4f);

    private final float speed;

    PlaySpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
