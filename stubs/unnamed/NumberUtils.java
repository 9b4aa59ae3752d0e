// Stands in for Kotlin's StringsKt.toDoubleOrNull (R8-renamed P); hands on to it.
package unnamed;

import kotlin.text.StringsKt;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static Double P(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
