// Stands in for Kotlin's throw of NoWhenBranchMatchedException (an exhaustive when with no match).
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class NoWhenBranch {
    private NoWhenBranch() {
    }

    public static void d() {
        throw new NoWhenBranchMatchedException();
    }
}
