package unnamed;

/** Stands in for Material3 SingleRowTopAppBar's derived container colour block; unscrolled, it is the container colour. */
public final class BarColorLambdas implements Lambda0 {
    public final TopBarSpec spec;
    public final byte kind;

    public BarColorLambdas(TopBarSpec spec, byte kind) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new Color(this.spec.colors.containerColor);
    }
}
