// Stand-in for the remote config service: the default, fetched and active value sets.
package fetch;

import tasks.Task;
import tasks.TaskSupport;

public final class ConfigStore {
    private ConfigContainer defaults;
    private ConfigContainer fetched;
    private ConfigContainer active;

    public synchronized Task<Void> setDefaultsAsync(ConfigContainer container) {
        defaults = container;
        return TaskSupport.forResult(null);
    }

    public synchronized void setFetched(ConfigContainer container) {
        fetched = container;
    }

    public synchronized ConfigContainer getFetched() {
        return fetched;
    }

    /** Makes the last fetched values active; false when there is nothing new to activate. */
    public synchronized boolean activate() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    /** The active value, else the default, else an empty string. */
    public synchronized String getString(String key) {
        for (ConfigContainer container : new ConfigContainer[] {active, defaults}) {
            if (container != null && container.configsJson.has(key)) {
                return container.configsJson.optString(key);
            }
        }
        return "";
    }
}
