package unnamed;

/** Stands in for Compose's packed value-class equality (Color.equals-impl0). */
public final class PackedValues {
    public static boolean areEqual(long first, long second) {
        return first == second;
    }
}
