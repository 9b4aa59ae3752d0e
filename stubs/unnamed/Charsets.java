package unnamed;

/** Stands in for protobuf-lite's Internal.UTF_8. */
public final class Charsets {
    public static final java.nio.charset.Charset DEFAULT = java.nio.charset.StandardCharsets.UTF_8;
}
