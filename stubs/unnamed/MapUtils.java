package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Stands in for Kotlin's Iterable<Pair>.toMap() and Map.toMap() (kotlin.collections.MapsKt). */
public final class MapUtils {
    private MapUtils() {}

    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    /** A copy of a JSON object's members (kotlin's Map.toMap()). */
    public static Map toStringMap(ObjectNode object) {
        return MapsKt.toMap(object);
    }
}
