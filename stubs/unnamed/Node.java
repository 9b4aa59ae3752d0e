package unnamed;

/** Stands in for Compose ui's Modifier.Node: the node a NodeElement makes, kept by the LayoutNode it sits on. */
public abstract class Node {
    /** The layout node this node sits on, set when the modifier is set on it. */
    public LayoutNode layoutNode;
}
