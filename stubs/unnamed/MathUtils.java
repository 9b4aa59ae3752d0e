package unnamed;

import kotlin.ranges.RangesKt;

/** Stands in for kotlin.math.roundToLong and Int.coerceIn(min, max); hands on to the Kotlin stdlib. */
public final class MathUtils {
    private MathUtils() {}

    public static long roundToLong(double value) {
        return kotlin.math.MathKt.roundToLong(value);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
