/*
 * Builds one ExoPlayer for the stream named in the intent. The "link" extra is split into a URL
 * and header text, the headers configure the HTTP data source, and the URL picks DASH or HLS. The
 * "api" extra selects a remote or a local ClearKey setup. Touches on the player view go to a
 * PlayerGestureController. Later, playback pauses on stop unless in picture-in-picture, resumes on
 * start if it was wanted, and the player is released on destroy.
 */
package com.pro.cricpk;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.PlayerGestureController;
import base.BaseActivity;
import base.ThemeInitializer;

/**
 * Plays the "link" extra. Text after "|" carries request headers as name=value pairs joined by
 * "&" (cookie, origin, referer, user-agent); the "api" extra is a ClearKey "kid:key" in hex or a
 * licence server URL.
 */
public class PlayerActivity extends BaseActivity {
    public ExoPlayer player;
    public PlayerView playerView;
    public PlayerGestureController gestureController;
    /**
     * Set in onStop to whether playback was wanted, so onStart resumes only what was playing; it
     * is cleared once used.
     */
    public boolean resumeOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is fixed before super.onCreate, so the activity's theme already reflects
        // it.
        ThemeInitializer.init();
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_player);
        playerView = findViewById(IdRes.player_view);
        Intent intent = getIntent();
        // A limit of 2 splits at the first "|" only; with no "|", the URL is the whole link and
        // the header text is empty.
        String[] parts = intent.getStringExtra("link").split("\\|", 2);
        Map<String, String> headers = parseHeaders(parts.length > 1 ? parts[1] : "");

        // User-Agent is removed from the map before the rest become default request properties, so
        // it is sent only through setUserAgent. When none is given, null leaves the factory's
        // default agent. Cross-protocol redirects let http and https redirect into each other.
        DefaultHttpDataSource.Factory dataSource = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(headers.remove("User-Agent"))
                .setDefaultRequestProperties(headers);
        DefaultMediaSourceFactory mediaSources = new DefaultMediaSourceFactory(dataSource);
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(parts[0]));
        // The type is taken from a substring anywhere in the URL, so a query string does not hide
        // it; otherwise ExoPlayer infers the type from the URI.
        if (parts[0].contains(".mpd")) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        } else if (parts[0].contains(".m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        String api = intent.getStringExtra("api");
        // "http" is tested first because a licence URL also contains ":". A value matching neither
        // test, or a missing extra, plays without DRM.
        if (api != null && api.startsWith("http")) {
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).setLicenseUri(api).build());
        } else if (api != null && api.contains(":")) {
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build());
            // The licence is built once here, so bad hex fails in onCreate rather than at
            // playback.
            byte[] license = clearKeyLicense(api);
            // Each item gets a session manager whose callback answers key requests with the fixed
            // licence, so no licence request goes over the network.
            mediaSources.setDrmSessionManagerProvider(mediaItem -> new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new LocalMediaDrmCallback(license)));
        }

        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSources).build();
        playerView.setPlayer(player);
        gestureController = new PlayerGestureController(this, playerView, player,
                (CardView) findViewById(IdRes.swipeIndicatorCardView),
                (TextView) findViewById(IdRes.swipeTextView),
                (ImageView) findViewById(IdRes.swipeImageView));
        playerView.setOnTouchListener(gestureController);
        player.setMediaItem(item.build());
        // prepare starts loading at once, and playWhenReady starts playback as soon as enough is
        // buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** "cookie=a&referer=b" as request headers; user-agent stays under "User-Agent" for the data source. */
    public static Map<String, String> parseHeaders(String text) {
        Map<String, String> headers = new HashMap<>();
        // Empty text yields one empty pair, which the check below skips, so the map comes back
        // empty.
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            // A pair with no "=" or with nothing before it is dropped.
            if (equals <= 0) {
                continue;
            }
            // Names are matched case-insensitively and stored under fixed casing; other names are
            // ignored. For example, "Referer= x &foo=1" gives only Referer: x, and a repeated name
            // keeps its last value.
            String name = pair.substring(0, equals).trim().toLowerCase();
            String value = pair.substring(equals + 1).trim();
            switch (name) {
                case "cookie": headers.put("Cookie", value); break;
                case "origin": headers.put("Origin", value); break;
                case "referer": headers.put("Referer", value); break;
                case "user-agent": headers.put("User-Agent", value); break;
                default: break;
            }
        }
        return headers;
    }

    /** The ClearKey licence for a hex "kid:key": both as URL-safe Base64 in a JSON web key set. */
    public static byte[] clearKeyLicense(String api) {
        String[] pair = api.trim().split(":");
        try {
            // The "oct" key type and unpadded URL-safe Base64 follow the JSON Web Key format used
            // by ClearKey licences.
            JSONObject key = new JSONObject().put("kty", "oct").put("kid", hexToBase64(pair[0])).put("k", hexToBase64(pair[1]));
            return new JSONObject().put("keys", new JSONArray().put(key)).put("type", "temporary")
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // Rethrown unchecked so that onCreate need not declare JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    private static String hexToBase64(String hex) {
        // Two hex digits make one byte, and an odd trailing digit is dropped: "0a1" gives the
        // single byte 0x0a. Non-hex text throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Values above 127 wrap into negative bytes with the same bits; for example, "ff"
            // becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // No padding and no line breaks, so a 16-byte key becomes 22 characters.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Leaving the player (Home) enters picture-in-picture, without the controls, while the drawer's
     * "pip_mode" is on (the default) and the device offers it.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // PictureInPictureParams needs API 26, and the feature check skips devices without the
        // feature. Mode 0 opens the preferences privately.
        if (Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && getSharedPreferences("DataPreferences", 0).getBoolean("pip_mode", true)) {
            // Controls are hidden first so the small window shows only video.
            playerView.hideController();
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    /** Outside picture-in-picture, playback pauses while the screen is stopped. */
    @Override
    protected void onStop() {
        super.onStop();
        // isInPictureInPictureMode needs API 24, so below that playback is always paused here.
        if (Build.VERSION.SDK_INT < 24 || !isInPictureInPictureMode()) {
            // Saved before pausing, because pause sets playWhenReady to false.
            resumeOnStart = player.getPlayWhenReady();
            player.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (resumeOnStart) {
            resumeOnStart = false;
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player cannot be used after release.
        player.release();
    }
}
