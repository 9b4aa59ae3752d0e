package unnamed;

/** Stands in for Compose ui's Modifier.Node: the node a NodeElement makes, kept by the LayoutNode it sits on. */
public abstract class Node {
    /** The layout node this node sits on, set when the modifier is set on it. */
    public LayoutNode layoutNode;
    /** The neighbours in the layout node's chain: parent toward the head (outermost), child toward the tail. */
    public Node parent;
    public Node child;
    /** The kinds of this node (0x400 a focus target) and those of it and every node after it in the chain. */
    public int kindSet;
    public int aggregateChildKindSet;
    public boolean isAttached;
}
