package unnamed;

/**
 * Stands in for material3's decorated-label slot lambda: the label runs in the large style before
 * half its progress and in the small one after (no style lerp), its text colour overridden by the
 * animated style colour when asked, inside the animated content colour.
 */
public final class LabelContent implements Function2 {
    final TextStyleSpec largeStyle;
    final TextStyleSpec smallStyle;
    final AnimatedValue progress;
    final AnimatedValue contentColor;
    final boolean overrideColor;
    final AnimatedValue styleColor;
    final Function3 label;
    final LabelState scope;

    public LabelContent(TextStyleSpec largeStyle, TextStyleSpec smallStyle, AnimatedValue progress, AnimatedValue contentColor,
            boolean overrideColor, AnimatedValue styleColor, Function3 label, LabelState scope) {
        this.largeStyle = largeStyle;
        this.smallStyle = smallStyle;
        this.progress = progress;
        this.contentColor = contentColor;
        this.overrideColor = overrideColor;
        this.styleColor = styleColor;
        this.label = label;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        TextStyleSpec style = (Float) this.progress.getValue() < 0.5f ? this.largeStyle : this.smallStyle;
        if (this.overrideColor) {
            style = new TextStyleSpec(((Color) this.styleColor.getValue()).value);
        }
        DecorationLayouts.provideColorAndStyle(((Color) this.contentColor.getValue()).value, style,
                (c, ch) -> this.label.invoke(this.scope, c, 0), (UiComposer) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
