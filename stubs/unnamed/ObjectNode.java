// Stands in for kotlinx.serialization.json.JsonObject: a map of member nodes, with its backing
// map open as the field `content`.
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class ObjectNode extends AbstractMap<String, JsonNode> implements JsonNode {
    public final Map<String, JsonNode> content;

    public ObjectNode(Map content) {
        this.content = content;
    }

    @Override
    public Set<Map.Entry<String, JsonNode>> entrySet() {
        return content.entrySet();
    }

    @Override
    public JsonNode get(Object key) {
        return content.get(key);
    }
}
