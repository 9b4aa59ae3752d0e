// Stands in for kotlinx.serialization.json's JsonPrimitive(Number) factory (R8-renamed a), giving
// the node of the real primitive.
package unnamed;

import kotlinx.serialization.json.JsonElementKt;

public final class DurationValues {
    private DurationValues() {
    }

    public static ValueNode a(long value) {
        return new ValueNode(JsonElementKt.JsonPrimitive(value));
    }
}
