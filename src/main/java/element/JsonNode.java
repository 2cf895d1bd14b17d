package element;

import com.google.gson.JsonElement;

/**
 * A node of a JSON tree; toString() gives its JSON text.
 */
public abstract class JsonNode {

    public boolean isJsonNull() {
        return false;
    }

    abstract JsonElement toElement();

    @Override
    public String toString() {
        return toElement().toString();
    }
}
