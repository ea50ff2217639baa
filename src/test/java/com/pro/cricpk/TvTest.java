/*
 * Robolectric tests of the TV screens on a 1920 by 1080 dp configuration. They cover
 * TvSplashActivity's routing and error buttons, and how TvActivity moves among events, categories,
 * channels and a link dialog with the D-pad. The TvActivity tests skip the splash: startTv writes
 * app.json, parses that same file with ConfigLoader and passes the resulting AppDetail in the
 * intent. Keys go through press, which sends key down and key up and then idles the main looper,
 * so work posted by a key runs before the assertions. Category contents are further files written
 * to the server and fetched when a category opens.
 */
package com.pro.cricpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.pro.cricpk.tv.TvActivity;
import com.pro.cricpk.tv.TvSplashActivity;

import fragments.CategoriesFragment;
import fragments.ChannelsFragment;
import fragments.EventsFragment;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import app.ui.IdRes;
import core.ConfigLoader;
import model.AppDetail;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class TvTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Checks both outcomes with two activities in one test: version 5 opens TvActivity, and after
     * app.json is rewritten with version 4, a new splash shows the update button.
     */
    @Test
    public void tvSplashOpensTheTvScreenOrTheUpdate() throws Exception {
        server.appJson(5, new JSONArray(), new JSONArray());
        TvSplashActivity activity = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestServer.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TvActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(5, next[0].getParcelableExtra("appDetail", AppDetail.class).versionCode);

        server.appJson(4, new JSONArray(), new JSONArray());
        TvSplashActivity updating = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        TestServer.waitUntil(() -> updating.findViewById(IdRes.update_btn) != null);
        // The update screen stays open rather than finishing.
        assertFalse(updating.isFinishing());
    }

    @Test
    public void tvSplashErrorButtonsRetryJoinAndExit() throws Exception {
        // Without app.json every load fails, and three attempts end in the error view.
        TvSplashActivity activity = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        View error = activity.findViewById(IdRes.error);
        TestServer.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.retryCount);

        activity.findViewById(IdRes.join_tg_btn).performClick();
        assertEquals(activity.telegramLink, shadowOf(activity).getNextStartedActivity().getDataString());
        // app.json must exist before the retry click, or the retried load would fail again.
        server.appJson(5, new JSONArray(), new JSONArray());
        activity.findViewById(IdRes.retry_btn).performClick();
        assertEquals(View.GONE, error.getVisibility());
        TestServer.waitUntil(activity::isFinishing);
    }

    private TvActivity startTv(JSONArray categories) throws Exception {
        JSONArray events = new JSONArray();
        // Five live events give the events list five items for the navigation test.
        for (int i = 0; i < 5; i++) {
            events.put(TestServer.event("Team" + i, "Other" + i, "live"));
        }
        server.appJson(5, events, categories);
        // The file the server would serve is parsed here, so the extra matches what the splash
        // would pass on.
        AppDetail detail = ConfigLoader.parse(new String(java.nio.file.Files.readAllBytes(server.folder.resolve("app.json"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvActivity.class).putExtra("appDetail", detail);
        TvActivity activity = Robolectric.buildActivity(TvActivity.class, intent).setup().get();
        // Runs work posted during setup, such as showing the loader dialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void press(TvActivity activity, int keyCode) {
        // Both key down and key up are sent, so handlers acting on either one are reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** Enter on the categories tab's first category, then waits for its channels. */
    private static void openFirstCategory(TvActivity activity) throws Exception {
        // switchTab moves from events to categories, and Enter on the first category opens a
        // ChannelsFragment whose adapter is set only after its list loads in the background.
        activity.switchTab();
        ShadowLooper.idleMainLooper();
        press(activity, KeyEvent.KEYCODE_ENTER);
        ChannelsFragment channels = (ChannelsFragment) activity.app.currentFragment;
        TestServer.waitUntil(() -> channels.adapter != null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tvScreenShowsEventsUnderAnAutoClosingLoader() throws Exception {
        TvActivity activity = startTv(new JSONArray());
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The loader counts down from 5, and five seconds of looper time later it has closed.
        assertEquals("Auto close in: 5", ((TextView) loader.findViewById(res.R.id.dialog_count_down_txt)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(loader.isShowing());

        assertTrue(activity.app.currentFragment instanceof EventsFragment);
        assertEquals(5, activity.eventsFragment.adapter.getItemCount());
        // Right moves from item 0 to 1; the expected positions after Down (1 to 3, then 3 to 0
        // with five items) fit a grid two columns wide, where 3 plus 2 would be 5, past the last
        // index 4.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, activity.eventsFragment.adapter.selectedPosition);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, activity.eventsFragment.selectedPosition);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, activity.eventsFragment.adapter.selectedPosition);
        // The selected holder follows the selection back to position 0.
        assertEquals(0, activity.eventsFragment.adapter.selectedHolder.getAdapterPosition());
    }

    @Test
    public void tabsSwitchByClickAndByLeftFromTheFirstItem() throws Exception {
        TvActivity activity = startTv(new JSONArray());
        // A click on the categories tab switches the fragment and shows that tab's marker.
        activity.binding.tabCats.performClick();
        assertTrue(activity.app.currentFragment instanceof CategoriesFragment);
        assertEquals(View.VISIBLE, activity.binding.tabCatsSelected.getVisibility());
        ShadowLooper.idleMainLooper();
        // Left on the first category returns to the events tab.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.eventsSelected);
        assertTrue(activity.app.currentFragment instanceof EventsFragment);
    }

    @Test
    public void enterOnAChannelWithTwoLinksOffersThemToTheDpad() throws Exception {
        // One channel with two links; the second link has no "api" field.
        server.write("custom.json", "[{\"name\":\"Star\",\"logo\":\"\",\"links\":[{\"name\":\"HD\",\"link\":\"http://s/hd\",\"api\":\"01:02\"},"
                + "{\"name\":\"SD backup\",\"link\":\"http://s/sd\"}]}]");
        TvActivity activity = startTv(new JSONArray().put(TestServer.category("Sports", server.host() + "custom.json", "custom")));
        openFirstCategory(activity);
        press(activity, KeyEvent.KEYCODE_ENTER);
        // Enter on a channel with two links starts nothing and shows a dialog to choose one.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The system gives the dialog's window the key focus; its keys go through its own view root.
        Dialog links = ShadowDialog.getLatestDialog();
        // Keys are sent to the dialog's own view root, not through press, because press would send
        // them to the activity.
        ViewRootImpl root = links.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        // Down moves from "HD" to "SD backup", and Enter picks that link.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            ShadowLooper.idleMainLooper();
        }
        assertEquals("http://s/sd", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
        // Picking a link closes the dialog.
        assertFalse(links.isShowing());
    }

    @Test
    public void enterOpensCategoryThenChannelAndBackUnwinds() throws Exception {
        // A two-entry playlist, One then Two, fetched when the category opens.
        server.write("sports.m3u", "#EXTINF:-1,One\nhttp://s/one\n#EXTINF:-1,Two\nhttp://s/two\n");
        TvActivity activity = startTv(new JSONArray().put(TestServer.category("Cricket", server.host() + "sports.m3u", "m3u")));
        openFirstCategory(activity);
        assertTrue(activity.channelListOpen);

        // Right moves from One to Two, so Enter plays Two.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_ENTER);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://s/two", player.getStringExtra("link"));
        // Right on the last of the two channels comes back to One.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_ENTER);
        assertEquals("http://s/one", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));

        // Each Back goes up one level: channel list to categories, then to events, and only the
        // third Back finishes the activity without starting another.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.channelListOpen);
        assertTrue(activity.app.currentFragment instanceof CategoriesFragment);
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.eventsSelected);
        assertFalse(activity.isFinishing());
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
