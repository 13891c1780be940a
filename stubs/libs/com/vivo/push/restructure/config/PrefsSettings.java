// Stand-in for the vivo push SDK (com.vivo.push.restructure.config): push settings over the context it is given.
package com.vivo.push.restructure.config;

import com.vivo.push.util.ContextUtil;

public class PrefsSettings implements Settings2 {
    private final ContextUtil contextUtil;

    public PrefsSettings(ContextUtil contextUtil) {
        this.contextUtil = contextUtil;
    }
}
