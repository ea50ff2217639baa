// Stand-in for the remote config service's task library: the next step chained after a task.
package tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
