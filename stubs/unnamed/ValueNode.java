// Stands in for kotlinx.serialization.json.JsonPrimitive: its content, and whether it is a string.
package unnamed;

import kotlinx.serialization.json.JsonPrimitive;

/**
 * Unlike the real JsonPrimitive, this is not itself a JsonElement; it wraps one and delegates to
 * it.
 */
public class ValueNode implements JsonNode {
    public final JsonPrimitive primitive;

    public ValueNode(JsonPrimitive primitive) {
        this.primitive = primitive;
    }

    public final boolean isString() {
        return primitive.isString();
    }

    public final String getContent() {
        return primitive.getContent();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ValueNode && primitive.equals(((ValueNode) obj).primitive);
    }

    @Override
    public int hashCode() {
        return primitive.hashCode();
    }

    @Override
    public String toString() {
        return primitive.toString();
    }
}
