// Stand-in for CC Live's BanChatBroadcast (com.bokecc.sdk.mobile.live.pojo): passed to a listener, read by nothing.
package com.bokecc.sdk.mobile.live.pojo;

public class BanChatBroadcast {
}
