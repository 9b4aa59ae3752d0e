package unnamed;

/** Stands in for Compose ui's materializeModifier (no composed modifiers here) and Kotlin's Intrinsics.areEqual. */
public final class Helpers {
    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        return modifier;
    }

    public static boolean equal(Object first, int second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, Integer.valueOf(second));
    }
}
