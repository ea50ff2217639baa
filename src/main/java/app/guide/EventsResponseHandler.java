/*
 * Refresh listener, download callback and chip filter listener for EventsFragment. onRefresh
 * fetches the "app.json" URL; onResponse copies the first object's events array, message, message
 * URL and banner-ad fields into the fragment's view model and calls showEvents, while any failure
 * only stops the spinner. onChipsChanged maps the first checked chip to filterMode 1 for live, 2
 * for upcoming, 3 for recent and 0 otherwise, then refilters with the current search text.
 */
package app.guide;

import app.chips.FilterListener;

import app.ui.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResponseHandler;
import app.http.Downloader;

public final class EventsResponseHandler implements FilterListener, SwipeRefreshLayout.OnRefreshListener, ResponseHandler {
    public final EventsFragment fragment;
    public EventsResponseHandler(EventsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        Downloader.fetch(
                Downloader.buildUrl(fragment.requireContext(), "app.json"),
                false, null, null,
                new EventsResponseHandler(fragment)
        );
    }
    @Override
    public void onResponse(String response, boolean success) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                // Fields are written one at a time, so if a later key is missing the earlier ones
                // are already replaced while showEvents is skipped.
                fragment.eventsViewModel.events = new JSONArray(jsonObject.getString("events"));
                fragment.eventsViewModel.message = jsonObject.getString("message");
                fragment.eventsViewModel.messageUrl = jsonObject.getString("message_url");
                fragment.eventsViewModel.bannerAd = jsonObject.getString("banner_ad");
                fragment.eventsViewModel.bannerAdAction = jsonObject.getString("banner_ad_action");
                fragment.showEvents();
                return;
            } catch (JSONException e) {
                ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(false);
                return;
            }
        }
        ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(false);
    }

    @Override
    public void onChipsChanged(ArrayList<Integer> list) {
        // The first callback only sets initialized and changes nothing else.
        if (!fragment.initialized) {
            fragment.initialized = true;
            return;
        }
        // An empty list, with no chip checked, leaves filterMode as it was.
        if (!list.isEmpty()) {
            final int id = list.get(0);
            if (id == R.id.chipLive) {
                fragment.filterMode = 1;
            } else if (id == R.id.chipUpcoming) {
                fragment.filterMode = 2;
            } else if (id == R.id.chipRecent) {
                fragment.filterMode = 3;
            } else {
                fragment.filterMode = 0;
            }
            // With no adapter yet the events are reloaded instead of filtered in place.
            if (fragment.adapter == null) {
                fragment.reloadEvents();
                return;
            }
            // The result is stored on the fragment as well as passed to the adapter, together with
            // the current banner-ad fields.
            final var filtered = fragment.filterEvents(fragment.searchFilter);
            fragment.filteredEvents = filtered;
            fragment.adapter.update(
                    fragment.eventsViewModel.bannerAd,
                    fragment.eventsViewModel.bannerAdAction,
                    filtered
            );
        }
    }
}
