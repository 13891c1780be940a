// Stand-in for CC Live's ReplayQualityinfo (com.bokecc.sdk.mobile.live.replay.pojo): passed to a listener, read by nothing.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQualityinfo {
}
