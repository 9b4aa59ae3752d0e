package unnamed;

/** Stands in for Kotlin's throw IllegalArgumentException("...$value") idiom. */
public final class ArgumentErrors {
    private ArgumentErrors() {}

    public static void fail(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
