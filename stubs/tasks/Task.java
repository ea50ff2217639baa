// Stand-in for the remote config service's task library: a result that arrives later, with the
// listeners that wait for it.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class Task<T> {
    public final List<CompletionListenerEntry> listenerQueue = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns null when the task is incomplete or failed in this stub, whereas the real task
     * library's getResult throws for an incomplete task and for a failed one.
     */
    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(T value, Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
        }
        flushListeners();
    }

    /** Hands every queued listener to its executor once the task is complete. */
    public void flushListeners() {
        while (true) {
            CompletionListenerEntry entry;
            synchronized (this) {
                if (!complete || listenerQueue.isEmpty()) {
                    return;
                }
                entry = listenerQueue.remove(0);
            }
            entry.executor.execute(() -> entry.listener.onComplete(this));
        }
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        synchronized (this) {
            listenerQueue.add(new CompletionListenerEntry(executor, listener));
        }
        flushListeners();
        return this;
    }

    /** Runs the continuation when this task completes; the returned task takes the continuation's task's outcome. */
    @SuppressWarnings("unchecked")
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        Task<R> next = new Task<>();
        addOnCompleteListener(executor, task -> {
            try {
                continuation.then(this).addOnCompleteListener(executor, inner -> {
                    if (inner.isSuccessful()) {
                        next.setResult((R) inner.getResult());
                    } else {
                        next.setException(inner.getException());
                    }
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
