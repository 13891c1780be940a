// Stand-in for the vivo push SDK (com.vivo.push.restructure.storage): push state kept in the settings.
package com.vivo.push.restructure.storage;

import com.vivo.push.restructure.config.PrefsSettings;

public class StorageImpl implements Storage {
    private final PrefsSettings settings;

    public StorageImpl(PrefsSettings settings) {
        this.settings = settings;
    }
}
