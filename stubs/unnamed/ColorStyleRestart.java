package unnamed;

/** Stands in for the compiler's restart lambda of TypefaceSupport.ProvideColorAndStyle. */
public final class ColorStyleRestart implements Function2 {
    final long color;
    final TextStyleSpec style;
    final Function2 content;
    final int changed;

    public ColorStyleRestart(long color, TextStyleSpec style, Function2 content, int changed) {
        this.color = color;
        this.style = style;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        TypefaceSupport.ProvideColorAndStyle(this.color, this.style, this.content, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
