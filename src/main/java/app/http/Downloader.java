/*
 * Runs HTTP requests on a shared cached thread pool and reports each outcome on the main thread.
 * fetch opens the connection with 15-second connect and read timeouts, writes a body only for
 * POST, reads the response only on status 200 and disconnects once the status is read; any
 * exception becomes success false with a null response. buildUrl joins the api_host preference and
 * a path by plain concatenation, adding no separator.
 */
package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ResponseHandler;
import prefs.PrefsHelper;

/** Fetches a URL off the main thread and hands the body to a ResponseHandler on the main thread. */
public final class Downloader {
    /**
     * Threads are created as needed and reused, so several fetches can run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Downloader() {}

    /** The stored api host followed by the given path. */
    public static String buildUrl(Context context, String path) {
        return PrefsHelper.getPrefs(context).getString("api_host", "") + path;
    }

    /** A GET, or a POST of body with the given content type when post is true. */
    public static void fetch(String url, boolean post, String contentType, String body, ResponseHandler handler) {
        // Bound to the main looper, so fetch can be called from any thread and the handler still
        // runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String response = null;
            boolean success = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    if (contentType != null) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        // A null body sends an empty one.
                        out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                try {
                    // Only exactly 200 counts; another 2xx code such as 204 reports success false
                    // with no body.
                    success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    if (success) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            in.transferTo(bytes);
                            response = bytes.toString(StandardCharsets.UTF_8);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Timeouts, malformed URLs and I/O errors all end here.
                success = false;
            }
            // Copied into effectively final locals because the lambda posted below cannot capture
            // the reassigned variables.
            String text = response;
            boolean ok = success;
            main.post(() -> handler.onResponse(text, ok));
        });
    }
}
