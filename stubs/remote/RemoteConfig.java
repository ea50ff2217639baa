// Stand-in for the remote config service: values fetched as a JSON object from the URL in the
// system property "remote.config.url" (this machine by default), over defaults from an XML
// resource.
package remote;

import android.content.Context;
import android.content.res.XmlResourceParser;

import executors.DirectExecutor;
import fetch.ConfigContainer;
import fetch.ConfigStore;
import fetch.FetchConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import tasks.Task;
import tasks.TaskSupport;

public final class RemoteConfig {
    public final Context context;
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigStore configStore = new ConfigStore();
    public final FetchConfig configImpl;

    RemoteConfig(Context context) {
        this.context = context;
        this.configImpl = new FetchConfig(context, configStore);
    }

    public void setConfigSettings(ConfigSettingsBuilder settings) {
        configImpl.settings.prefs.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .apply();
    }

    /**
     * Activates synchronously and returns the boolean directly in this stub, where the real
     * service's activate returns a task that later holds that boolean.
     */
    public boolean activate() {
        return configStore.activate();
    }

    public String getString(String key) {
        return configStore.getString(key);
    }

    /** Reads the key and value text of each entry of a defaults XML resource. */
    public Task<Void> setDefaults(int xmlResId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText());
                    key = null;
                }
            }
            ConfigContainer container = new ConfigContainer(new JSONObject(defaults));
            return configStore.setDefaultsAsync(container);
        } catch (Exception e) {
            Task<Void> failed = new Task<>();
            failed.setException(e);
            return failed;
        }
    }

    public Task<Boolean> fetchAndActivate() {
        long minInterval = configImpl.settings.prefs.getLong("minimum_fetch_interval_in_seconds",
                FetchConfig.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // A failed fetch gives a successful task holding false in this stub, while the real
        // service's fetchAndActivate fails with the fetch's error.
        return configImpl.fetch(minInterval, configImpl.customHeaders)
                .continueWithTask(executor, task -> TaskSupport.forResult(task.isSuccessful() && activate()));
    }
}
