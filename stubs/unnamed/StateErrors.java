package unnamed;

/** Stands in for Kotlin's error("...$value"): throws IllegalStateException(prefix + value). */
public final class StateErrors {
    private StateErrors() {}

    public static void fail(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
