package unnamed;

/** Stands in for Compose runtime's ComposableLambdaImpl: a keyed composable block, run as (composer, changed). */
public class ComposableBlock implements Function2 {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ComposableBlock(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) this.block).invoke(composer, changed);
    }
}
