package unnamed;

/** Stands in for Compose ui's invalidateMeasurement(node): asks the host showing the node for a new layout. */
public final class LayoutInvalidation {
    public static void invalidateMeasurement(Node node) {
        if (node.layoutNode != null && node.layoutNode.owner != null) {
            node.layoutNode.owner.requestLayout();
        }
    }
}
