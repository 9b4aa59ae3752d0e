// Stands in for kotlin.collections.EmptyMap (its instance).
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class DefaultGrid {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private DefaultGrid() {
    }
}
