// Stand-in for ReactiveNetwork 0.x (com.github.pwittchen.reactivenetwork, RxJava 1): the state, type and name of the active network.
package com.github.pwittchen.reactivenetwork.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    private final NetworkInfo.State state;
    private final int type;
    private final String name;

    private Connectivity(NetworkInfo.State state, int type, String name) {
        this.state = state;
        this.type = type;
        this.name = name;
    }

    @SuppressWarnings("deprecation")
    static Connectivity create(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? new Connectivity(NetworkInfo.State.DISCONNECTED, -1, "NONE")
                : new Connectivity(info.getState(), info.getType(), info.getTypeName());
    }

    public NetworkInfo.State getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
