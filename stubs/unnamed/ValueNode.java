// Stands in for kotlinx.serialization.json.JsonPrimitive: b() is its content, d() tells whether it
// is a string.
package unnamed;

import kotlinx.serialization.json.JsonPrimitive;

public class ValueNode implements JsonNode {
    public final JsonPrimitive primitive;

    public ValueNode(JsonPrimitive primitive) {
        this.primitive = primitive;
    }

    public final String b() {
        return primitive.getContent();
    }

    public final boolean d() {
        return primitive.isString();
    }

    /** d() under the name InternalUiUtils uses. */
    public final boolean isString() {
        return d();
    }

    /** b() under the name InternalUiUtils uses. */
    public final String getContent() {
        return b();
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
