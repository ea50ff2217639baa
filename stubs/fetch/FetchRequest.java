// Stand-in for the remote config service: the fetch step chained after the stored values load.
package fetch;

import java.util.Map;

import tasks.Continuation;
import tasks.Task;

public final class FetchRequest implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    public final FetchConfig fetchConfig;
    public final long minimumFetchIntervalInSeconds;
    public final Map<String, String> headers;

    public FetchRequest(FetchConfig fetchConfig, long minimumFetchIntervalInSeconds, Map<String, String> headers) {
        this.fetchConfig = fetchConfig;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
        this.headers = headers;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> task) {
        // Ignores task, unlike the service, whose step reads it to skip unexpired fetches.
        return fetchConfig.fetch(minimumFetchIntervalInSeconds, headers);
    }
}
