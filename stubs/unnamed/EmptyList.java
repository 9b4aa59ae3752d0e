// Stands in for kotlin.collections.EmptyList (its instance as the field f).
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyList {
    public static final List f = CollectionsKt.emptyList();

    private EmptyList() {
    }
}
