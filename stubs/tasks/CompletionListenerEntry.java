// Stand-in for the remote config service's task library: a listener and the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

public final class CompletionListenerEntry {
    public final Executor executor;
    public final OnCompleteListener listener;

    public CompletionListenerEntry(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
