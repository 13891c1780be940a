// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): result of a call that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
