package unnamed;

/** Stands in for Compose ui's MeasurePolicy (kept on the node; there is no layout engine). */
public interface LayoutPolicy {
}
