// Stand-in for the remote config service: builds a ConfigContainer from a JSON object of values.
package fetch;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainerBuilder {
    public JSONObject configsJson = new JSONObject();

    public ConfigContainer build() throws JSONException {
        return new ConfigContainer(new JSONObject(configsJson.toString()));
    }
}
