// Stands in for kotlin.collections.EmptySet (its instance as the field f).
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class EmptySet {
    public static final Set f = SetsKt.emptySet();

    private EmptySet() {
    }
}
