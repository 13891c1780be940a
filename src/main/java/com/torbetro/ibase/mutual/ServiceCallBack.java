package com.torbetro.ibase.mutual;

/**
 * Single-method callback receiving one value of type T; BaseService calls it from setDataBack.
 */
public interface ServiceCallBack<T> {
    void callBack(T t);
}
