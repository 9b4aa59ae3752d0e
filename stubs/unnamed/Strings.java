// Stands in for Kotlin's text functions (kotlin.text.StringsKt, as StringUtils) under the name the files use.
package unnamed;

import kotlin.text.StringsKt;

public final class Strings extends StringUtils {
    private Strings() {
    }

    public static boolean hasMatch(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String take(String text, int n) {
        return StringsKt.take(text, n);
    }
}
