package unnamed;

/** Stands in for the Compose wrapper that emits column content: a node holding the content's nodes. */
public final class ContentWrappers {
    public static void wrap(Function2 content, Composer composer, int changed) {
        TopBarLayout.node(composer, null, EmptyModifier.INSTANCE, () -> content.invoke(composer, changed));
    }
}
