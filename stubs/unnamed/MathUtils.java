// Stands in for Kotlin's RangesKt.coerceIn(float, float, float) (as clamp), Int.coerceIn and
// kotlin.math.roundToLong, hands on to them, and for ViewTreeSavedStateRegistryOwner.get.
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** ViewTreeSavedStateRegistryOwner.get. */
    public static Object findSavedStateOwner(android.view.View view) {
        return ViewTreeLookup.find(view, online.elrevo.app.R.id.view_tree_saved_state_registry_owner);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
