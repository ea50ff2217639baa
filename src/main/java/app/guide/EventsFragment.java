/*
 * Shows events from the shared EventsViewModel with a message card, chip filters and a search
 * filter. The view model is taken from the activity, so its data outlives this fragment's view.
 * showEvents rebuilds the Event list from the model's JSON on every call, filters it and pushes
 * the result with the banner into a single EventsAdapter. Refreshing, by gesture or reloadEvents,
 * goes through EventsResponseHandler, and chip changes reach it as onChipsChanged; filterMode and
 * searchFilter are read whenever showEvents runs.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.EventsAdapter;
import app.databinding.CategoryBinding;
import app.ui.IdRes;
import app.ui.LayoutRes;
import model.Event;
import viewmodel.EventsViewModel;

/** The events tab: pull to refresh, and chips that keep live, upcoming or recent events. */
public class EventsFragment extends OrientationFragment {
    public EventsViewModel eventsViewModel;
    public CategoryBinding binding;
    public List<Event> events;
    public ArrayList<Event> filteredEvents;
    public EventsAdapter adapter;
    public boolean initialized;
    /**
     * Must stay between 0 and 3, since filterEvents uses it as an index into its status table.
     */
    public int filterMode;
    /**
     * Starts empty so the first filtering keeps every event.
     */
    public String searchFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the activity as owner shares one view model among that activity's fragments.
        eventsViewModel = new ViewModelProvider(requireActivity()).get(EventsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CategoryBinding.inflate(inflater, LayoutRes.fragment_event, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventsResponseHandler handler = new EventsResponseHandler(this);
        binding.refreshLayout.setOnRefreshListener(handler);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ChipGroup chips = view.findViewById(IdRes.chipGroupFilter);
        // The checked ids are copied into an ArrayList to fit FilterListener's signature.
        chips.setOnCheckedStateChangeListener((group, checkedIds) -> handler.onChipsChanged(new ArrayList<>(checkedIds)));
        chips.check(IdRes.chipAll);
        showEvents();
    }

    /**
     * Shows the view model's message, hidden when empty, then its events that pass the chip and
     * search filters.
     */
    public void showEvents() {
        binding.refreshLayout.setRefreshing(false);
        String message = eventsViewModel.message;
        View messageCard = binding.root.findViewById(IdRes.message_card);
        // A null or empty message hides the card.
        messageCard.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) binding.root.findViewById(IdRes.message_txt)).setText(message);
        messageCard.setOnClickListener(view -> EventsAdapter.view(requireContext(), eventsViewModel.messageUrl));
        events = new ArrayList<>();
        JSONArray array = eventsViewModel.events;
        // A null array from the view model gives no events instead of an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not objects are skipped; missing fields become empty strings
            // through optString.
            if (item == null) {
                continue;
            }
            Event event = new Event();
            event.teamA = item.optString("team_a");
            event.teamB = item.optString("team_b");
            event.league = item.optString("league");
            event.status = item.optString("status");
            event.time = item.optString("time");
            events.add(event);
        }
        filteredEvents = filterEvents(searchFilter);
        // The adapter is created once and afterwards only fed through update.
        if (adapter == null) {
            adapter = new EventsAdapter(requireContext());
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.update(eventsViewModel.bannerAd, eventsViewModel.bannerAdAction, filteredEvents);
        // The not-available text follows the unfiltered events, so a filter matching nothing shows
        // an empty list without that text.
        binding.notAvailable.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Downloads app.json again, as a pull to refresh does. */
    public void reloadEvents() {
        binding.refreshLayout.setRefreshing(true);
        new EventsResponseHandler(this).onRefresh();
    }

    /** Filter modes: 1 live, 2 upcoming, 3 recent, 0 all; the query matches teams, league or status. */
    public ArrayList<Event> filterEvents(String query) {
        String[] statuses = {null, "live", "upcoming", "recent"};
        String lowerQuery = query.toLowerCase();
        ArrayList<Event> matches = new ArrayList<>();
        for (Event event : events) {
            // filterMode 2 keeps events whose status equals "upcoming" in any case, "Upcoming"
            // included.
            boolean statusMatches = filterMode == 0 || statuses[filterMode].equalsIgnoreCase(event.status);
            // Fields are joined with newlines so a query such as "ab" cannot match team A ending
            // in "a" followed by team B starting with "b".
            boolean textMatches = (event.teamA + "\n" + event.teamB + "\n" + event.league + "\n" + event.status)
                    .toLowerCase().contains(lowerQuery);
            if (statusMatches && textMatches) {
                matches.add(event);
            }
        }
        return matches;
    }
}
