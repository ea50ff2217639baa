// Stand-in for the remote config service: the stored fetch settings.
package fetch;

import android.content.SharedPreferences;

public final class FetchSettings {
    public final SharedPreferences prefs;

    public FetchSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
