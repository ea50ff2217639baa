/*
 * Writes the switch's checked state under pip_mode as soon as it changes. apply stores it in
 * memory at once and writes to disk later.
 */
package settings;

import android.widget.CompoundButton;

import com.pro.cricpk.MainActivity;

/** Saves the drawer's picture-in-picture switch as "pip_mode". */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int kind;

    public SwitchChangeListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Mode 0 equals Context.MODE_PRIVATE and the name matches PrefsHelper's file, so both
        // reach the same preferences.
        activity.getSharedPreferences("DataPreferences", 0).edit().putBoolean("pip_mode", checked).apply();
    }
}
