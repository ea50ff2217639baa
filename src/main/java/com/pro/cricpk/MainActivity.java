/*
 * Builds the main screen by inflating a drawer layout that holds a toolbar, a bottom navigation
 * bar and three fragment containers. Each required view is checked, and startup throws with the
 * resource name of the first one that is absent. onCreate then reads an AppDetail from the
 * launching intent and parses its events and categories strings into JSON arrays. It wires up the
 * drawer, the navigation listeners, the picture-in-picture switch and the version label. Finally
 * it runs a chain of package and resource consistency checks, and any failure ends startup with an
 * exception. The flags categoriesOpen and eventsVisible record which list is on screen, and both
 * back handling and search routing read them.
 */
package com.pro.cricpk;

import common.LayoutBinding;
import common.ResultListener;

import bindings.ActivityMainBinding;

import androidx.appcompat.app.ActionBar;
import prefs.PrefsHelper;

import app.ui.AppDetailCompat;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.MenuRes;
import app.ui.NavigationClickListener;
import app.ui.NavigationItemListener;
import app.ui.SearchExpandListener;
import app.ui.SearchItemClickListener;
import app.ui.StateStringRes;
import app.ui.StringRes;

import app.guide.ChannelFragment;
import app.guide.CategoryFragment;
import app.guide.EventsFragment;

import dialog.UpdateDialog;

import model.AppDetail;
import model.Event;

import search.QueryTextListener;

import security.IntegrityState;

import settings.SwitchChangeListener;

import tasks.DelayedTask;

import viewmodel.EventsViewModel;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import base.ThemeInitializer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view bindings, the three fragment references, the parsed JSON and the two view flags.
 * The flags decide where back presses and search text go.
 */
