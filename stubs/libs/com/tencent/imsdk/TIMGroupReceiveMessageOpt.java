// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): how a member receives a group's messages.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
