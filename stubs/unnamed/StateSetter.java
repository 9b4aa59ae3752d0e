package unnamed;

/**
 * Stands in for SubcomposeLayoutState's three node setters (Function2 of node and value):
 * kind 0 attaches the state to the root node, 1 sets the composition context, 2 the measure policy.
 */
public final class StateSetter implements Function2 {
    public final SubcomposeLayoutStateHolder holder;
    public final byte kind;

    public StateSetter(SubcomposeLayoutStateHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node, Object value) {
        switch (this.kind) {
            case 0:
                if (this.holder.state == null || this.holder.state.root != node) {
                    this.holder.state = new SubcompositionState((LayoutNode) node, this.holder.reusePolicy);
                }
                break;
            case 1:
                this.holder.requireState().compositionContext = value;
                break;
            default:
                this.holder.requireState().measurePolicy = value;
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
