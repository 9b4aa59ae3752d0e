package unnamed;

/** Stands in for Compose foundation's maybeCachedBoxMeasurePolicy. */
public final class Boxes {
    public static BoxPolicy policy(Object alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(alignment, propagateMinConstraints);
    }

    /** Box(modifier) with no content: a node with the modifier. */
    public static void box(Modifier modifier, UiComposer composer, int changed) {
        TopBarLayout.node(composer, policy(Alignments.START, false), modifier, () -> { });
    }
}
