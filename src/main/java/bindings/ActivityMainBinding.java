/*
 * Holds activity_main's root and its bottom bar, drawer, navigation view and toolbar binding as
 * plain Objects, so each must be cast to its real type before use, as the navigation listener does
 * with drawerLayout.
 */
package bindings;

import android.view.View;

/** activity_main's root and the views that MainActivity keeps. */
public final class ActivityMainBinding {
    public final View root;
    public final Object bottomNavigation;
    public final Object drawerLayout;
    public final Object navigationView;
    public final Object toolbarBinding;

    public ActivityMainBinding(View root, Object bottomNavigation, Object drawerLayout, Object navigationView, Object toolbarBinding) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.toolbarBinding = toolbarBinding;
    }
}
