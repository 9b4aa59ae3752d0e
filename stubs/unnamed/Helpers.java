package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Stands in for Compose ui's materializeModifier (no composed modifiers here) and Kotlin's Intrinsics.areEqual. */
public final class Helpers {
    private Helpers() {
    }

    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        return modifier;
    }

    public static boolean equal(Object first, int second) {
        return Intrinsics.areEqual(first, Integer.valueOf(second));
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
