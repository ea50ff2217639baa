// Stand-in for the remote config service: activates the values of a successful fetch.
package remote;

import tasks.OnCompleteListener;
import tasks.Task;

public final class ConfigActivator implements OnCompleteListener {
    public final RemoteConfig remoteConfig;

    public ConfigActivator(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (task.isSuccessful()) {
            remoteConfig.activate();
        }
    }
}
