/*
 * Drives MainActivity under Robolectric against a TestServer rule that serves app.json and channel
 * files. The IntegrityState flags are static, so setUp sets both and tearDown clears them to keep
 * tests from affecting each other. start writes app.json, points the api_host preference at the
 * server, parses the same file with ConfigLoader and passes it as the appDetail extra. The tests
 * then click tabs, chips and rows, and wait with TestServer.waitUntil for loads that finish later.
 */
package com.pro.cricpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.IdRes;
import core.ConfigLoader;
import model.AppDetail;
import prefs.PrefsHelper;
import security.IntegrityState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * As a JUnit rule, the server's setup and teardown run around each test.
     */
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Kept so a test can drive lifecycle changes, such as configurationChange, after start
     * returns.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // MainActivity needs both flags true. A test that wants the failing path turns one off
        // after this runs.
        IntegrityState.firstCheckPassed = true;
        IntegrityState.secondCheckPassed = true;
    }

    @After
    public void tearDown() {
        // Static fields outlive the test instance, so they are reset here.
        IntegrityState.firstCheckPassed = false;
        IntegrityState.secondCheckPassed = false;
    }

    private MainActivity start(JSONArray events, JSONArray categories) throws Exception {
        // Writes app.json with version code 5 and the given events and categories into the
        // server's folder.
        server.appJson(5, events, categories);
        // Points later requests of the activity at the test server. apply updates the in-memory
        // preferences at once, before the activity reads them.
        PrefsHelper.editPrefs(RuntimeEnvironment.getApplication()).putString("api_host", server.host()).apply();
        // Parses the very file the server serves, so the extra and any later refresh start from
        // the same data.
        AppDetail detail = ConfigLoader.parse(new String(java.nio.file.Files.readAllBytes(server.folder.resolve("app.json"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("appDetail", detail);
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs tasks posted to the main looper during startup before the test asserts.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecyclerView list(MainActivity activity, int containerId) {
        RecyclerView list = activity.findViewById(containerId).findViewById(IdRes.recycler_view);
        // Forces a layout in a 1000 by 2000 box so findViewHolderForAdapterPosition finds bound
        // holders for the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static JSONArray twoEvents() throws Exception {
        // One live and one upcoming event, so the Live and Upcoming chips each keep one.
        return new JSONArray().put(TestServer.event("India", "Pakistan", "live")).put(TestServer.event("England", "Chile", "upcoming"));
    }

    @Test
    public void startShowsEventsAndVersionWithIntegrityChecksPassing() throws Exception {
        MainActivity activity = start(twoEvents(), new JSONArray());

        assertTrue(activity.initialized);
        assertEquals(2, activity.eventsFragment.events.size());
        // The grid must show both events, not only hold them in the fragment.
        assertEquals(2, list(activity, IdRes.events_fragment_container).getAdapter().getItemCount());
        TextView version = activity.findViewById(IdRes.app_version_txt);
        assertEquals("Version: 1.0", version.getText().toString());
        assertEquals("Hello", ((TextView) activity.findViewById(IdRes.message_txt)).getText().toString());
        activity.findViewById(IdRes.message_card).performClick();
        // Clicking the message card starts an activity whose data URI is the server host.
        assertEquals(server.host(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startStopsWhileAnIntegrityFlagIsFalse() {
        IntegrityState.secondCheckPassed = false;
        // With one flag false, start is expected to throw a NullPointerException instead of
        // showing the screen.
        assertThrows(NullPointerException.class, () -> start(twoEvents(), new JSONArray()));
    }

    @Test
    public void pullToRefreshLoadsNewEventsAndChipsFilterThem() throws Exception {
        MainActivity activity = start(twoEvents(), new JSONArray());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.message_card).getVisibility());
        // An empty message in the next app.json must hide the message card after refresh.
        server.message = "";
        // Three events now, two of them live.
        server.appJson(5, twoEvents().put(TestServer.event("Spain", "Peru", "live")), new JSONArray());

        // Calls the refresh handler directly instead of swiping; the new events arrive later,
        // hence waitUntil.
        new app.guide.EventsResponseHandler(activity.eventsFragment).onRefresh();
        TestServer.waitUntil(() -> activity.eventsFragment.events.size() == 3);
        assertEquals(View.GONE, activity.findViewById(IdRes.message_card).getVisibility());
        activity.findViewById(IdRes.chipLive).performClick();
        // India-Pakistan and Spain-Peru are live: 2 items.
        assertEquals(2, activity.eventsFragment.adapter.getItemCount());
        activity.findViewById(IdRes.chipUpcoming).performClick();
        // Only England-Chile is upcoming.
        assertEquals(1, activity.eventsFragment.adapter.getItemCount());
    }

    @Test
    public void searchFiltersTheListOnScreen() throws Exception {
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("Cricket", "x", "m3u"))
                .put(TestServer.category("Football", "y", "m3u")));
        // "ind" keeps only India-Pakistan, so matching ignores case.
        MainActivity.applySearchQuery(activity, "ind");
        assertEquals(1, activity.eventsFragment.adapter.getItemCount());
        activity.findViewById(IdRes.chipUpcoming).performClick();
        // Search and chip combine: the one match is live, so Upcoming leaves nothing.
        assertEquals(0, activity.eventsFragment.adapter.getItemCount());
        MainActivity.applySearchQuery(activity, "");
        // An empty query brings both events back even while Upcoming is checked.
        assertEquals(2, activity.eventsFragment.adapter.getItemCount());
        activity.findViewById(IdRes.chipAll).performClick();
        assertEquals(2, activity.eventsFragment.adapter.getItemCount());

        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        // With the categories tab showing, the query filters only the categories; the events
        // adapter keeps its two items.
        MainActivity.applySearchQuery(activity, "foot");
        assertEquals(1, activity.categoryFragment.categoryAdapter.getItemCount());
        assertEquals(2, activity.eventsFragment.adapter.getItemCount());
    }

    @Test
    public void categoriesTabListsAndRefreshesCategories() throws Exception {
        // The second entry is a bare string rather than a category object; only the valid category
        // is listed.
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("Cricket", "x", "m3u")).put("not base64"));
        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.categoryFragment.categories.size());
        server.appJson(5, twoEvents(), new JSONArray().put(TestServer.category("Cricket", "x", "m3u"))
                .put(TestServer.category("Tennis", "y", "custom")));

        // The refresh reads the rewritten app.json; the new Tennis category becomes the second
        // item.
        new app.guide.CategoryResponseHandler(activity.categoryFragment).onRefresh();
        TestServer.waitUntil(() -> activity.categoryFragment.categories.size() == 2);
        assertEquals("Tennis", activity.categoryFragment.categoryAdapter.items.get(1).name);
    }

    @Test
    public void rotationKeepsTheScreenAndWidensTheGrid() throws Exception {
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("Cricket", "x", "m3u")));
        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        // Switches Robolectric to landscape before the configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        // assertSame shows the activity was kept rather than recreated, with no extra fragments
        // and the same tab.
        assertSame(activity, controller.get());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(IdRes.navigation_categories, ((BottomNavigationView) activity.findViewById(IdRes.bottom_navigation)).getSelectedItemId());
        // In landscape the category grid widens to four columns.
        assertEquals(4, activity.categoryFragment.layoutManager.getSpanCount());
    }

    @Test
    public void categoryOpensM3uChannelsAndChannelOpensThePlayer() throws Exception {
        // Windows line endings, a trailing space, an empty option and a last entry with no URL.
        server.write("sports.m3u", "#EXTM3U\r\n#EXTINF:-1 tvg-logo=\"http://l/1.png\",Sports One\r\n"
                + "#EXTVLCOPT:http-referrer=http://ref\r\n#EXTVLCOPT:http-user-agent=Agent\r\nhttp://s/one.m3u8 \r\n"
                + "#EXTINF:-1,Two\r\n#EXTVLCOPT:http-origin=\r\n");
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("Cricket", server.host() + "sports.m3u", "m3u")));
        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        list(activity, IdRes.categories_fragment_container).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.categoriesOpen);
        TestServer.waitUntil(() -> activity.channelFragment.channelAdapter != null);
        // Both EXTINF entries become channels, including Two, which has no URL line.
        assertEquals(2, activity.channelFragment.channelAdapter.getItemCount());

        list(activity, IdRes.channels_fragment_container).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Sports One", player.getStringExtra("name"));
        // The EXTVLCOPT referrer and user agent follow the URL after "|" as key=value pairs joined
        // by "&", and the URL's trailing space is gone.
        assertEquals("http://s/one.m3u8|referer=http://ref&user-agent=Agent", player.getStringExtra("link"));
    }

    @Test
    public void customChannelOffersItsLinksAndPlaysTheChosenOne() throws Exception {
        server.write("custom.json", "[{\"name\":\"News\",\"logo\":\"\",\"links\":[{\"name\":\"SD backup\",\"link\":\"http://s/sd.m3u8\"},"
                + "{\"name\":\"HD\",\"link\":\"http://s/n.mpd\",\"api\":\"01:02\"}]}]");
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("News", server.host() + "custom.json", "custom")));
        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        list(activity, IdRes.categories_fragment_container).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.waitUntil(() -> activity.channelFragment.channelAdapter != null);

        list(activity, IdRes.channels_fragment_container).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A channel with several links starts nothing at once; it shows a dialog once the looper
        // runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        RecyclerView links = ShadowDialog.getLatestDialog().findViewById(IdRes.link_recycler_view);
        // Links keep their order from the file.
        assertEquals("SD backup", ((TextView) links.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        links.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://s/n.mpd", player.getStringExtra("link"));
        // The chosen link's api value travels as its own extra.
        assertEquals("01:02", player.getStringExtra("api"));
    }

    @Test
    public void backUnwindsCategoryThenTabThenNeedsTwoPresses() throws Exception {
        server.write("sports.m3u", "#EXTINF:-1,One\nhttp://s/one\n");
        MainActivity activity = start(twoEvents(), new JSONArray().put(TestServer.category("Cricket", server.host() + "sports.m3u", "m3u")));
        BottomNavigationView bottom = activity.findViewById(IdRes.bottom_navigation);
        activity.findViewById(IdRes.navigation_categories).performClick();
        ShadowLooper.idleMainLooper();
        list(activity, IdRes.categories_fragment_container).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Opening a category hides the bottom navigation.
        assertEquals(View.GONE, bottom.getVisibility());

        // The first back closes the category and brings back the bar and the category list.
        activity.onBackPressed();
        assertFalse(activity.categoriesOpen);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.categories_fragment_container).getVisibility());
        // The second back returns to the events tab.
        activity.onBackPressed();
        assertTrue(activity.eventsVisible);
        assertEquals(IdRes.navigation_events, bottom.getSelectedItemId());
        // The third back only shows a toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Two seconds of looper time run the task that clears exitPending. One more press then
        // only starts the window again, and the second of two quick presses finishes the activity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.exitPending);
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerSavesPipModeAndOpensTheWebPage() throws Exception {
        // Declares picture-in-picture support before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        MainActivity activity = start(twoEvents(), new JSONArray());
        activity.pipModeSwitch.setChecked(false);
        // Reading with a default of true proves that false was really stored.
        assertFalse(activity.getSharedPreferences("DataPreferences", 0).getBoolean("pip_mode", true));

        com.google.android.material.navigation.NavigationView drawer = activity.findViewById(IdRes.navigationView);
        // Calls the drawer listener directly with the web item.
        new app.ui.NavigationItemListener(activity).onNavigationItemSelected(drawer.getMenu().findItem(IdRes.web));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.host() + "detail.html", web.getStringExtra("url"));
    }
}
