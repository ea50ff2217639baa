// Stand-in for the remote config service: gives the values of the last fetch as a task.
package fetch;

import tasks.Task;
import tasks.TaskSupport;

public final class FetchClient {
    private final ConfigStore store;

    public FetchClient(ConfigStore store) {
        this.store = store;
    }

    public Task<ConfigContainer> getTask() {
        return TaskSupport.forResult(store.getFetched());
    }
}
