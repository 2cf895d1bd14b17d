/*
 * Serializes and parses objects with one lazily built Gson whose options come from a static map of
 * named flags. configure stores a flag and drops the cached Gson, so the next toJson or fromJson
 * call rebuilds it from every stored flag.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON over Gson. The settings are shared by all JsonHelpers; a name that is not known is kept and
 * changes nothing.
 */
public class JsonHelper {

    private static final String SERIALIZE_NULLS = "serializeNulls";
    private static final String HTML_ESCAPING = "htmlEscaping";

    private static final Map<String, Boolean> settings = new HashMap<>();
    private static Gson gson;

    public static synchronized void configure(String name, boolean value) {
        settings.put(name, value);
        // Dropping the cache is what makes the change take effect: the next gson() call rebuilds
        // from the whole map.
        gson = null;
    }

    private static synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            if (Boolean.TRUE.equals(settings.get(SERIALIZE_NULLS))) {
                builder.serializeNulls();
            }
            // Only an explicit false disables escaping; a missing key keeps Gson's default of
            // escaping HTML characters.
            if (Boolean.FALSE.equals(settings.get(HTML_ESCAPING))) {
                builder.disableHtmlEscaping();
            }
            gson = builder.create();
        }
        return gson;
    }

    public String toJson(Object object) {
        return gson().toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson().fromJson(json, classOfT);
    }
}
