/*
 * Builds the TV category grid from the categories array. Each element is decoded and parsed, and
 * only items whose "visible" is true become Category objects. These go, with the TvCallback, to a
 * CategoriesAdapter shown through the inherited show method. followSelection pushes the inherited
 * selectedPosition into the adapter whenever the two differ.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.CategoriesAdapter;
import adapter.CategoryViewHolder;
import app.model.Category;
import app.util.Util;
import callback.TvCallback;

/** The TV categories tab, four a row; each element of categories is Base64 of its JSON. */
public class CategoriesFragment extends TvListFragment {
    /**
     * Must be set, with callback, before the view is created; a null array gives an empty grid.
     */
    public JSONArray categories;
    public TvCallback callback;
    public CategoriesAdapter adapter;

    @Override
    public int rowWidth() {
        return 4;
    }

    @Override
    public void followSelection() {
        if (adapter != null && adapter.selectedPosition != selectedPosition) {
            // findViewHolderForAdapterPosition returns null when that row is not laid out, and the
            // adapter then receives null.
            adapter.select((CategoryViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(selectedPosition), selectedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<Category> items = new ArrayList<>();
        for (int i = 0; categories != null && i < categories.length(); i++) {
            try {
                // An element that fails to decode or parse, or lacks any of the four string
                // fields, is skipped without stopping the rest.
                JSONObject json = new JSONObject(Util.decode(categories.getString(i)));
                // getBoolean throws when "visible" is missing or not boolean-like, so such an
                // element is skipped too.
                if (json.getBoolean("visible")) {
                    Category category = new Category();
                    category.name = json.getString("name");
                    category.logo = json.getString("logo");
                    category.api = json.getString("api");
                    category.type = json.getString("type");
                    items.add(category);
                }
            } catch (JSONException ignored) {
            }
        }
        adapter = new CategoriesAdapter(requireContext(), callback, items);
        show(adapter);
    }
}
