package unnamed;

/** Stands in for Compose runtime's ComposableLambdaImpl as ComposableBlock does, also run as a Function3 (one argument before the composer). */
public final class RememberedLambda extends ComposableBlock implements Function3 {
    RememberedLambda(int key, Object block) {
        super(key, true, block);
    }

    @Override
    public Object invoke(Object first, Object composer, Object changed) {
        return ((Function3) this.block).invoke(first, composer, changed);
    }
}
