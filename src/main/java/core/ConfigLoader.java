package core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

import app.http.Downloader;
import common.ConfigCallback;
import model.AppDetail;

/** Loads app.json: an array whose first object holds the app's settings. */
public final class ConfigLoader {
    private ConfigLoader() {}

    /**
     * Hands the parsed AppDetail, or null when the download or the parse fails, to the callback on
     * the main thread. notTv is passed by both splash screens; nothing in the app reads it here.
     */
    public static void loadConfig(Context context, String url, ConfigCallback callback, boolean notTv) {
        Downloader.fetch(url, false, null, null, (response, success) -> {
            AppDetail detail = null;
            if (success) {
                try {
                    detail = parse(response);
                } catch (JSONException e) {
                    detail = null;
                }
            }
            callback.onConfigLoaded(detail);
        });
    }

    public static AppDetail parse(String response) throws JSONException {
        JSONObject json = new JSONArray(response).getJSONObject(0);
        AppDetail detail = new AppDetail();
        detail.versionCode = json.getInt("version_code");
        detail.downloadUrl = json.optString("download_url");
        detail.detailUrl = json.optString("detail_url");
        detail.events = json.optString("events", "[]");
        detail.categories = json.optString("categories", "[]");
        detail.eventsSetting = json.optString("message");
        detail.eventsExtra = json.optString("message_url");
        detail.listSetting = json.optString("banner_ad");
        detail.listExtra = json.optString("banner_ad_action");
        return detail;
    }
}
