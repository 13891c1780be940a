// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): result of a call that returns no value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
