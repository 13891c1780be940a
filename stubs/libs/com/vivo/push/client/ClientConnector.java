// Stand-in for the vivo push SDK (com.vivo.push.client): the link to the vivo push service, which this device does not have.
package com.vivo.push.client;

import android.content.Context;

public class ClientConnector {
    private final Context context;

    public ClientConnector(Context context) {
        this.context = context;
    }
}
