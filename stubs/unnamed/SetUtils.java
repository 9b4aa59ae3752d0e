// Stands in for Kotlin's SetsKt.plus(Set, Iterable) (R8-renamed L); hands on to it.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetUtils {
    private SetUtils() {
    }

    public static Set L(Set set, Iterable elements) {
        return SetsKt.plus(set, elements);
    }
}
