// Stand-in for the remote config service: holds the app's remote config instance.
package remote;

import android.content.Context;

public final class RemoteConfigProvider {
    private final RemoteConfig remoteConfig;

    public RemoteConfigProvider(Context context) {
        remoteConfig = new RemoteConfig(context);
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
