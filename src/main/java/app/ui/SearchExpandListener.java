/*
 * Lets the search item expand and collapse, and on collapse empties its SearchView's query with
 * submit set to false, so no search is run.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

/** Clearing the query on collapse gives the lists back in full. */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItem searchItem;

    public SearchExpandListener(MenuItem searchItem) {
        this.searchItem = searchItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // True allows the action view to expand; false would keep it shut.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        ((SearchView) searchItem.getActionView()).setQuery("", false);
        return true;
    }
}
