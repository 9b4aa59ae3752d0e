package unnamed;

/**
 * Stands in for Compose ui's Composer.materialize: composed modifier elements are replaced by what
 * they compose to. The stand-in has no composed elements, so a modifier is already materialized.
 */
public final class ComposeHelpers {
    private ComposeHelpers() {}

    public static Modifier materialize(UiComposer composer, Modifier modifier) {
        return modifier;
    }
}
