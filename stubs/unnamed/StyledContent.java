package unnamed;

/** Stands in for material3's supporting-text slot lambda: the content in a colour and style; tag is the merged-lambda selector. */
public final class StyledContent implements Function2 {
    final long color;
    final TextStyleSpec style;
    final Function2 content;
    final byte tag;

    public StyledContent(long color, TextStyleSpec style, Function2 content, byte tag) {
        this.color = color;
        this.style = style;
        this.content = content;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        TypefaceSupport.ProvideColorAndStyle(this.color, this.style, this.content, (UiComposer) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
