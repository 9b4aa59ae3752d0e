package unnamed;

/** Stands in for Material3's TopAppBarLayout measure policy (kept on the node; there is no layout engine). */
public final class BarMeasurePolicy implements LayoutPolicy {
}
