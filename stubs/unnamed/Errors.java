/*
 * Each method throws at once, so none ever returns to its caller.
 */
package unnamed;

/** Stands in for Kotlin's check/require/error helpers, NoWhenBranchMatchedException and protobuf-lite's ensureMutable: each throws. */
public class Errors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void onImmutableWrite() {
        throw new UnsupportedOperationException();
    }
}
