// Stand-in for ReactiveNetwork 0.x (com.github.pwittchen.reactivenetwork, RxJava 1): emits the connectivity now and on every change until unsubscribed.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveNetwork {

    @SuppressWarnings("deprecation")
    public static Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        final Context app = context.getApplicationContext();
        return Observable.unsafeCreate(new Observable.OnSubscribe<Connectivity>() {
            @Override
            public void call(final Subscriber<? super Connectivity> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        subscriber.onNext(Connectivity.create(app));
                    }
                };
                subscriber.onNext(Connectivity.create(app));
                app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    app.unregisterReceiver(receiver);
                                } catch (IllegalArgumentException ignored) {
                                    // already unregistered
                                }
                            }
                        });
                    }
                }));
            }
        }).distinctUntilChanged(new rx.functions.Func1<Connectivity, Object>() {
            @Override
            public Object call(Connectivity c) {
                return c.getState() + "/" + c.getType();
            }
        });
    }
}
