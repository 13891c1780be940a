// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): outcome for one user of deleteGroupMember (0 failed, 1 removed, 2 not a member).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
    private final String user;
    private final long result;

    public TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public String getUser() {
        return user;
    }

    public long getResult() {
        return result;
    }
}
