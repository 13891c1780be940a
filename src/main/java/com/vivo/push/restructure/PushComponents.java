/*
 * Keeps one process-wide set of push components, created through a lazily loaded holder class and
 * filled in by init. init builds settings from a context wrapper, storage on top of those same
 * settings, then a dispatcher, registry and client connector, and finally the push manager. Until
 * init runs, every getter returns null. init, getAppContext and getSettings share the instance
 * lock.
 */
package com.vivo.push.restructure;

import android.content.Context;

import com.vivo.push.PushManagerImpl;
import com.vivo.push.PushManager2;
import com.vivo.push.client.ClientConnector;
import com.vivo.push.restructure.request.dispatch.Dispatcher;
import com.vivo.push.restructure.config.DefaultRegistry;
import com.vivo.push.restructure.config.PrefsSettings;
import com.vivo.push.restructure.config.Registry;
import com.vivo.push.restructure.config.Settings2;
import com.vivo.push.restructure.storage.Storage;
import com.vivo.push.restructure.storage.StorageImpl;
import com.vivo.push.util.ContextUtil;

/**
 * 这里全部组件的生命周期与进程相同.
 */
public final class PushComponents {

    private Context appContext;
    private Storage storage;
    private Dispatcher dispatcher;
    private Settings2 settings;
    private Registry registry;
    private ClientConnector client;
    private PushManager2 pushManager;

    private PushComponents() {
    }

    /**
     * The first call loads Holder, and class initialisation runs only once, so every caller gets
     * the same instance.
     */
    public static PushComponents getInstance() {
        return Holder.instance;
    }

    /**
     * A null context returns before any field changes. A repeat call replaces every component with
     * a new object.
     */
    public final synchronized void init(Context appContext) {
        if (null == appContext) {
            return;
        }
        if (null != appContext) {
            this.appContext = appContext;
        }

        // 初始化storage
        ContextUtil contextUtil = new ContextUtil(appContext);
        settings = new PrefsSettings(contextUtil);
        // Storage wraps the settings object just created, and the cast relies on that object being
        // a PrefsSettings.
        storage = new StorageImpl((PrefsSettings) settings);

        // 创建dispatcher
        dispatcher = new Dispatcher();

        // 创建registry
        registry = new DefaultRegistry();

        // The client must exist before the push manager below, which is built from it and from
        // getSettings().
        client = new ClientConnector(appContext);

        // 创建push management
        pushManager = new PushManagerImpl(client, getSettings());
    }

    public final synchronized Context getAppContext() {
        return appContext;
    }

    public final Storage getStorage() {
        return storage;
    }

    public final Dispatcher getDispatcher() {
        return dispatcher;
    }

    public final synchronized Settings2 getSettings() {
        return settings;
    }

    public final Registry getRegistry() {
        return registry;
    }

    public final ClientConnector getClient() {
        return client;
    }

    public final PushManager2 getPushManager() {
        return pushManager;
    }

    private static final class Holder {
        static PushComponents instance = new PushComponents();
    }
}
