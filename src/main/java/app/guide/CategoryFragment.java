/*
 * Shows a searchable grid of categories built from a JSON array held in an activity-scoped view
 * model. onCreate takes that array and the channel source from the view model, onCreateView builds
 * the binding, and onViewCreated starts the refresh spinner, attaches a CategoryResponseHandler
 * for pull-to-refresh and calls showCategories. showCategories turns the visible entries into a
 * Category list, creating the adapter and grid layout the first time and swapping the items on
 * later calls; filterCategories narrows that list by name. A query that arrives before any list
 * exists is only stored in searchQuery, and showCategories applies it once the list is built.
 */
package app.guide;

import app.ui.R;
import app.ui.ChannelSource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.pro.cricpk.view.CustomLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.CategoryBinding;
import app.model.Category;
import app.adapter.CategoryAdapter;
import app.viewmodel.CategoryViewModel;
import app.util.Util;

public class CategoryFragment extends OrientationFragment {
    public ChannelSource channelSource;
    /**
     * Raw category entries; each element is a string that goes through Util.decode before JSON
     * parsing, and CategoryResponseHandler replaces the whole array on refresh.
     */
    public JSONArray categoriesJson;
    public CategoryBinding binding;
    public CategoryViewModel viewModel;
    /**
     * Full list of visible categories; stays null until showCategories parses a non-empty array,
     * and filterCategories checks it to decide whether it can only store the query.
     */
    public ArrayList<Category> categories;
    public CategoryAdapter categoryAdapter;
    public CustomLayoutManager layoutManager;
    /**
     * Last applied or pending query; empty means no filter.
     */
    public String searchQuery = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is used both as the binding root and as the refresh layout, so the layout's
        // root must be a SwipeRefreshLayout or the cast below fails.
        View view = inflater.inflate(R.layout.fragment_category, null, false);
        // id always holds the view looked up last, so the exception message names the child that
        // was missing.
        int id = R.id.not_available;
        TextView notAvailable = ViewBindings.findChildViewById(view, id);
        if (notAvailable != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                binding = new CategoryBinding(layout, notAvailable, recyclerView, layout);
                return layout;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same view model instance is returned to every fragment of
        // that activity that asks for it.
        viewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
        this.categoriesJson = viewModel.categoriesJson;
        this.channelSource = viewModel.channelSource;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The spinner stays on until showCategories turns it off, which it does as its first step.
        binding.refreshLayout.setRefreshing(true);
        binding.refreshLayout.setOnRefreshListener(new CategoryResponseHandler(this));
        showCategories();
    }

    /**
     * Called from OrientationFragment.onConfigurationChanged; the field is replaced too, because
     * filterCategories asks layoutManager for the first visible position.
     */
    @Override
    public final void setSpanCount(int spanCount) {
        // Fails fast when the fragment is no longer attached
        requireContext();
        layoutManager = new CustomLayoutManager(spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Matching is a case-insensitive substring test, e.g. query "CRI" matches "Cricket" because
     * both sides are lowercased.
     */
    public final void filterCategories(String query) {
        if (categories == null) {
            this.searchQuery = query;
            return;
        }
        // The reset branch runs only when a filter was active; an empty query with no previous
        // filter goes to the else branch, where every name contains "" and so the whole list is
        // shown as a filtered copy.
        if (query.isEmpty() && !searchQuery.isEmpty()) {
            searchQuery = "";
            categoryAdapter.items = categories;
            categoryAdapter.notifyDataSetChanged();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.notAvailable.setVisibility(View.GONE);
            // Restores the default text, since a query with no matches replaced it.
            binding.notAvailable.setText("Categories not available!");
        } else {
            ArrayList<Category> filteredCategories = new ArrayList<>();
            for (Category category : categories) {
                if (category.name.toLowerCase().contains(query.toLowerCase())) {
                    filteredCategories.add(category);
                }
            }
            if (filteredCategories.isEmpty()) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.notAvailable.setVisibility(View.VISIBLE);
                binding.notAvailable.setText("No Category Found.");
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.notAvailable.setVisibility(View.GONE);
                categoryAdapter.items = filteredCategories;
                categoryAdapter.notifyDataSetChanged();
                // The grid scrolls back to the top only when position 0 is not already the first
                // fully visible item.
                int currentFirstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (currentFirstPosition != 0) {
                    binding.recyclerView.smoothScrollToPosition(0);
                }
            }
            // Kept even when nothing matched, so the next showCategories reapplies the same query.
            searchQuery = query;
        }
    }

    public final void showCategories() {
        // Turned off first, for both the first load and a finished refresh.
        binding.refreshLayout.setRefreshing(false);
        if (categoriesJson != null && categoriesJson.length() > 0) {
            JSONArray categoriesArray = categoriesJson;
            categories = new ArrayList<>();
            for (int i = 0; i < categoriesArray.length(); i++) {
                try {
                    // A string that does not parse, or an object missing "visible", "name",
                    // "logo", "api" or "type", throws and the empty catch skips just that entry;
                    // entries with visible false are skipped too.
                    JSONObject categoryObject = new JSONObject(Util.decode(categoriesArray.getString(i)));
                    if (categoryObject.getBoolean("visible")) {
                        Category category = new Category();
                        category.name = categoryObject.getString("name");
                        category.logo = categoryObject.getString("logo");
                        category.api = categoryObject.getString("api");
                        category.type = categoryObject.getString("type");
                        categories.add(category);
                    }
                } catch (JSONException ignored) { }
            }
            // If every entry was skipped, control falls through to the not-available view below.
            if (!categories.isEmpty()) {
                // Shown before the query is applied, so a query that matches nothing keeps its
                // message.
                binding.notAvailable.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                if (categoryAdapter == null) {
                    categoryAdapter = new CategoryAdapter(
                            requireContext(),
                            channelSource,
                            categories
                    );
                    binding.recyclerView.setAdapter(categoryAdapter);
                    // Fails fast when the fragment is no longer attached
                    requireContext();
                    // Four columns in landscape outside multi-window, otherwise two, the same
                    // counts OrientationFragment uses when fullWidth is false.
                    int span = isLandscapeFullscreen() ? 4 : 2;
                    layoutManager = new CustomLayoutManager(span);
                    binding.recyclerView.setLayoutManager(layoutManager);
                    // The pending query is applied only now, because filterCategories needs both
                    // the adapter and layoutManager.
                    if (!searchQuery.isEmpty()) {
                        filterCategories(searchQuery);
                    }
                } else {
                    categoryAdapter.items = categories;
                    categoryAdapter.notifyDataSetChanged();
                    // A refreshed list starts at the top before any query is reapplied.
                    binding.recyclerView.scrollToPosition(0);
                    if (!searchQuery.isEmpty()) {
                        filterCategories(searchQuery);
                    }
                }
                return;
            }
        }
        // Reached for a null or empty array or when no entry is visible; the recycler view's own
        // visibility is left as it was.
        binding.notAvailable.setVisibility(View.VISIBLE);
    }
}
