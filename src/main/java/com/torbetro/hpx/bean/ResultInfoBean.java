package com.torbetro.hpx.bean;

import java.util.Map;

public class ResultInfoBean {

    /**
     * The map is keyed by String, and a missing key gives null from get, so check before reading
     * url or info.
     */
    public Map<String, InfoBean> data;

    public static class InfoBean {

        public String url;
        public String info;
    }
}
