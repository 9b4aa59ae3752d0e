// Stands in for kotlinx.serialization.json.JsonNull.
package unnamed;

import kotlinx.serialization.json.JsonNull;

public final class NullNode extends ValueNode {
    public static final NullNode INSTANCE = new NullNode();

    private NullNode() {
        // Wraps the library's JsonNull.
        super(JsonNull.INSTANCE);
    }
}
