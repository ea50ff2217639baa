/*
 * Turns a downloaded channel list for ChannelFragment into Channel objects. onRefresh refetches
 * fragment.channelUrl with a new handler. For type "m3u" the response is first tried as a JSON
 * array for ChannelParser; if that fails it is read line by line as a playlist, where tag lines
 * fill the current M3uEntry and a line starting with "http" completes it. Each entry then becomes
 * a Channel whose json holds one link, with request headers appended after "|" and the key stored
 * as "api". Type "custom" goes straight to showCustomChannels; failures hide the list and show the
 * not-available view.
 */
package app.guide;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResponseHandler;
import app.http.Downloader;
import app.parser.ChannelParser;
import app.util.Util;

import app.model.M3uEntry;
import app.model.Channel;

public final class ChannelResponseHandler implements SwipeRefreshLayout.OnRefreshListener, ResponseHandler {
    public final ChannelFragment fragment;
    public ChannelResponseHandler(ChannelFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        // Uses fragment.channelUrl, and onResponse reads fragment.channelType, so both must be set
        // before a refresh.
        Downloader.fetch(fragment.channelUrl, false, null, null, new ChannelResponseHandler(fragment));
    }
    @Override
    public void onResponse(String response, boolean success) {
        if (success) {
            Log.e("Pro Pro Channels Response", response);
            if (fragment.channelType.equals("m3u")) {
                Log.e("Pro Pro Channels Type", "m3u");
                List<M3uEntry> entries;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // If the response parses as a JSON array, the text parsing below is skipped
                    // entirely.
                    entries = ChannelParser.parse(jsonArray);
                } catch (JSONException exception) {
                    entries = new ArrayList<>();
                    // Splits on LF or CRLF line endings.
                    String[] lines = response.split("\r?\n");
                    // A null entry means the next line starts a new one; it is added to the list
                    // at once, so header lines such as "#EXTM3U" land in the first entry and lines
                    // after the last URL still produce an entry with no url.
                    M3uEntry entry = null;
                    for (String line : lines) {
                        if (entry == null) {
                            entry = new M3uEntry();
                            entries.add(entry);
                        }
                        if (line.startsWith("#EXTINF")) {
                            // The name is the last comma-separated piece, e.g. '#EXTINF:-1
                            // tvg-logo="a.png",Sports 1' gives "Sports 1"; a name that itself
                            // holds a comma keeps only its final piece.
                            String[] parts = line.split(",");
                            // The name is the text after the last comma, without surrounding
                            // whitespace.
                            entry.name = parts[parts.length - 1].replaceAll("^\\s+|\\s+$", "");
                            if (line.contains("tvg-logo=")) {
                                // Only the first quoted tvg-logo attribute on the line is used.
                                Pattern pattern = Pattern.compile("tvg-logo=\"([^\"]+)\"");
                                Matcher matcher = pattern.matcher(line);
                                if (matcher.find()) {
                                    entry.logo = matcher.group(1).replaceAll("^\\s+|\\s+$", "");
                                }
                            }
                        } else if (line.startsWith("#KODIPROP:inputstream.adaptive.license_key=")) {
                            String[] keyData = line.split("#KODIPROP:inputstream.adaptive.license_key=");
                            if (keyData.length > 0) {
                                // Splitting on the prefix leaves an empty first element, so the
                                // value after the prefix is element 1.
                                String keyValue = keyData[1];
                                try {
                                    JSONObject jsonKeyValue = new JSONObject(keyValue);
                                    JSONArray keysArray = jsonKeyValue.getJSONArray("keys");
                                    JSONObject firstKey = keysArray.getJSONObject(0);
                                    // The value is JSON with a "keys" array. The first key's
                                    // Base64 kid and k each become hex and are joined with ":".
                                    String hexKey = Util.base64ToHex(firstKey.getString("kid"))
                                            + ":" + Util.base64ToHex(firstKey.getString("k"));
                                    entry.key = hexKey;
                                } catch (JSONException e) {
                                    // A value that is not JSON is kept only if, once trimmed, it
                                    // starts with "http" or contains ":"; otherwise the entry
                                    // keeps no key.
                                    keyValue = keyValue.replaceAll("^\\s+|\\s+$", "");
                                    if (keyValue.startsWith("http") || keyValue.contains(":")) {
                                        entry.key = keyValue;
                                    }
                                }
                            }
                        } else if (line.startsWith("#EXTVLCOPT:http-user-agent=")) {
                            // The limit of 2 keeps everything after the prefix as one string, even
                            // if it holds "=".
                            entry.userAgent = line.split("#EXTVLCOPT:http-user-agent=", 2)[1];
                        } else if (line.startsWith("#EXTVLCOPT:http-referer=")) {
                            entry.referer = line.split("#EXTVLCOPT:http-referer=", 2)[1];
                        } else if (line.startsWith("#EXTVLCOPT:http-referrer=")) {
                            // Both spellings write the same referer field.
                            entry.referer = line.split("#EXTVLCOPT:http-referrer=", 2)[1];
                        } else if (line.startsWith("#EXTVLCOPT:http-origin=")) {
                            entry.origin = line.split("#EXTVLCOPT:http-origin=", 2)[1];
                        } else if (line.startsWith("#EXTHTTP:")) {
                            // A JSON payload gives its "cookie" or "Cookie" value; a payload that
                            // is not JSON is used whole as the cookie.
                            String extHttpData = line.split("#EXTHTTP:", 2)[1];
                            try {
                                JSONObject jsonExtHttp = new JSONObject(extHttpData);
                                if (jsonExtHttp.has("cookie")) {
                                    entry.cookie = jsonExtHttp.getString("cookie");
                                } else if (jsonExtHttp.has("Cookie")) {
                                    entry.cookie = jsonExtHttp.getString("Cookie");
                                }
                            } catch (JSONException e) { entry.cookie = extHttpData; }
                        } else if (line.startsWith("http")) {
                            // The trimmed URL completes the entry, and clearing it makes the next
                            // line start a new one.
                            line = line.replaceAll("^\\s+|\\s+$", "");
                            entry.url = line;
                            entry = null;
                        }
                    }
                }
                ArrayList<Channel> channels = new ArrayList();
                for (M3uEntry entry : entries) {
                    Channel channel = new Channel();
                    channel.name = entry.name;
                    channel.logo = entry.logo;
                    String link = entry.url;
                    String user_agent = entry.userAgent;
                    String referer = entry.referer;
                    String cookie = entry.cookie;
                    String origin = entry.origin;
                    if (link != null && (user_agent != null || cookie != null || referer != null || origin != null)) {
                        link = link.split("\\|")[0];
                        link += cookie != null ? "|cookie=" + cookie : "";
                        link += origin != null ? "&origin=" + origin : "";
                        link += referer != null ? "&referer=" + referer : "";
                        link += user_agent != null ? "&user-agent=" + user_agent : "";
                        // Without a cookie the first appended header starts with "&", and this
                        // turns that first separator into "|", checking origin, referer and
                        // user-agent in the order they were appended.
                        if (!link.contains("|")) {
                            if (link.contains("&origin"))
                                link = link.replaceAll("\\&origin","|origin");
                            else if (link.contains("&referer"))
                                link = link.replaceAll("\\&referer","|referer");
                            else if (link.contains("&user-agent"))
                                link = link.replaceAll("\\&user-agent","|user-agent");
                        }
                    }
                    // Produces {"links":[{"name":"Link 1","link":...,"api":...}]}, with "api" set
                    // to the key or "" when there is none.
                    try {
                        JSONArray linksArray = new JSONArray();
                        JSONObject linkObject = new JSONObject();
                        linkObject.put("name", "Link 1");
                        linkObject.put("link", link);
                        String key = entry.key;
                        linkObject.put("api", key == null ? "" : key);
                        linksArray.put(linkObject);
                        JSONObject json = new JSONObject();
                        json.put("links", linksArray);
                        channel.json = json.toString();
                    } catch (JSONException exception) {  }
                    channel.type = fragment.channelType;
                    channels.add(channel);
                }
                // The spinner stops before either outcome is shown.
                fragment.binding.refreshLayout.setRefreshing(false);
                if (channels.size() > 0) {
                    fragment.showChannels(channels);
                } else {
                    fragment.binding.recyclerView.setVisibility(View.GONE);
                    fragment.binding.notAvailable.setVisibility(View.VISIBLE);
                }
            } else if (fragment.channelType.equals("custom")) {
                Log.e("Pro Pro Channels Type", "not m3u");
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Custom lists are passed as the parsed array without conversion.
                    fragment.showCustomChannels(jsonArray);
                } catch (JSONException exception) {
                    Log.e("Pro JSONException", exception.getMessage());
                    fragment.binding.refreshLayout.setRefreshing(false);
                    fragment.binding.recyclerView.setVisibility(View.GONE);
                    fragment.binding.notAvailable.setVisibility(View.VISIBLE);
                }

            } else {return;}
        } else {
            // A failed download hides the list and shows the not-available view.
            fragment.binding.refreshLayout.setRefreshing(false);
            fragment.binding.recyclerView.setVisibility(View.GONE);
            fragment.binding.notAvailable.setVisibility(View.VISIBLE);
        }
    }
}
