/*
 * Shows the events JSON array as a TV grid of two events a row. When the view is created, it
 * copies each non-null JSON object of events into a list and wraps that list in an event-kind
 * SelectableAdapter. It then hands the adapter to show, which swaps in the not-available view when
 * nothing is left.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import adapter.EventViewHolder;
import recycler.SelectableAdapter;

/** The TV events tab, two events a row. */
public class EventsFragment extends TvListFragment {
    public JSONArray events;
    public SelectableAdapter adapter;

    @Override
    public int rowWidth() {
        return 2;
    }

    @Override
    public void followSelection() {
        if (adapter != null && adapter.selectedPosition != selectedPosition) {
            adapter.selectEvent((EventViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(selectedPosition), selectedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<Object> items = new ArrayList<>();
        // A null events array yields an empty list, and so the not-available view.
        for (int i = 0; events != null && i < events.length(); i++) {
            if (events.optJSONObject(i) != null) {
                items.add(events.optJSONObject(i));
            }
        }
        adapter = new SelectableAdapter(requireContext(), 0, items);
        show(adapter);
    }
}
