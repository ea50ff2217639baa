/*
 * Click listener for the search menu item that shuts the main screen's start-side drawer.
 */
package app.ui;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pro.cricpk.MainActivity;

/** Closes the drawer when search opens; the item then expands as usual. */
public final class SearchItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public SearchItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((DrawerLayout) activity.binding.drawerLayout).closeDrawer(GravityCompat.START);
        // False leaves the click unconsumed, so the menu still carries out the item's own action.
        return false;
    }
}
