package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Stands in for Kotlin's Iterable.toSet() and Iterable.take(n) (kotlin.collections.CollectionsKt). */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }
}
