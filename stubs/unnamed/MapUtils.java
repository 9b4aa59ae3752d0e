package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Stands in for Kotlin's Iterable<Pair>.toMap() (kotlin.collections.MapsKt). */
public final class MapUtils {
    private MapUtils() {}

    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }
}
