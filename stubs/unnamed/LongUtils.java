package unnamed;

import kotlin.text.StringsKt;

/** Stands in for Kotlin's String.startsWith(prefix, ignoreCase) (kotlin.text.StringsKt). */
public final class LongUtils {
    private LongUtils() {}

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
