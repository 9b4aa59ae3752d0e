package unnamed;

/** Stands in for material3's Typography: the large and small body styles a text field uses, and the header, detail, label and body styles of a card. */
public final class TypeScale {
    public final TextStyleSpec largeStyle;
    public final TextStyleSpec smallStyle;
    public TextStyleSpec headerStyle = new TextStyleSpec(Color.Unspecified);
    public TextStyleSpec detailStyle = new TextStyleSpec(Color.Unspecified);
    public TextStyleSpec labelStyle = new TextStyleSpec(Color.Unspecified);
    public TextStyleSpec bodyStyle = new TextStyleSpec(Color.Unspecified);

    public TypeScale(TextStyleSpec largeStyle, TextStyleSpec smallStyle) {
        this.largeStyle = largeStyle;
        this.smallStyle = smallStyle;
    }
}
