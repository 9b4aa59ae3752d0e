package unnamed;

/** Stands in for material3's trailing-icon slot lambda: the icon inside its content colour. */
public final class TrailingIconContent implements Function2 {
    final long color;
    final Function2 icon;

    public TrailingIconContent(long color, Function2 icon) {
        this.color = color;
        this.icon = icon;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        TypefaceSupport.ProvideContentColor(this.color, this.icon, (UiComposer) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
