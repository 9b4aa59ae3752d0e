package unnamed;

/** Stands in for Compose ui's invalidateDraw(node): asks the host showing the node to redraw. */
public final class DrawInvalidation {
    public static void invalidateDraw(Node node) {
        if (node.layoutNode != null && node.layoutNode.owner != null) {
            node.layoutNode.owner.invalidate();
        }
    }
}
