// Stands in for kotlinx.serialization.json.JsonArray: a list of nodes, with its backing list open
// as the field `items`.
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class ArrayNode extends AbstractList<JsonNode> implements JsonNode, RandomAccess {
    public final List<JsonNode> items;

    public ArrayNode(List items) {
        this.items = items;
    }

    @Override
    public JsonNode get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
