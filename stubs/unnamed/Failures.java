package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stands in for Kotlin's outlined throw helpers (require failures and the exhaustive-when fallback). */
public final class Failures {
    private Failures() {}

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
