// Stands in for Kotlin's StringsKt.toLongOrNull (R8-renamed Z); hands on to it.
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
