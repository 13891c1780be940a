// Stand-in for the vivo push SDK (com.vivo.push): the push manager over the service link and settings.
package com.vivo.push;

import com.vivo.push.client.ClientConnector;
import com.vivo.push.restructure.config.Settings2;

public class PushManagerImpl implements PushManager2 {
    private final ClientConnector client;
    private final Settings2 settings;

    public PushManagerImpl(ClientConnector client, Settings2 settings) {
        this.client = client;
        this.settings = settings;
    }
}
