// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): one page of a filtered member query; nextSeq 0 ends the paging.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;

import java.util.List;

public class TIMGroupMemberSucc {
    private final long nextSeq;
    private final List<TIMGroupMemberInfo> memberInfoList;

    public TIMGroupMemberSucc(long nextSeq, List<TIMGroupMemberInfo> memberInfoList) {
        this.nextSeq = nextSeq;
        this.memberInfoList = memberInfoList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public List<TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
