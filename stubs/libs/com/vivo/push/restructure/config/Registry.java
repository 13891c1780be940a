// Stand-in for the vivo push SDK (com.vivo.push.restructure.config): the registry of push components.
package com.vivo.push.restructure.config;

public interface Registry {
}
