// Stands in for kotlinx.serialization.json.JsonElement under the name the Java files use.
// The tree is made from the real kotlinx elements by of(); ObjectNode, ArrayNode, ValueNode and
// NullNode stand in for JsonObject, JsonArray, JsonPrimitive and JsonNull.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public interface JsonNode {
    /** The node for a kotlinx element, its members turned into nodes the same way. */
    static JsonNode of(JsonElement element) {
        if (element instanceof JsonObject) {
            LinkedHashMap<String, JsonNode> content = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                content.put(entry.getKey(), of(entry.getValue()));
            }
            return new ObjectNode(content);
        }
        if (element instanceof JsonArray) {
            ArrayList<JsonNode> items = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                items.add(of(item));
            }
            return new ArrayNode(items);
        }
        if (element instanceof JsonNull) {
            return NullNode.INSTANCE;
        }
        return new ValueNode((JsonPrimitive) element);
    }
}
