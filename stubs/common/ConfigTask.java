// Stand-in for the remote config service: applies config settings, run on the config executor.
package common;

import java.util.concurrent.Callable;

import remote.ConfigSettingsBuilder;
import remote.RemoteConfig;

public final class ConfigTask implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final int kind;
    public final ConfigSettingsBuilder settings;

    public ConfigTask(RemoteConfig remoteConfig, int kind, ConfigSettingsBuilder settings) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.setConfigSettings(settings);
        return null;
    }
}
