/*
 * Keeps a list that drops any object whose id matches the last one added. The subclass's
 * getAdapter wraps each object in an adapter whose getUniqId gives the id that add compares.
 * realObjectList and adapterList are filled and cleared together, so index i in one matches index
 * i in the other.
 */
package com.torbetro.hpx.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用代理实现相应的Adapter进行去重:构造方法初始化，重写当中的抽象方法。
 * 与最后一个已添加元素唯一Id相同的对象不会被重复添加。
 */

public abstract class ProxyUniqList<T> {
    protected List<T> realObjectList;//真实的对象
    protected List<Adapter> adapterList;//相对应的适配器数组

    public ProxyUniqList() {
        if (realObjectList == null) {
            realObjectList = new ArrayList<>();
        }
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        }
    }

    /**
     * Only the newest entry is checked, so adding ids 5, 5, 7, 5 stores 5, 7, 5. The first object
     * is always stored because the adapter list starts empty.
     */
    public void add(T object) {
        if (adapterList.size() > 0
                && adapterList.get(adapterList.size() - 1).equals(getAdapter(object))) {
            return;
        }
        realObjectList.add(object);
        adapterList.add(getAdapter(object));
    }

    public T get(int position) {
        return realObjectList.get(position);
    }

    /**
     * 获得适配器
     */
    public abstract Adapter<T> getAdapter(T object);

    public void clear() {
        realObjectList.clear();
        adapterList.clear();
    }

    public int size() {
        return realObjectList.size();
    }

    public static abstract class Adapter<T> {
        protected T instance;

        public Adapter(T instance) {
            this.instance = instance;
        }

        public T getInstance() {
            return instance;
        }

        /**
         * 获得唯一Id
         */
        protected abstract long getUniqId();

        public boolean equals(Adapter adapter) {
            return getUniqId() == adapter.getUniqId();
        }
    }
}
