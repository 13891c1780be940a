// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): which members a filtered query returns.
package com.tencent.imsdk.ext.group;

public enum TIMGroupMemberRoleFilter {
    All, Owner, Admin, Normal
}
