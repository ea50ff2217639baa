// Stand-in for the remote config service's task library: the main-thread executor and task makers.
package tasks;

import concurrent.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskSupport {
    public static final TaskExecutor MAIN = new TaskExecutor();

    private TaskSupport() {}

    /**
     * A null callable fails the task, unlike the library, where call throws.
     */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        Task<T> task = new Task<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.setResult(value);
        return task;
    }
}
