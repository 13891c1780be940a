package com.torbetro.ibase.mutual;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider contract: a consumer registers a callback with getDataBack, and a producer
 * delivers a value of type T through setDataBack.
 */
public interface BaseIService<T> extends IProvider {
    /**
     * 获取回调
     */
    void getDataBack(ServiceCallBack serviceCallBack);

    /**
     * 设置回调
     */
    void setDataBack(T object);
}
