package unnamed;

/** Stands in for Kotlin's outlined throw helpers (as Errors), under the names MainActivity and TypefaceSupport call. */
public final class Failures extends Errors {
    private Failures() {}

    public static void illegalArgument(String message) {
        Errors.fail(message);
    }

    public static void noBranchMatched() {
        Errors.noWhenBranchMatched();
    }
}
