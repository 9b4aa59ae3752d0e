package unnamed;

/** Stands in for Compose runtime's compound-key-hash set helper and Kotlin's hash and StringBuilder outlines. */
public final class Support {
    /** Remembers the hash and sets it on the node being emitted. */
    public static void updateHash(int remembered, UiComposer composer, int hash, HashSetter setter) {
        composer.updateRememberedValue(remembered);
        Updaters.set(setter, composer, hash);
    }

    /** (accumulated + hash of value) * factor */
    public static int hashStep(float value, int accumulated, int factor) {
        return (accumulated + Float.hashCode(value)) * factor;
    }

    public static StringBuilder builderOf(String a, float b, String c, float d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
