package unnamed;

/** Stands in for Compose foundation's maybeCachedBoxMeasurePolicy. */
public final class Boxes {
    public static BoxPolicy policy(Object alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(alignment, propagateMinConstraints);
    }
}
