/*
 * Robolectric tests of how SplashActivity starts up against a local HTTP file server, which the
 * TestServer rule runs on a fresh folder for each test. Each test writes app.json (or leaves it
 * out), builds the activity through its whole lifecycle with start(), then polls with
 * TestServer.waitUntil. Polling is needed because the downloads run off the main thread, while
 * their results reach the views only when the main looper is idled. The cases are: forwarding to
 * MainActivity, the update view, the error view after retries, remote config defaults, and a start
 * without network.
 */
package com.pro.cricpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.IdRes;
import core.ComponentRegistry;
import remote.RemoteConfig;
import remote.RemoteConfigProvider;
import model.AppDetail;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Runs around every test, so each test gets its own folder, port and remote config URL
     * property.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * setup() drives the activity through create, start and resume, so the first load is already
     * under way when the activity is returned.
     */
    private SplashActivity start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    @Test
    public void mainScreenGetsTheAppDetail() throws Exception {
        // Version 5 is the one this activity forwards on; the single live event lets the test
        // check that events reach the next screen.
        server.appJson(5, new JSONArray().put(TestServer.event("A", "B", "live")), new JSONArray());
        SplashActivity activity = start();
        // A one-element array lets the lambda store the intent; getNextStartedActivity removes the
        // intent it returns, so it cannot be asked for twice.
        Intent[] next = new Intent[1];
        TestServer.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored host is the remote config's "api" value, which the rule set to the server
        // root.
        assertEquals(server.host(), PrefsHelper.getPrefs(activity).getString("api_host", null));
        AppDetail detail = next[0].getParcelableExtra("appDetail", AppDetail.class);
        assertEquals(5, detail.versionCode);
        // Events travel as JSON text inside AppDetail, so one event put in gives an array of
        // length 1 here.
        assertEquals(1, new JSONArray(detail.events).length());
    }

    @Test
    public void otherVersionShowsUpdateWhoseButtonOpensTheDownload() throws Exception {
        // Version 6 differs from the 5 that forwards, so the update screen appears instead.
        server.appJson(6, new JSONArray(), new JSONArray());
        SplashActivity activity = start();
        // The button only exists once the update fragment is inflated.
        TestServer.waitUntil(() -> activity.findViewById(IdRes.update_btn) != null);

        assertEquals(View.VISIBLE, activity.findViewById(IdRes.update_fragment_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes.loadingLayout).getVisibility());
        activity.findViewById(IdRes.update_btn).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The download address is the download_url that appJson wrote, host() followed by
        // "app.apk".
        assertEquals(server.host() + "app.apk", browser.getDataString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void failedLoadsEndInErrorViewWhoseButtonsWork() throws Exception {
        // No app.json is written, so every load of it fails.
        SplashActivity activity = start();
        View error = activity.findViewById(IdRes.error);
        TestServer.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Three attempts are made before the error view is shown.
        assertEquals(3, activity.retryCount);
        assertEquals("https://error-host.example", PrefsHelper.getPrefs(activity).getString("api_host", null));
        activity.findViewById(IdRes.tg_btn).performClick();
        assertEquals(activity.telegramUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(IdRes.web_btn).performClick();
        assertEquals(activity.defaultUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        // Writing app.json first lets the retried load succeed, so the activity ends by finishing.
        server.appJson(5, new JSONArray(), new JSONArray());
        activity.findViewById(IdRes.retry_btn).performClick();
        // The retry click swaps the error view for the loading view at once, before any download
        // answers.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.loadingLayout).getVisibility());
        TestServer.waitUntil(activity::isFinishing);
    }

    @Test
    public void remoteConfigFallsBackToTheXmlDefaults() throws Exception {
        // Replaces the URL the rule set with a file that is never written, so the fetch fails and
        // only default values remain.
        System.setProperty(fetch.FetchConfig.URL_PROPERTY, server.host() + "missing.json");
        SplashActivity activity = start();
        // Once one attempt has run, the remote config has been read.
        TestServer.waitUntil(() -> activity.retryCount > 0);

        RemoteConfig remoteConfig = ((RemoteConfigProvider) ComponentRegistry.getInstance().get(RemoteConfigProvider.class)).getRemoteConfig();
        assertEquals("http://localhost:8080/", remoteConfig.getString("api"));
    }

    @Test
    public void noNetworkRetriesAfterHalfASecond() throws Exception {
        // The current network info is kept so it can be restored later in the test.
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.appJson(5, new JSONArray(), new JSONArray());
        SplashActivity activity = start();
        // Only tasks already due run here; a still-null api_host shows no load began while
        // offline.
        ShadowLooper.idleMainLooper();
        assertNull(PrefsHelper.getPrefs(activity).getString("api_host", null));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back first, then the looper clock moves 500 ms so the delayed retry runs
        // and succeeds.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestServer.waitUntil(activity::isFinishing);
    }
}
