package unnamed;

/** Stands in for the compiler's restart lambda of TypefaceSupport.ProvideSaveableState; tag is the merged-lambda selector. */
public final class SaveableStateRestart implements Function2 {
    final RememberedLambda content;
    final int changed;
    final byte tag;

    public SaveableStateRestart(RememberedLambda content, int changed, byte tag) {
        this.content = content;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        TypefaceSupport.ProvideSaveableState(this.content, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
