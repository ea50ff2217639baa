/*
 * Sends both typed and submitted search text to MainActivity.applySearchQuery, which filters the
 * activity's list. Returning true tells SearchView the listener handled each event, so no default
 * action runs on submit.
 */
package search;

import androidx.appcompat.widget.SearchView;

import com.pro.cricpk.MainActivity;

/** Each change of the search text filters the list on screen. */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public QueryTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        MainActivity.applySearchQuery(activity, query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        MainActivity.applySearchQuery(activity, newText);
        return true;
    }
}
