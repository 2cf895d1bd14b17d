/*
 * Wraps one Gson primitive given at construction, and toElement returns that primitive.
 */
package element;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * A string, boolean or number.
 */
public final class JsonValueNode extends JsonNode {

    private final JsonPrimitive value;

    public JsonValueNode(String value) {
        this.value = new JsonPrimitive(value);
    }

    public JsonValueNode(Boolean value) {
        this.value = new JsonPrimitive(value);
    }

    public JsonValueNode(Number value) {
        this.value = new JsonPrimitive(value);
    }

    @Override
    JsonElement toElement() {
        // The same primitive is returned every time, so every tree built from this node shares it.
        return value;
    }
}
