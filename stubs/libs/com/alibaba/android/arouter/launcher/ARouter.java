// Stand-in for ARouter (com.alibaba.android.arouter): routes by a table of the paths the app's modules register, since dex scanning finds nothing on the JVM.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    /** The @Route paths of the app's modules and the classes that declare them. */
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        // Only the paths in this fixed table resolve in this stub; real ARouter fills its route
        // table from classes its annotation processor generates.
        ROUTES.put("/tuikit/service/OnlyLookAdminService", "com.tencent.qcloud.tim.uikit.service.OnlyLookAdminService");
        ROUTES.put("/hpx/activity/MainActivity", "com.torbetro.hpx.activity.MainActivity");
    }

    private static final ARouter INSTANCE = new ARouter();
    private static Context context;
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        if (context == null) {
            // Real ARouter throws its own InitException here; this stub throws
            // IllegalStateException with the same message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills the target's @Autowired fields through its generated Target$$ARouter$$Autowired classes. */
    public void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                ((ISyringe) Class.forName(c.getName() + "$$ARouter$$Autowired").newInstance()).inject(target);
            } catch (ClassNotFoundException ignored) {
                // this class has no @Autowired fields
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The registered service implementing service, or null. */
    public <T> T navigation(Class<? extends T> service) {
        for (String className : ROUTES.values()) {
            Class<?> type = load(className);
            if (type != null && service.isAssignableFrom(type)) {
                return service.cast(provider(type));
            }
        }
        return null;
    }

    public Object navigation(Postcard postcard) {
        String className = ROUTES.get(postcard.getPath());
        Class<?> type = className == null ? null : load(className);
        if (type == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        if (IProvider.class.isAssignableFrom(type)) {
            return provider(type);
        }
        if (Activity.class.isAssignableFrom(type)) {
            // This stub always starts from the application context; real ARouter uses a context
            // passed to navigation when one is given.
            context.startActivity(new Intent(context, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }

    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type);
        if (provider == null) {
            try {
                provider = (IProvider) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            provider.init(context);
            providers.put(type, provider);
        }
        return provider;
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className, false, ARouter.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
