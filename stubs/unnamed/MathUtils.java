package unnamed;

/** Stands in for kotlin.math.roundToLong; hands on to the Kotlin stdlib. */
public final class MathUtils {
    public static long roundToLong(double value) {
        return kotlin.math.MathKt.roundToLong(value);
    }
}
