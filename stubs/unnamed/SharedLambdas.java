package unnamed;

/** Stands in for Material3 SingleRowTopAppBar's scrolled-offset block: 0 without a scroll behaviour. */
public final class SharedLambdas implements Thunk {
    public final byte kind;

    public SharedLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return 0f;
    }
}
