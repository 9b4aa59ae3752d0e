package unnamed;

import java.util.List;

/** Stands in for Kotlin's Intrinsics.areEqual and listOf(vararg); hands on to the Kotlin stdlib. */
public final class ListUtils {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static List asList(Object[] items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }

    /** Kotlin's firstOrNull. */
    public static Object elementOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
