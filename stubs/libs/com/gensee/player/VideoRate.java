// Stand-in for Gensee's VideoRate (com.gensee.player): the video quality a viewer asks for.
package com.gensee.player;

public enum VideoRate {
    RATE_NORMAL, RATE_LOW
}
