/*
 * Tests PlayerActivity, WebActivity and the Glide setup, each started from a hand-built intent.
 * The player tests send synthetic MotionEvents to a laid-out player view. They advance the main
 * looper so delayed hides and seeks run. The static parseHeaders and clearKeyLicense helpers are
 * checked on their own.
 */
package com.pro.cricpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.IdRes;

@RunWith(RobolectricTestRunner.class)
public class PlayerWebGlideTest {

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now, with no meta state.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A one-finger drag on the player view. */
    private static void drag(PlayerActivity activity, float fromX, float fromY, float toX, float toY) {
        View view = activity.playerView;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        // Four equal moves: a drag from x 300 to 600 passes 375, 450, 525 and 600 before the up
        // event.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    @Test
    public void playerGetsTheLinkWithHeadersAndKeyAndDragsSeek() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("link", "http://localhost:9/live.m3u8|referer=http://ref&user-agent=Agent")
                .putExtra("api", "0102:0a0b");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The link's headers follow "|", and its api extra holds a key pair.
        MediaItem item = activity.player.getCurrentMediaItem();
        // Only the part before "|" becomes the media URI.
        assertEquals("http://localhost:9/live.m3u8", item.localConfiguration.uri.toString());
        // The api key pair makes the item use ClearKey DRM.
        assertEquals(C.CLEARKEY_UUID, item.localConfiguration.drmConfiguration.scheme);

        View view = activity.playerView;
        // Gives the view an exact 1000 by 500 size, so touch positions map onto known bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 500);
        // A drag that ends in a cancel is over too: the next one is classified afresh.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 400));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 300));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 100, 300));
        // A horizontal 300-pixel drag across the middle.
        drag(activity, 300, 250, 600, 250);
        // The indicator is visible right after the drag and hidden once a second of looper time
        // has passed.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.swipeIndicatorCardView).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(IdRes.swipeIndicatorCardView).getVisibility());
        // The seek lands at 30 seconds.
        assertEquals(30_000L, activity.player.getCurrentPosition());

        // A vertical upward drag near the left edge raises the window brightness above one half.
        drag(activity, 100, 400, 100, 100);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    private static ActivityController<PlayerActivity> startPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("link", "http://localhost:9/live.m3u8");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void tapShowsAndHidesTheControls() {
        PlayerActivity activity = startPlayer().get();
        // Reads the starting state first, so the test holds whether the controls begin shown or
        // hidden.
        boolean shown = activity.playerView.isControllerFullyVisible();
        // A drag that does not move acts as a tap.
        drag(activity, 500, 250, 500, 250);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(!shown, activity.playerView.isControllerFullyVisible());
        drag(activity, 500, 250, 500, 250);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(shown, activity.playerView.isControllerFullyVisible());
    }

    @Test
    public void leavingEntersPipWhileTheSettingIsOnAndOtherwisePausesUntilBack() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // With pip_mode never written, leaving enters picture-in-picture, hides the controls and
        // keeps playing.
        ActivityController<PlayerActivity> pip = startPlayer().userLeaving().pause().stop();
        assertTrue(pip.get().isInPictureInPictureMode());
        assertFalse(pip.get().playerView.isControllerFullyVisible());
        assertTrue(pip.get().player.getPlayWhenReady());

        // With pip_mode off, leaving pauses playback, and restart plus resume start it again.
        RuntimeEnvironment.getApplication().getSharedPreferences("DataPreferences", 0).edit().putBoolean("pip_mode", false).apply();
        ActivityController<PlayerActivity> plain = startPlayer().userLeaving().pause().stop();
        assertFalse(plain.get().isInPictureInPictureMode());
        assertFalse(plain.get().player.getPlayWhenReady());
        plain.restart().resume();
        assertTrue(plain.get().player.getPlayWhenReady());
    }

    @Test
    public void linkHeadersAndClearKeyLicenceAreRead() throws Exception {
        Map<String, String> headers = PlayerActivity.parseHeaders("cookie=a=b&Origin=http://o&referer=http://r&x=y");
        // Names come back as Cookie, Origin and Referer, and the unknown x is dropped. The cookie
        // value "a=b" keeps its own "=", so each pair splits at its first "=".
        assertEquals(Map.of("Cookie", "a=b", "Origin", "http://o", "Referer", "http://r"), headers);
        // The licence is JSON whose first keys entry has kid built from the hex before the colon
        // and k from the hex after it.
        org.json.JSONObject key = new org.json.JSONObject(new String(PlayerActivity.clearKeyLicense("0102:0a0b")))
                .getJSONArray("keys").getJSONObject(0);
        // Each is written as unpadded base64; base64ToHex turns AQI back into 0102.
        assertEquals("AQI", key.getString("kid"));
        assertEquals("Cgs", key.getString("k"));
        assertEquals("0102", app.util.Util.base64ToHex("AQI"));
    }

    @Test
    public void webPageOpensTheUrlWithItsTitleAndBackWalksHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://localhost:9/page.html").putExtra("title", "Page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(IdRes.web_view);
        assertEquals("http://localhost:9/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Page", ((TextView) activity.findViewById(IdRes.toolbar_title)).getText().toString());
        // The web view never loads insecure content into a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        SwipeRefreshLayout refresh = activity.findViewById(IdRes.refresh_layout);
        // Progress 100 ends the spinner before the pull.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        refresh.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        refresh.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 400));
        refresh.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 700));
        refresh.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 700));
        // A 600-pixel downward pull does not leave the layout refreshing.
        assertFalse(refresh.isRefreshing());

        shadowOf(web).setCanGoBack(true);
        // While the page has history, back walks it once and the activity stays open; with no
        // history, back finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void glideLoadsUrlsThroughOkHttp() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The first model loader Glide registers for GlideUrl must be the OkHttp one.
        Object loader = glide.getRegistry().getModelLoaders(new GlideUrl("http://localhost:9/logo.png")).get(0);
        assertTrue(loader instanceof OkHttpUrlLoader);
    }
}
