/*
 * Handles item selections from the main screen's bottom bar and drawer. The two tab items switch
 * which fragment container is visible. Every other item first closes the drawer and then opens
 * WebActivity on the app's detail URL, shares that URL through a chooser, or is left unhandled.
 * The category fragment is built on the first switch to that tab and kept on the activity, so
 * later switches only change visibility.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.pro.cricpk.MainActivity;
import com.pro.cricpk.WebActivity;

import app.guide.CategoryFragment;
import app.viewmodel.CategoryViewModel;

/** The bottom bar's two tabs and the drawer's web and share items. */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == IdRes.navigation_events) {
            activity.showEventsFragment();
            return true;
        }
        if (id == IdRes.navigation_categories) {
            showCategories();
            return true;
        }
        ((DrawerLayout) activity.binding.drawerLayout).closeDrawer(GravityCompat.START);
        if (id == IdRes.web) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", activity.appDetail.detailUrl);
            intent.putExtra("title", item.getTitle().toString());
            activity.startActivity(intent);
            return true;
        }
        if (id == IdRes.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the app name, a colon and a space, then the detail URL.
            intent.putExtra(Intent.EXTRA_TEXT, activity.appName + ": " + activity.appDetail.detailUrl);
            activity.startActivity(Intent.createChooser(intent, item.getTitle()));
            return true;
        }
        // False tells the navigation view the item was not handled, so it is not shown as
        // selected.
        return false;
    }

    /** The category fragment is made once, with the categories of app.json. */
    public void showCategories() {
        if (activity.categoryFragment == null) {
            // A ViewModelProvider scoped to the activity hands this same CategoryViewModel to any
            // later request scoped to the activity, so the JSON and opener set here are shared
            // with those requests.
            CategoryViewModel viewModel = new ViewModelProvider(activity).get(CategoryViewModel.class);
            viewModel.categoriesJson = activity.streamsJson;
            viewModel.channelSource = new CategoryOpener(activity);
            activity.categoryFragment = new CategoryFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(IdRes.categories_fragment_container, activity.categoryFragment, null).commit();
        }
        // Only the first container stays visible, and eventsVisible records that the events tab is
        // no longer showing.
        activity.eventsVisible = false;
        ((FragmentContainerView) activity.fragmentContainers.first).setVisibility(View.VISIBLE);
        ((FragmentContainerView) activity.fragmentContainers.second).setVisibility(View.GONE);
        ((FragmentContainerView) activity.fragmentContainers.third).setVisibility(View.GONE);
    }
}
