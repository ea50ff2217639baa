/*
 * JUnit rule and helpers for tests that drive the app against a real HTTP server on a temporary
 * folder. before() starts the server on a free port and writes remote_config.json, whose "api"
 * points back at the server root; after() stops the server and clears the URL property. Tests
 * write files only after the rule has started, because host() needs the running server. The static
 * helpers build events and categories in the shapes appJson and the app read.
 */
package com.pro.cricpk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import fetch.FetchConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.FileServer;

/**
 * A test rule: the local stand-in server over a fresh folder, with the remote config pointed at it. The
 * notification permission is granted, so that no permission request stands among the started
 * activities.
 */
final class TestServer extends ExternalResource {
    Path folder;
    HttpServer server;
    /**
     * Written as app.json's "message" by appJson; a test can change it before calling appJson.
     */
    String message = "Hello";

    @Override
    protected void before() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        folder = Files.createTempDirectory("www");
        // Port 0 makes the system choose a free port, which host() reads back.
        server = FileServer.start(0, folder);
        System.setProperty(FetchConfig.URL_PROPERTY, host() + "remote_config.json");
        write("remote_config.json", new JSONObject().put("api", host()).toString());
    }

    String host() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    TestServer write(String name, String text) throws Exception {
        Files.writeString(folder.resolve(name), text);
        return this;
    }

    static String category(String name, String api, String type) throws Exception {
        String json = new JSONObject().put("name", name).put("logo", "").put("api", api).put("type", type)
                .put("visible", true).toString();
        // The category JSON is Base64 of its UTF-8 bytes, on one line with no wrapping.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static JSONObject event(String teamA, String teamB, String status) throws Exception {
        return new JSONObject().put("team_a", teamA).put("team_b", teamB).put("league", "Cup")
                .put("status", status).put("time", "18:00");
    }

    /** app.json as the app reads it: events and categories as JSON text. */
    TestServer appJson(int versionCode, JSONArray events, JSONArray categories) throws Exception {
        // Events and categories go in as JSON text, not nested arrays, and app.json is an array
        // holding this one object.
        JSONObject app = new JSONObject().put("version_code", versionCode)
                .put("download_url", host() + "app.apk").put("detail_url", host() + "detail.html")
                .put("events", events.toString()).put("categories", categories.toString())
                .put("message", message).put("message_url", host()).put("banner_ad", "").put("banner_ad_action", "");
        return write("app.json", new JSONArray().put(app).toString());
    }

    /** Runs the main looper until the condition holds, while background downloads go on. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep allow at least five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first delivers any callbacks that background work has posted to the main
            // thread before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Condition not reached in time");
    }

    @Override
    protected void after() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        System.clearProperty(FetchConfig.URL_PROPERTY);
    }
}
