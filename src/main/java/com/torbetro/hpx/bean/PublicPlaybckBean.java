/*
 * Serializable holder for a named playback set: live_name labels a list of Playback entries, and
 * each entry keeps its video ids, number, route, token and type as strings.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class PublicPlaybckBean implements Serializable {

    public String live_name;
    public List<Playback> live_info;

    /**
     * Static and Serializable, so list elements can be serialized along with the parent.
     */
    public static class Playback implements Serializable {
        public String cc_videoid;
        public String number;
        public String route_video;
        public String token;
        public String type_video;
        public String zs_videoid;
    }
}
