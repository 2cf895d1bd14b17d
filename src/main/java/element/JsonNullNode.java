/*
 * The JSON null node, kept as one shared instance that reports isJsonNull and converts to Gson's
 * JsonNull.
 */
package element;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public final class JsonNullNode extends JsonNode {

    public static final JsonNullNode INSTANCE = new JsonNullNode();

    /**
     * The private constructor keeps INSTANCE as the only one, so comparing by identity works.
     */
    private JsonNullNode() {
    }

    @Override
    public boolean isJsonNull() {
        return true;
    }

    @Override
    JsonElement toElement() {
        return JsonNull.INSTANCE;
    }
}