public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityMainBinding binding;
    public LayoutBinding toolbarBinding;
    public LayoutBinding fragmentContainers;
    public EventsFragment eventsFragment;
    public CategoryFragment categoryFragment;
    public ChannelFragment channelFragment;
    public MenuItem searchMenuItem;
    public AppDetail appDetail;
    /**
     * True while a channel list reached from the categories tab is showing. onBackPressed resets
     * it to false and drops channelFragment.
     */
    public boolean categoriesOpen = false;
    /**
     * Set to true by showEventsFragment. When this is false and categoriesOpen is also false, a
     * back press returns to the events tab and search text goes to categoryFragment instead.
     */
    public boolean eventsVisible = true;
    /**
     * Both arrays are parsed in onCreate inside a single try block. If the events string fails to
     * parse, both arrays stay null. If only the categories string fails, just streamsJson stays
     * null.
     */
    public JSONArray eventsJson;
    public JSONArray streamsJson;
    /**
     * Set to true only after every startup check has passed, just before the events fragment is
     * shown.
     */
    public boolean initialized = false;
    /**
     * The first back press on the events tab sets this flag. A second press while it is still true
     * calls super.onBackPressed.
     */
    public boolean exitPending;
    /**
     * Filled from the package info in onCreate and left at 0 if the lookup fails. Unless the is_tv
     * preference is set, startup requires this value to equal exactly 5.
     */
    public int versionCode;
    public String appName;
    /**
     * Assigned only when the device runs API 26 or higher and reports the picture-in-picture
     * feature. Otherwise it stays null.
     */
    public Switch pipModeSwitch;
    /**
     * The launcher is registered in the field initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches the started state.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new ResultListener(17));

    /**
     * Created in onCreate. onBackPressed calls syncState on it to restore the drawer indicator
     * after leaving a channel list.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Routes search text by screen state. An open channel list takes priority, then the events
     * list, then the categories list. For events the match is case-insensitive: the query "ind"
     * keeps an event whose teamA is "India", because both sides are lowercased before contains is
     * checked. An empty query hands the full events list back to the adapter.
     */
    public static void applySearchQuery(MainActivity activity, String queryText) {
        if (activity.categoriesOpen) {
            activity.channelFragment.filterChannels(queryText);
            return;
        }
        if (activity.eventsVisible) {
            EventsFragment eventsFragment = activity.eventsFragment;
            // Kept for the chips, which combine it with their status filter.
            eventsFragment.searchFilter = queryText;
            // If the events list or the adapter is not ready yet, nothing is filtered here. Only
            // searchFilter is stored, and the method returns.
            if (eventsFragment.events != null && eventsFragment.adapter != null) {
                if (queryText.isEmpty()) {
                    eventsFragment.adapter.update(eventsFragment.eventsViewModel.bannerAd, eventsFragment.eventsViewModel.bannerAdAction, eventsFragment.events);
                    return;
                }
                ArrayList matches = new ArrayList();
                // The query is lowercased once, outside the loop, using the default locale. Each
                // event's teamA, teamB, league and status must be non-null, or toLowerCase throws.
                String lowerQuery = queryText.toLowerCase();
                for (Event match : (List<Event>) eventsFragment.events) {
                    String teamA = match.teamA.toLowerCase();
                    String teamB = match.teamB.toLowerCase();
                    // The four tests are joined with a short-circuit OR, so an event is added at
                    // most once even when several fields match.
                    if (teamA.contains(lowerQuery)
                            || teamB.contains(lowerQuery)
                            || match.league.toLowerCase().contains(lowerQuery)
                            || match.status.toLowerCase().contains(lowerQuery)) {
                        matches.add(match);
                    }
                }
                // The filtered list is passed with the same banner values as the unfiltered case,
                // so the banner stays in place while filtering.
                eventsFragment.adapter.update(eventsFragment.eventsViewModel.bannerAd, eventsFragment.eventsViewModel.bannerAdAction, matches);
                return;
            }
            return;
        }
        CategoryFragment categoryFragment = activity.categoryFragment;
        if (categoryFragment != null) {
            categoryFragment.filterCategories(queryText);
        }
    }

    /**
     * Back moves one level at a time. From a channel list it goes to the categories tab, from any
     * other tab it goes to the events tab, and on the events tab the first press shows a toast
     * while a second press closes the activity.
     */
    @Override
    public final void onBackPressed() {
        if (this.categoriesOpen) {
            // Undoes the channel-list state: the up arrow is hidden, the bottom bar is made
            // visible (0 is View.VISIBLE) and the drawer is unlocked (0 is LOCK_MODE_UNLOCKED).
            ActionBar supportActionBar = getSupportActionBar();
            Objects.requireNonNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            ((BottomNavigationView) this.binding.bottomNavigation).setVisibility(0);
            ((DrawerLayout) this.binding.drawerLayout).setDrawerLockMode(0);
            // syncState redraws the drawer indicator now that the up arrow is disabled.
            this.drawerToggle.syncState();
            ((Toolbar) this.toolbarBinding.second).setNavigationOnClickListener(new NavigationClickListener(this, 1));
            this.categoriesOpen = false;
            this.channelFragment = null;
            ((BottomNavigationView) this.binding.bottomNavigation).getMenu().getItem(1).setChecked(true);
            ((BottomNavigationView) this.binding.bottomNavigation).setSelectedItemId(IdRes.navigation_categories);
            return;
        }
        if (!this.eventsVisible) {
            ((BottomNavigationView) this.binding.bottomNavigation).getMenu().getItem(0).setChecked(true);
            ((BottomNavigationView) this.binding.bottomNavigation).setSelectedItemId(IdRes.navigation_events);
            return;
        }
        if (this.exitPending) {
            super.onBackPressed();
            return;
        }
        // A Toast duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, "Tap again to exit", 0).show();
        this.exitPending = true;
        // The DelayedTask is given this activity and posted to the main looper to run 2000 ms
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 7), 2000L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any view is inflated.
        ThemeInitializer.init();
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, and its root is later cast to DrawerLayout. The
        // layout root must therefore be a DrawerLayout.
        View rootView = getLayoutInflater().inflate(LayoutRes.activity_main, null, false);

        // missingId always holds the id currently being looked up. When a lookup returns null,
        // control falls through the nested ifs to the final throw, which names that id. For
        // example, if navigationView is absent, missingId equals IdRes.navigationView and the
        // message ends with that resource's name.
        int missingId = IdRes.bottom_navigation;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, missingId);
        if (bottomNavigationView != null) {
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            missingId = IdRes.navigationView;
            NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, missingId);
            if (navigationView != null) {
                missingId = IdRes.toolbarBinding;
                // Lookups inside the toolbar root record their id in toolbarMissingId or
                // toolbarChildId and fail at the second-to-last throw. Lookups inside the content
                // root record their id in containerId and fail at the throw before that.
                View toolbarRoot = ViewBindings.findChildViewById(rootView, missingId);
                if (toolbarRoot != null) {
                    int toolbarMissingId = IdRes.content;
                    View contentRoot = ViewBindings.findChildViewById(toolbarRoot, toolbarMissingId);
                    // This label lets a failed toolbar-child lookup break straight to the toolbar
                    // error throw, skipping the container error throw below it. When contentRoot
                    // is null, the if is skipped and the same throw reports IdRes.content.
                    toolbarChildren:
                    {
                        if (contentRoot != null) {
                            int containerId = IdRes.categories_fragment_container;
                            FragmentContainerView categoriesContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentRoot, containerId);
                            if (categoriesContainer != null) {
                                containerId = IdRes.channels_fragment_container;
                                FragmentContainerView channelsContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentRoot, containerId);
                                if (channelsContainer != null) {
                                    containerId = IdRes.events_fragment_container;
                                    FragmentContainerView eventsContainer = (FragmentContainerView) ViewBindings.findChildViewById(contentRoot, containerId);
                                    if (eventsContainer != null) {
                                        // Wraps the content root and its three containers.
                                        // onCreate reads this object back as toolbarBinding.first
                                        // and stores it in fragmentContainers.
                                        LayoutBinding contentBinding = new LayoutBinding(contentRoot, categoriesContainer, channelsContainer, eventsContainer, null);

                                        int toolbarChildId = IdRes.main_toolbar_layout;
                                        // The AppBarLayout and the title LinearLayout are only
                                        // checked for presence and are not stored.
                                        if (((AppBarLayout) ViewBindings.findChildViewById(toolbarRoot, toolbarChildId)) != null) {
                                            toolbarChildId = IdRes.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(toolbarRoot, toolbarChildId);
                                            if (toolbar != null) {
                                                toolbarChildId = IdRes.toolbar_title;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(toolbarRoot, toolbarChildId);
                                                if (titleView != null) {
                                                    toolbarChildId = IdRes.toolbar_title_layout;
                                                    if (((LinearLayout) ViewBindings.findChildViewById(toolbarRoot, toolbarChildId)) != null) {

                                                        // The toolbar binding nests the content binding.
                                                        // onCreate later reads it back with first as the
                                                        // fragment containers and second as the Toolbar.
                                                        LayoutBinding toolbarViews = new LayoutBinding(toolbarRoot, contentBinding, toolbar, titleView, null);
                                                        this.binding = new ActivityMainBinding(drawerLayout, bottomNavigationView, drawerLayout, navigationView, toolbarViews);
                                                        // setContentView must run before setSupportActionBar
                                                        // and before the drawer toggle is attached to the
                                                        // views.
                                                        setContentView(drawerLayout);
                                                        this.toolbarBinding = (LayoutBinding) this.binding.toolbarBinding;
                                                        this.fragmentContainers = (LayoutBinding) this.toolbarBinding.first;

                                                        // On API 33 and higher the notification permission
                                                        // is requested only when it is not yet granted (0 is
                                                        // PERMISSION_GRANTED) and the system does not ask
                                                        // for a rationale. The prompt is therefore skipped
                                                        // once a rationale is due.
                                                        if (Build.VERSION.SDK_INT >= 33) {
                                                            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 &&
                                                                    !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                                                                this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                                            }
                                                        }
                                                        this.appName = getString(StringRes.app_name);
                                                        Intent currentIntent = getIntent();
                                                        // Up to API 33 the intent's parcelable is read with
                                                        // the older getParcelableExtra call; newer releases
                                                        // go through AppDetailCompat. The intent must carry
                                                        // appDetail, because its fields are read without a
                                                        // null check right after.
                                                        if (Build.VERSION.SDK_INT <= 33) {
                                                            this.appDetail = (AppDetail) currentIntent.getParcelableExtra("appDetail");
                                                        } else {
                                                            this.appDetail = (AppDetail) AppDetailCompat.getAppDetail(currentIntent);
                                                        }
                                                        try {
                                                            this.eventsJson = new JSONArray(this.appDetail.events);
                                                            this.streamsJson = new JSONArray(this.appDetail.categories);
                                                        } catch (JSONException ignored) {
                                                        }

                                                        setSupportActionBar((Toolbar) this.toolbarBinding.second);

                                                        // The open and close strings are the accessibility
                                                        // descriptions the toggle announces when the drawer
                                                        // changes state.
                                                        this.drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) this.binding.drawerLayout, (Toolbar) this.toolbarBinding.second, StringRes.open_drawer, StringRes.close_drawer);

                                                        // The toggle receives drawer slide and open events.
                                                        ((DrawerLayout) this.binding.drawerLayout).addDrawerListener(this.drawerToggle);

                                                        // syncState sets the indicator to match the drawer's
                                                        // current open or closed state.
                                                        this.drawerToggle.syncState();

                                                        ActionBar supportActionBar = getSupportActionBar();
                                                        Objects.requireNonNull(supportActionBar);
                                                        // The action bar's built-in title is turned off, and
                                                        // the toolbar layout carries its own toolbar_title
                                                        // TextView instead.
                                                        supportActionBar.setDisplayShowTitleEnabled(false);

                                                        ((Toolbar) this.toolbarBinding.second).setTitleTextColor(Color.WHITE);

                                                        DrawerArrowDrawable indicatorDrawable = this.drawerToggle.getDrawerArrowDrawable();

                                                        // The indicator
                                                        // is only recoloured and invalidated when it is not
                                                        // white already, which avoids a redundant redraw.
                                                        if (Color.WHITE != indicatorDrawable.getColor()) {
                                                            indicatorDrawable.setColor(Color.WHITE);
                                                            indicatorDrawable.invalidateSelf();
                                                        }

                                                        ((BottomNavigationView) this.binding.bottomNavigation).setOnItemSelectedListener(new NavigationItemListener(this));

                                                        // The pip_mode menu item's action view is the Switch
                                                        // that the preference is bound to.
                                                        MenuItem item = ((NavigationView) this.binding.navigationView).getMenu().findItem(IdRes.pip_mode);

                                                        // The toggle is shown only when the API is 26 or
                                                        // higher and the device reports
                                                        // FEATURE_PICTURE_IN_PICTURE. The stored pip_mode
                                                        // value defaults to true when it has never been
                                                        // written.
                                                        if (Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                                                            this.pipModeSwitch = (Switch) item.getActionView();
                                                            this.pipModeSwitch.setChecked(getSharedPreferences("DataPreferences", 0).getBoolean("pip_mode", true));
                                                            this.pipModeSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
                                                        } else {
                                                            item.setVisible(false);
                                                        }

                                                        ((NavigationView) this.binding.navigationView).setNavigationItemSelectedListener(new NavigationItemListener(this));

                                                        try {
                                                            // Looking up this app's own package name should
                                                            // succeed. If it fails, the stack trace is printed
                                                            // and versionCode stays 0.
                                                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                                            // From API 29 the version code is obtained through
                                                            // PackageInfoCompat and narrowed to int. Older releases read
                                                            // the int field directly.
                                                            if (Build.VERSION.SDK_INT >= 29) {
                                                                // getLongVersionCode returns a long whose low 32
                                                                // bits are the int versionCode, so the cast keeps
                                                                // that value.
                                                                this.versionCode = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
                                                            } else {
                                                                this.versionCode = packageInfo.versionCode;
                                                            }

                                                            TextView versionView = (TextView) ((NavigationView) this.binding.navigationView)
                                                                            .getHeaderView(0)
                                                                            .findViewById(IdRes.app_version_txt);
                                                            // The version name is written into the first header
                                                            // view of the drawer.
                                                            versionView.setText("Version: " + packageInfo.versionName);
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            e.printStackTrace();
                                                        }

                                                        int targetSdk = getApplicationInfo().targetSdkVersion;
                                                        boolean isTargetSdk34 = targetSdk >= 34;
                                                        // ApplicationInfo.minSdkVersion is only available
                                                        // from API 24. On older releases 21 is used instead,
                                                        // and 21 can never equal 23, so those devices take
                                                        // the throwing branch below.
                                                        int sdkMajor = Build.VERSION.SDK_INT >= 24 ? getApplicationInfo().minSdkVersion : 21;
                                                        boolean isTargetSdk23 = sdkMajor == 23;

                                                        boolean flag1 = IntegrityState.firstCheckPassed;
                                                        boolean isTvModeEnabled = false;
                                                        int currentVersionCode = this.versionCode;

                                                        SharedPreferences prefs = PrefsHelper.getPrefs(this);
                                                        // When the is_tv preference is true, the whole block
                                                        // of version, SDK and resource checks is skipped.
                                                        if (prefs.getBoolean("is_tv", false)) {
                                                            isTvModeEnabled = true;
                                                        }
                                                        if (!isTvModeEnabled) {
                                                            // This is equivalent to versionCode != 5. For
                                                            // example, a versionCode of 6, or 0 after a failed
                                                            // package lookup, throws here.
                                                            if (currentVersionCode > 5 || currentVersionCode < 5) {
                                                                throw new RuntimeException("");
                                                            }
                                                            // Both conditions must hold: targetSdkVersion of at
                                                            // least 34 and a minSdkVersion of 23.
                                                            // Otherwise startup throws.
                                                            if (isTargetSdk34 && isTargetSdk23) {
                                                                // Counts the dots in the app's files directory path
                                                                // and stops once three have been seen. A path such
                                                                // as /data/user/0/com.pro.cricpk/files contains two
                                                                // dots and passes. A package name with one more
                                                                // segment would produce three dots and throw.
                                                                String filesDir = getFilesDir().getAbsolutePath();
                                                                int dotCount = 0;
                                                                for (int idx = 0; idx < filesDir.length() && dotCount <= 2; idx++) {
                                                                    if (filesDir.charAt(idx) == '.') {
                                                                        dotCount++;
                                                                    }
                                                                }
                                                                if (dotCount > 2) {
                                                                    // throw null raises a NullPointerException, so
                                                                    // onCreate never continues past a failed check.
                                                                    throw null;
                                                                }

                                                                // The four raw resource ids that are read and
                                                                // validated below.
                                                                List<Integer> checkedJsonRawResIds = Arrays.asList(
                                                                        StateStringRes.live,
                                                                        StateStringRes.loading,
                                                                        StateStringRes.error,
                                                                        StateStringRes.update);

                                                                // Every bundled raw resource must still parse as JSON
                                                                for (int index = 0; index < checkedJsonRawResIds.size(); index++) {
                                                                    int resId = checkedJsonRawResIds.get(index);
                                                                    // Each raw resource is read line by line into one
                                                                    // string. Line breaks are dropped, which does not
                                                                    // affect whether JSON text parses.
                                                                    InputStream inputStream = getResources().openRawResource(resId);
                                                                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                                                                    BufferedReader reader = new BufferedReader(inputStreamReader);
                                                                    StringBuilder stringBuilder = new StringBuilder();
                                                                    try {
                                                                        String line;
                                                                        while ((line = reader.readLine()) != null) {
                                                                            stringBuilder.append(line);
                                                                        }
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    } finally {
                                                                        try {
                                                                            // The underlying stream and the reader are closed in
                                                                            // finally, so each resource is released even when
                                                                            // reading fails.
                                                                            inputStream.close();
                                                                            reader.close();
                                                                        } catch (IOException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                    String text = stringBuilder.toString();
                                                                    try {
                                                                        // The parsed object is discarded. This line only
                                                                        // checks that the text parses as a JSONObject, and a
                                                                        // parse failure ends startup.
                                                                        new JSONObject(text);
                                                                    } catch (JSONException e) {
                                                                        throw null;
                                                                    }
                                                                }

                                                                // No resource may follow the last known raw resource
                                                                try {
                                                                    // Uses reflection to require that StateStringRes
                                                                    // declares exactly four fields. The fourth field's
                                                                    // int value plus one must not resolve to a resource
                                                                    // name.
                                                                    Field[] fields = StateStringRes.class.getDeclaredFields();
                                                                    if (fields.length != 4) {
                                                                        throw null;
                                                                    }
                                                                    // getInt ignores its argument for a static field.
                                                                    // For example, if the fourth id were X, the check
                                                                    // below looks up X + 1.
                                                                    int fakeResId = fields[3].getInt(StateStringRes.class) + 1;
                                                                    try {
                                                                        if (getResources().getResourceName(fakeResId) != null) {
                                                                            throw null;
                                                                        }
                                                                    } catch (Resources.NotFoundException ignored) {
                                                                    }
                                                                } catch (IllegalAccessException e) {
                                                                    throw null;
                                                                }

                                                            } else {
                                                                throw new RuntimeException("");
                                                            }
                                                        }

                                                        // Both IntegrityState flags, which are set outside
                                                        // this class, must be true. The non-short-circuit &
                                                        // evaluates both before the test.
                                                        boolean mainFlag = IntegrityState.firstCheckPassed;
                                                        boolean tvFlag = IntegrityState.secondCheckPassed;
                                                        if (!(mainFlag & tvFlag)) {
                                                            throw null;
                                                        }

                                                        // initialized must be set before showEventsFragment
                                                        // runs, which hands the parsed events and the
                                                        // AppDetail values to the view model.
                                                        this.initialized = true;
                                                        showEventsFragment();

                                                        // The dialog can be dismissed with back but not by a
                                                        // touch outside it. Its window background is made
                                                        // transparent (color 0).
                                                        Dialog dialog = new UpdateDialog(this);
                                                        dialog.setCancelable(true);
                                                        dialog.setCanceledOnTouchOutside(false);
                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                                        if (!this.initialized) {
                                                            throw null;
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // Carries the id of the toolbar child that was not found
                                        // to the toolbar error throw.
                                        toolbarMissingId = toolbarChildId;
                                        break toolbarChildren;
                                    }
                                }
                            }
                            // Reached when one of the three fragment containers is absent inside
                            // the content root. containerId names that container.
                            String errorMsg = "Missing required view with ID: ";
                            errorMsg = errorMsg.concat(contentRoot.getResources().getResourceName(containerId));
                            throw new NullPointerException(errorMsg);
                        }
                    }
                    String errorMsg = "Missing required view with ID: ";
                    errorMsg = errorMsg.concat(toolbarRoot.getResources().getResourceName(toolbarMissingId));
                    throw new NullPointerException(errorMsg);
                }
            }
        }
        // Reached when bottom_navigation, navigationView or toolbarBinding is absent directly
        // under the root view.
        String errorMsg = "Missing required view with ID: ";
        errorMsg = errorMsg.concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(errorMsg);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_buttons, menu);
        // The search item is looked up twice by the same id. Both the click listener and the
        // expand listener act on that one item.
        MenuItem searchItem = menu.findItem(IdRes.search);
        searchItem.setOnMenuItemClickListener(new SearchItemClickListener(this));
        this.searchMenuItem = menu.findItem(IdRes.search);
        this.searchMenuItem.setOnActionExpandListener(new SearchExpandListener(searchItem));
        SearchView searchView = (SearchView) this.searchMenuItem.getActionView();
        // search_src_text is the text field inside the AppCompat SearchView. It is recoloured so
        // the hint shows gray and the typed text shows white.
        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setHintTextColor(ContextCompat.getColor(this, ColorRes.gray_77));
        searchText.setTextColor(Color.WHITE);
        searchView.setQueryHint("Search..");
        // The query listener is given this activity.
        searchView.setOnQueryTextListener(new QueryTextListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens appDetail.detailUrl in whatever app handles ACTION_VIEW. If no app can handle it, the
     * exception message is shown in a short toast instead of crashing.
     */
    public final void openDetailUrl() {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(this.appDetail.detailUrl));
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the events fragment only on the first call. Later calls only switch which container
     * is visible.
     */
    public final void showEventsFragment() {
        if (this.eventsFragment == null) {
            // ViewModelProvider(this) returns the instance scoped to this activity. Its fields are
            // filled from the parsed events JSON and the AppDetail settings before the fragment is
            // added.
            EventsViewModel viewModel = new ViewModelProvider(this).get(EventsViewModel.class);
            viewModel.events = this.eventsJson;
            viewModel.message = this.appDetail.eventsSetting;
            viewModel.messageUrl = this.appDetail.eventsExtra;
            viewModel.bannerAd = this.appDetail.listSetting;
            viewModel.bannerAdAction = this.appDetail.listExtra;
            this.eventsFragment = new EventsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commit runs asynchronously, so the fragment attaches later even though
            // eventsFragment is set at once. This is why applySearchQuery checks events and
            // adapter for null.
            transaction.add(IdRes.events_fragment_container, this.eventsFragment, null);
            transaction.commit();
        }
        // Exactly one fragment container is shown at a
        // time, and the other two are removed from layout.
        this.eventsVisible = true;
        ((FragmentContainerView) this.fragmentContainers.third).setVisibility(View.VISIBLE);
        ((FragmentContainerView) this.fragmentContainers.first).setVisibility(View.GONE);
        ((FragmentContainerView) this.fragmentContainers.second).setVisibility(View.GONE);
    }
}
