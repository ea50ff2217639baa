// Stand-in for the remote config service: fetches the values over HTTP, at most once per minimum
// interval. The URL is the system property "remote.config.url", this machine by default.
package fetch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import tasks.Task;
import tasks.TaskSupport;

public final class FetchConfig {
    public static final int[] BACKOFF_DURATIONS = {2, 4, 8, 16, 32, 64, 128, 256};
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
    public static final String URL_PROPERTY = "remote.config.url";

    public final FetchSettings settings;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final FetchClient client;
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private final ConfigStore store;

    public FetchConfig(Context context, ConfigStore store) {
        this.settings = new FetchSettings(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
        this.client = new FetchClient(store);
        this.store = store;
    }

    public Task<ConfigContainer> fetch(long minimumFetchIntervalInSeconds, Map<String, String> headers) {
        long lastFetch = settings.prefs.getLong("last_fetch_time_in_millis", 0L);
        ConfigContainer fetched = store.getFetched();
        if (fetched != null && System.currentTimeMillis() - lastFetch < minimumFetchIntervalInSeconds * 1000L) {
            return TaskSupport.forResult(fetched);
        }
        return TaskSupport.call(executor, () -> {
            ConfigContainer container = new ConfigContainer(new JSONObject(download(headers)));
            store.setFetched(container);
            settings.prefs.edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).apply();
            return container;
        });
    }

    private String download(Map<String, String> headers) throws IOException {
        // The address comes from a system property, which the tests point at their local server,
        // in place of the remote config service's own backend.
        String address = System.getProperty(URL_PROPERTY, "http://localhost:8080/remote_config.json");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        int timeoutMillis = (int) settings.prefs.getLong("fetch_timeout_in_seconds", 60L) * 1000;
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
