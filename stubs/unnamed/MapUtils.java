// Stands in for Kotlin's MapsKt.toMap(Iterable<Pair>) (R8-renamed G); hands on to it.
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapUtils {
    private MapUtils() {
    }

    public static Map G(List pairs) {
        return MapsKt.toMap(pairs);
    }
}
