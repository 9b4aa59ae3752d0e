package unnamed;

/** Stands in for ExpandedPanelContent's generated restart block: renders the same spec again. */
public final class RestartLambdas implements Function2 {
    public final byte kind;
    public final int changed;
    public final ExpandedPanelContent target;
    public final TopBarSpec spec;

    public RestartLambdas(byte kind, int changed, ExpandedPanelContent target, TopBarSpec spec) {
        this.kind = kind;
        this.changed = changed;
        this.target = target;
        this.spec = spec;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        this.target.render(this.spec, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
