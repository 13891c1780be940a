// Stand-in for CC Live's PublishInfo (com.bokecc.sdk.mobile.live.pojo): passed on login, read by nothing.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
