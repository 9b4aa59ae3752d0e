// Stands in for Kotlin's RangesKt.coerceIn(float, float, float) (R8-renamed j), Int.coerceIn and
// kotlin.math.roundToLong; hands on to them.
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static float j(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
