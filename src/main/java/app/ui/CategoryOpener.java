/*
 * Switches MainActivity into category mode. openCategory builds a ChannelFragment carrying the
 * category's api and type, records it with categoriesOpen on the activity and puts it in the
 * channels container. The first container, the bottom bar and the drawer are hidden or locked, and
 * the toolbar's icon becomes a back arrow whose click runs MainActivity.onBackPressed through
 * NavigationClickListener kind 0.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pro.cricpk.MainActivity;

import app.guide.ChannelFragment;
import app.model.Category;

/**
 * Opens a category's channels in MainActivity: the bottom bar and drawer step aside and the
 * toolbar icon turns into a back arrow, as MainActivity.onBackPressed undoes.
 */
public final class CategoryOpener implements ChannelSource {
    public final MainActivity activity;

    public CategoryOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openCategory(Category category) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.channelUrl = category.api;
        fragment.channelType = category.type;
        // Stored on the activity together with categoriesOpen, the state onBackPressed undoes.
        activity.channelFragment = fragment;
        activity.categoriesOpen = true;
        // replace swaps out a ChannelFragment already in the container instead of stacking a
        // second one.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(IdRes.channels_fragment_container, fragment, null).commit();
        ((FragmentContainerView) activity.fragmentContainers.first).setVisibility(View.GONE);
        ((FragmentContainerView) activity.fragmentContainers.second).setVisibility(View.VISIBLE);
        ((BottomNavigationView) activity.binding.bottomNavigation).setVisibility(View.GONE);
        ((DrawerLayout) activity.binding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Progress 1 draws the drawer toggle fully as the back arrow.
        activity.drawerToggle.getDrawerArrowDrawable().setProgress(1f);
        ((Toolbar) activity.toolbarBinding.second).setNavigationOnClickListener(new NavigationClickListener(activity, 0));
    }
}
