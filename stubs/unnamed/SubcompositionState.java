package unnamed;

/** Stands in for Compose ui's LayoutNodeSubcompositionsState: the root node, its composition context and measure policy. */
public final class SubcompositionState {
    public final LayoutNode root;
    public final ReusePolicy reusePolicy;
    public Object compositionContext;
    public Object measurePolicy;

    public SubcompositionState(LayoutNode root, ReusePolicy reusePolicy) {
        this.root = root;
        this.reusePolicy = reusePolicy;
    }
}
