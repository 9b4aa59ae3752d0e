package unnamed;

/** Stands in for Compose ui-geometry Offset.minus on packed offsets (x in the high, y in the low 32 bits). */
public final class OffsetMath {
    private OffsetMath() {}

    public static long minus(long first, long second) {
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) first) - Float.intBitsToFloat((int) second);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
