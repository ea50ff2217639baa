package common;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Logs the outcome of a step that nothing else waits for: the remote config defaults (11) and
 * fetch (12), and the notification permission request (17, 18).
 */
public final class ResultListener implements OnCompleteListener, ActivityResultCallback<Boolean> {
    public final int kind;

    public ResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (!task.isSuccessful()) {
            Log.w("ResultListener", "Step " + kind + " failed", task.getException());
        }
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Log.i("ResultListener", "Notification permission granted: " + granted);
    }
}
