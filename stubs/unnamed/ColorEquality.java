package unnamed;

/** Stands in for Compose ui-graphics' Color equality on packed colours (Color.equals-impl0). */
public final class ColorEquality {
    private ColorEquality() {}

    public static boolean equal(long first, long second) {
        return first == second;
    }
}
