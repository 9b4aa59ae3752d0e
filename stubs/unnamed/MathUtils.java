// Stands in for Kotlin's RangesKt.coerceIn(float, float, float) (R8-renamed j); hands on to it.
package unnamed;

import kotlin.ranges.RangesKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static float j(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
