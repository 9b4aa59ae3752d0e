// Stands in for Kotlin's SetsKt.plus(Set, Iterable), hands on to it, and for
// ViewTreeLifecycleOwner.get.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetUtils {
    private SetUtils() {
    }

    public static Set plus(Set set, Iterable elements) {
        return SetsKt.plus(set, elements);
    }

    /** ViewTreeLifecycleOwner.get. */
    public static Object findLifecycleOwner(android.view.View view) {
        return ViewTreeLookup.find(view, online.elrevo.app.R.id.view_tree_lifecycle_owner);
    }
}
