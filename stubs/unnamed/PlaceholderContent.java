package unnamed;

/** Stands in for material3's placeholder slot lambda: the placeholder in its colour at the animated alpha. */
public final class PlaceholderContent implements Function2 {
    final AnimatedValue alpha;
    final long color;
    final TextStyleSpec style;
    final Function2 placeholder;

    public PlaceholderContent(AnimatedValue alpha, long color, TextStyleSpec style, Function2 placeholder) {
        this.alpha = alpha;
        this.color = color;
        this.style = style;
        this.placeholder = placeholder;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        DecorationLayouts.provideColorAndStyle(Color.withAlpha((Float) this.alpha.getValue(), this.color), this.style, this.placeholder,
                (UiComposer) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
