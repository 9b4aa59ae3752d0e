// Stands in for Kotlin's StringsKt.toLongOrNull (R8-renamed Z) and String.startsWith(prefix,
// ignoreCase); hands on to them.
package unnamed;

import kotlin.text.StringsKt;

public final class LongUtils {
    private LongUtils() {
    }

    public static Long Z(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
