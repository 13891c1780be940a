// Stand-in for the vivo push SDK (com.vivo.push.restructure.config): push settings.
package com.vivo.push.restructure.config;

public interface Settings2 {
}
