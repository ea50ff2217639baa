/*
 * Routes a toolbar navigation click by kind: 0 calls the activity's onBackPressed, any other value
 * opens the drawer from its start edge.
 */
package app.ui;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pro.cricpk.MainActivity;

/** The toolbar's navigation icon: 0 goes back from an open category, 1 opens the drawer. */
public final class NavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * CategoryOpener installs kind 0 while a category is open.
     */
    public final int kind;

    public NavigationClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
        } else {
            ((DrawerLayout) activity.binding.drawerLayout).openDrawer(GravityCompat.START);
        }
    }
}
