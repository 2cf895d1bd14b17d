/*
 * An object node whose members keep insertion order through a LinkedHashMap, and which is turned
 * into a Gson JsonObject, recursively, on each call.
 */
package element;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonObjectNode extends JsonNode {

    private final Map<String, JsonNode> members = new LinkedHashMap<>();

    public void add(String name, JsonNode value) {
        // Adding a name that already exists replaces its value but keeps the name at its first
        // position.
        members.put(name, value);
    }

    @Override
    JsonElement toElement() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonNode> member : members.entrySet()) {
            object.add(member.getKey(), member.getValue().toElement());
        }
        return object;
    }
}
