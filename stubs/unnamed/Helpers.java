// Stands in for Kotlin's runtime helper Intrinsics.areEqual under the name the Java files use.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Helpers {
    private Helpers() {
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, int second) {
        return Intrinsics.areEqual(first, Integer.valueOf(second));
    }
}
