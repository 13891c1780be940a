/*
 * Declares a generic callback whose single refresh method receives a value of type T.
 */
package com.torbetro.hpx.tab1_home;

/**
 * 刷新回调
 */
public interface IRefreshCallBack<T> {
    void refresh(T data);
}
