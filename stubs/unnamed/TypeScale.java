package unnamed;

/** Stands in for material3's Typography: the large and small body styles a text field uses. */
public final class TypeScale {
    public final TextStyleSpec largeStyle;
    public final TextStyleSpec smallStyle;

    public TypeScale(TextStyleSpec largeStyle, TextStyleSpec smallStyle) {
        this.largeStyle = largeStyle;
        this.smallStyle = smallStyle;
    }
}
