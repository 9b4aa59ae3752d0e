package unnamed;

/** Stands in for the compiler's restart lambda of TypefaceSupport.ProvideContentColor. */
public final class ContentColorRestart implements Function2 {
    final long color;
    final Function2 content;
    final int changed;

    public ContentColorRestart(long color, Function2 content, int changed) {
        this.color = color;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        TypefaceSupport.ProvideContentColor(this.color, this.content, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
