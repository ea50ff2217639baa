/*
 * Posted after a first back press. When it runs, it clears MainActivity.exitPending, so the next
 * single back press starts the two-press exit from the beginning.
 */
package tasks;

import com.pro.cricpk.MainActivity;

/** Ends the double-press exit window. */
public final class DelayedTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
