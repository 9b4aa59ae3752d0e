package unnamed;

/** Stands in for Compose ui's SemanticsNode: the outermost semantics modifier node of a layout node with its config. */
public final class SemanticsNodeRef {
    public final Node outerSemanticsNode;
    public final boolean mergingEnabled;
    public final LayoutNode layoutNode;
    public final SemanticsConfig unmergedConfig;

    public SemanticsNodeRef(Node outerSemanticsNode, boolean mergingEnabled, LayoutNode layoutNode, SemanticsConfig unmergedConfig) {
        this.outerSemanticsNode = outerSemanticsNode;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.unmergedConfig = unmergedConfig;
    }
}
