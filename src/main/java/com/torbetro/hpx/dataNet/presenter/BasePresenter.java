/*
 * Lifecycle contract shared by the presenters below: create, start, attach a view or intent,
 * pause, stop.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Intent;

import com.torbetro.hpx.dataNet.view.View;

public interface BasePresenter {
	void onCreate();/* 创建Presenter */
	void onStart();
	void attachView(View view);/*加载View*/
	void attachIncomingIntent(Intent intent);
	void pause();/*显示暂停*/
	void onStop();/*关闭显示*/
}
