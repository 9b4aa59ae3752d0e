package unnamed;

/** Stands in for Kotlin's check/error helpers and protobuf-lite's ensureMutable: each throws. */
public final class Errors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void onImmutableWrite() {
        throw new UnsupportedOperationException();
    }
}
