package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public final class Util {
    private Util() {}

    /** A category element is Base64 of its JSON text; text that is not Base64 fails as bad JSON. */
    public static String decode(String encoded) throws JSONException {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new JSONException("Not Base64: " + encoded);
        }
    }

    /** A ClearKey kid or key, in the URL-safe Base64 of a JSON web key, as lower-case hex. */
    public static String base64ToHex(String encoded) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Base64.decode(encoded, Base64.URL_SAFE)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
