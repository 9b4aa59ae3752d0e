// Stands in for Kotlin's MapsKt.toMap(Iterable<Pair>) and
// Map.toMap() (toStringMap); hands on to them.
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapUtils {
    private MapUtils() {
    }

    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    /** A copy of a JSON object's members (kotlin's Map.toMap()). */
    public static Map toStringMap(ObjectNode object) {
        return MapsKt.toMap(object);
    }
}
