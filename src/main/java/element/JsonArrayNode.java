/*
 * An array node that keeps its children in insertion order and turns them into a Gson JsonArray,
 * recursively, each time toElement is called.
 */
package element;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public final class JsonArrayNode extends JsonNode {

    private final List<JsonNode> elements = new ArrayList<>();

    public void add(JsonNode element) {
        elements.add(element);
    }

    @Override
    JsonElement toElement() {
        // A fresh Gson array is built on every call, so children added later show up in the next
        // toString.
        JsonArray array = new JsonArray();
        for (JsonNode element : elements) {
            array.add(element.toElement());
        }
        return array;
    }
}
