package unnamed;

import kotlin.ranges.RangesKt;

/** Stands in for Kotlin's Int.coerceIn(min, max) (kotlin.ranges.RangesKt). */
public final class MathUtils {
    private MathUtils() {}

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
