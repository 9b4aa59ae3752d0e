// Stands in for Kotlin's StringsKt (R8-renamed j0 isBlank, c0 contains, A0 trim, C0 trimEnd,
// r0 split, P toDoubleOrNull, Z toLongOrNull; parseIntOrNull toIntOrNull; isBlank, trim and
// startsWith also by name); hands on to them. Strings and StringHelpers are this class under
// other names.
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

    public static Double P(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Long Z(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
