// Stands in for Kotlin's runtime helper Intrinsics.areEqual (as ListUtils) under the name the Java files use.
package unnamed;

public final class Helpers extends ListUtils {
    private Helpers() {
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, int second) {
        return areEqual(first, Integer.valueOf(second));
    }
}
