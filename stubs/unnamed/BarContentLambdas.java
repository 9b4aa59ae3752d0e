package unnamed;

/** Stands in for Material3 SingleRowTopAppBar's actions row block: a row node holding the spec's actions. */
public final class BarContentLambdas implements Function2 {
    public final TopBarSpec spec;
    public final byte kind;

    public BarContentLambdas(TopBarSpec spec, byte kind) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        TopBarLayout.node((UiComposer) composer, null, EmptyModifier.INSTANCE, () -> {
            if (this.spec.actions != null) {
                this.spec.actions.invoke(composer, 0);
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
