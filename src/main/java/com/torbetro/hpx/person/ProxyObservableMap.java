package com.torbetro.hpx.person;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 *
 *  使用代理模式: 对Map 进行代理  非继承
 * @param <K>
 * @param <V>
 */
public class ProxyObservableMap<K, V> {
    private Map<K, V> map;
    /**
     * Latches true once a key gets a different value, until clearCache resets it.
     */
    private boolean changed = false;

    public void put(K k, V v) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Only a changed value for an existing key counts. New keys and equal values leave changed
        // false.
        if (map.containsKey(k) && !Objects.equals(map.get(k), v)) {
            changed = true;
        }
        // From the first change on, every later put stores nothing, including puts of new keys.
        if(changed) return;  // 表示已经更新了，不需要再执行了
        map.put(k, v);
    }

    public void clearCache() {
        changed = false;
    }

    /**
     * 是否有更新
     *
     * @return
     */
    public boolean isChanged() {
        return changed;
    }
}
