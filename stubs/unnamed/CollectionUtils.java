// Stands in for Kotlin's CollectionsKt.take (R8-renamed s0) and joinToString with defaults (j0,
// limit and truncation dropped; a null prefix or postfix is the default ""), also as take, and
// toSet; hands on to them.
package unnamed;

import java.util.Set;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List s0(Iterable elements, int n) {
        return CollectionsKt.take(elements, n);
    }

    public static String j0(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(elements, separator, prefix != null ? prefix : "", postfix != null ? postfix : "", -1, "...", transform);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }
}
