// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a group member with role (400 owner, 300 admin, 200 member) and shut-up end time.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    protected String user = "";
    protected int role;
    protected long silenceSeconds;
    protected TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupMemberInfo() {
    }

    protected TIMGroupMemberInfo(TIMGroupMemberInfo src) {
        user = src.user;
        role = src.role;
        silenceSeconds = src.silenceSeconds;
        recvOpt = src.recvOpt;
    }

    public String getUser() {
        return user;
    }

    public int getRole() {
        return role;
    }

    /**
     * Epoch second at which the member may speak again; 0 when never shut up.
     */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
