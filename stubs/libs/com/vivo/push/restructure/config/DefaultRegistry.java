// Stand-in for the vivo push SDK (com.vivo.push.restructure.config): the default, empty registry.
package com.vivo.push.restructure.config;

public class DefaultRegistry implements Registry {
}
