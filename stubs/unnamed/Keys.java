package unnamed;

/** Stands in for Compose runtime's currentCompositeKeyHash. */
public final class Keys {
    public static int currentHash(UiComposer composer) {
        return Long.hashCode(composer.compoundKeyHash);
    }
}
