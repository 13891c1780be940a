/*
 * Writes text at INFO level to the java.util.logging logger named "SAEngine", logging null as an
 * empty string.
 */
package com.ixtavan.player.sae;

import java.util.logging.Logger;

public class SAELogger {
    private static Logger getLogger() {
        return Logger.getLogger("SAEngine");
    }

    public static void log(String log) {
        if (log == null) {
            log = "";
        }
        getLogger().info(log);
    }
}
