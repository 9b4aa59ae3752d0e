// Stands in for Kotlin's CollectionsKt.listOf (as listOf, listOfArray, asList), Intrinsics.areEqual,
// collectionSizeOrDefault, throwUninitializedPropertyAccessException, CollectionsKt.take,
// joinToString with defaults (limit and truncation dropped; a null prefix or postfix is the
// default "") and toSet; hands on to them.
// CollectionUtils is this class under another name.
package unnamed;

import java.util.ArrayList;

import kotlin.UninitializedPropertyAccessException;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class ListUtils {
    ListUtils() {
    }

    public static String joinToString(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(elements, separator, prefix != null ? prefix : "", postfix != null ? postfix : "", -1, "...", transform);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static List asList(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    /** Kotlin's lateinit failure. */
    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    /** Kotlin's firstOrNull. */
    public static Object elementOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static int collectionSizeOrDefault(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static List listOf(Object item) {
        return CollectionsKt.listOf(item);
    }

    public static List listOfArray(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    /** CollectionsKt.plus(Collection, Iterable) into a new ArrayList. */
    public static ArrayList plus(List first, List second) {
        ArrayList out = new ArrayList(first);
        out.addAll(second);
        return out;
    }
}
