/*
 * Turns a JSON array into M3uEntry objects, one per element in order. "name" and "url" are
 * required, so one element missing either throws JSONException and no list is returned; the other
 * fields fall back to null when absent.
 */
package app.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.M3uEntry;

/** Reads an m3u source served as JSON: an array of entries with the playlist's fields. */
public final class ChannelParser {
    private ChannelParser() {}

    public static List<M3uEntry> parse(JSONArray array) throws JSONException {
        List<M3uEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            M3uEntry entry = new M3uEntry();
            entry.name = item.getString("name");
            entry.url = item.getString("url");
            // A null fallback keeps absent fields null rather than empty strings.
            entry.logo = item.optString("logo", null);
            entry.key = item.optString("key", null);
            entry.userAgent = item.optString("user_agent", null);
            entry.referer = item.optString("referer", null);
            entry.origin = item.optString("origin", null);
            entry.cookie = item.optString("cookie", null);
            entries.add(entry);
        }
        return entries;
    }
}
