// Stand-in for CC Live's BroadCastMsg (com.bokecc.sdk.mobile.live.pojo): a room notice.
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastMsg {
    private final String id;
    private final String content;

    public BroadCastMsg(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
