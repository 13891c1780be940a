// Stand-in for xUtils 2 (com.lidroid.xutils): in-memory cache of response texts by URL, for the methods it is enabled for.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpCache {

    private static final long DEFAULT_EXPIRY_TIME = 60 * 1000;
    /**
     * Eviction here counts entries and drops the least recently used one once there are more than
     * 100. xUtils 2 HttpCache instead limits its memory cache by the total length of the stored
     * strings.
     */
    private static final int MAX_ENTRIES = 100;

    private final EnumSet<HttpRequest.HttpMethod> enabledMethods = EnumSet.of(HttpRequest.HttpMethod.GET);
    private final Map<String, Object[]> entries = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public synchronized void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
        if (enabled) {
            enabledMethods.add(method);
        } else {
            enabledMethods.remove(method);
        }
    }

    public synchronized boolean isEnabled(HttpRequest.HttpMethod method) {
        return method != null && enabledMethods.contains(method);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized String get(String url) {
        Object[] entry = entries.get(url);
        if (entry == null) {
            return null;
        }
        if ((Long) entry[1] < System.currentTimeMillis()) {
            entries.remove(url);
            return null;
        }
        return (String) entry[0];
    }

    public synchronized void put(String url, String result) {
        entries.put(url, new Object[]{result, System.currentTimeMillis() + DEFAULT_EXPIRY_TIME});
    }
}
