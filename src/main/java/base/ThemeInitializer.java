package base;

import androidx.appcompat.app.AppCompatDelegate;

/** Run before each screen is created: the app keeps its own dark colours whatever the system's night mode. */
public final class ThemeInitializer {
    private ThemeInitializer() {}

    public static void init() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
