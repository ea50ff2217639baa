/*
 * Callers share one private preferences file. A key written through editPrefs and applied is read
 * back through getPrefs.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file, "DataPreferences". */
public final class PrefsHelper {
    private PrefsHelper() {}

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editPrefs(Context context) {
        // Each call returns a new editor; its changes count only after apply or commit.
        return getPrefs(context).edit();
    }
}
