// Stand-in for the remote config service: the settings a caller fills in before they are applied.
package remote;

public final class ConfigSettingsBuilder {
    public long fetchTimeoutInSeconds = 60L;
    public long minimumFetchIntervalInSeconds;

    public ConfigSettingsBuilder(int unused) {}
}
