// Stand-in for the remote config service's task library: a listener told when a task completes.
package tasks;

public interface OnCompleteListener {
    void onComplete(Task<?> task);
}
