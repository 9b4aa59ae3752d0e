// Stands in for Kotlin's StringsKt (R8-renamed j0 isBlank, c0 contains, A0 trim, C0 trimEnd,
// r0 split, parseIntOrNull toIntOrNull; isBlank also by name); hands on to them.
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public class StringUtils {
    StringUtils() {
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static boolean j0(String text) {
        return StringsKt.isBlank(text);
    }

    public static boolean c0(String text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static CharSequence A0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String C0(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static List<String> r0(String text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
