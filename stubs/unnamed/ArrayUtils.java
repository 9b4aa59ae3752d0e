package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Stands in for Kotlin's setOf(vararg) (kotlin.collections.SetsKt). */
public final class ArrayUtils {
    private ArrayUtils() {}

    public static Set setOf(Object[] items) {
        return SetsKt.setOf(items);
    }
}
