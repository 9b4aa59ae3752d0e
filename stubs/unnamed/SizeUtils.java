package unnamed;

/** Stands in for Compose ui-geometry's Size.minDimension on a packed size. */
public final class SizeUtils {
    public static float minDim(long size) {
        return Math.min(Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) size));
    }
}
