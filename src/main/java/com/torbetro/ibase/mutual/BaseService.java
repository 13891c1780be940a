package com.torbetro.ibase.mutual;

import android.content.Context;

/**
 * Keeps one registered callback and forwards each setDataBack value to it; a later registration
 * replaces the earlier one, and values sent before any registration are dropped.
 */
public class BaseService<T> implements BaseIService<T> {
    protected ServiceCallBack serviceCallBack;
    @Override
    public void init(Context context) {

    }

    @Override
    public void getDataBack(ServiceCallBack serviceCallBack) {
        this.serviceCallBack=serviceCallBack;
    }

    @Override
    public void setDataBack(T object) {
        if (serviceCallBack!=null){
            serviceCallBack.callBack(object);
        }
    }
}
