// Stand-in for the remote config service's component registry: hands out the one remote config
// provider of the app. The application initializes it with its context at start, once a process.
package core;

import android.content.Context;

import remote.RemoteConfigProvider;

public final class ComponentRegistry {
    private static ComponentRegistry instance;
    private final RemoteConfigProvider provider;

    private ComponentRegistry(Context context) {
        provider = new RemoteConfigProvider(context.getApplicationContext());
    }

    public static synchronized void initialize(Context context) {
        instance = new ComponentRegistry(context);
    }

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ComponentRegistry is not initialized");
        }
        return instance;
    }

    public Object get(Class<?> type) {
        return type.isInstance(provider) ? provider : null;
    }
}
