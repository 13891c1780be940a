// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): the logged-in user's own membership of a group.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {

    public TIMGroupSelfInfo(TIMGroupMemberInfo member) {
        super(member);
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return recvOpt;
    }
}
