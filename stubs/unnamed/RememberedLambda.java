package unnamed;

/** Stands in for Compose runtime's ComposableLambdaImpl: a remembered composable block, run as a Function2 or Function3. */
public final class RememberedLambda implements Function2, Function3 {
    public final int key;
    Object block;

    RememberedLambda(int key, Object block) {
        this.key = key;
        this.block = block;
    }

    @Override
    public Object h(Object composer, Object changed) {
        return ((Function2) this.block).h(composer, changed);
    }

    @Override
    public Object g(Object first, Object composer, Object changed) {
        return ((Function3) this.block).g(first, composer, changed);
    }
}
