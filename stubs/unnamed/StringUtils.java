package unnamed;

import kotlin.text.StringsKt;

/** Stands in for the Kotlin stdlib string helpers (kotlin.text.StringsKt) under the name the Java files call. */
public final class StringUtils {
    private StringUtils() {}

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
