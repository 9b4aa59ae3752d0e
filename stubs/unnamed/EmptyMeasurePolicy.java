package unnamed;

/** Stands in for Compose foundation's SpacerMeasurePolicy: a leaf that places nothing (there is no layout engine). */
public final class EmptyMeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    private EmptyMeasurePolicy() {}
}
