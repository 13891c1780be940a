// Stand-in for the vivo push SDK (com.vivo.push.restructure.storage): storage of push state.
package com.vivo.push.restructure.storage;

public interface Storage {
}
