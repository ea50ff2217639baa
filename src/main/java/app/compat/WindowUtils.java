/*
 * Wraps Activity.isInMultiWindowMode in a static call taking the activity.
 */
package app.compat;

import android.app.Activity;

public final class WindowUtils {
    private WindowUtils() {}

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
