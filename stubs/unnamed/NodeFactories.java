package unnamed;

/** Stands in for Compose ui's ComposeUiNode.Constructor: makes a LayoutNode. */
public final class NodeFactories {
    public static final Lambda0 CREATE = LayoutNode::new;
}
