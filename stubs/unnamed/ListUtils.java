package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Stands in for Kotlin stdlib list helpers (kotlin.collections.CollectionsKt, Intrinsics.areEqual); hands on to the Kotlin stdlib. */
public final class ListUtils {
    private ListUtils() {}

    public static int collectionSizeOrDefault(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static List listOf(Object item) {
        return CollectionsKt.listOf(item);
    }

    public static List listOfArray(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    public static List asList(Object[] items) {
        return CollectionsKt.listOf(items);
    }
}
