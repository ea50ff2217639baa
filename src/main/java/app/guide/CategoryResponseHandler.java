/*
 * Pull-to-refresh listener and download callback for the category screen. onRefresh fetches the
 * "app.json" URL through Downloader with a fresh handler bound to the same fragment. onResponse
 * takes the first object of the returned array, parses its "categories" value as a JSON array,
 * stores it on the fragment and the shared view model, and lets showCategories redraw; a failed
 * download or any parse error only stops the spinner and keeps the old list.
 */
package app.guide;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResponseHandler;
import app.http.Downloader;

public final class CategoryResponseHandler implements SwipeRefreshLayout.OnRefreshListener, ResponseHandler {
    public final CategoryFragment fragment;
    public CategoryResponseHandler(CategoryFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        Downloader.fetch(
                Downloader.buildUrl(fragment.requireContext(), "app.json"),
                false, null, null,
                new CategoryResponseHandler(fragment)
        );
    }
    @Override
    public void onResponse(String response, boolean success) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                JSONArray categoriesArray = fragment.categoriesJson = new JSONArray(jsonObject.getString("categories"));
                // Stored on the view model as well, so a fragment created later reads the new
                // array in onCreate.
                fragment.viewModel.categoriesJson = categoriesArray;
                fragment.showCategories();
                return;
            } catch (JSONException e) {
                fragment.binding.refreshLayout.setRefreshing(false);
                return;
            }
        }
        fragment.binding.refreshLayout.setRefreshing(false);
    }
}
