package unnamed;

/** Stands in for Compose ui-text's TextStyle, reduced to the colour that is read (Color.Unspecified when unset). */
public class TextStyleSpec {
    private final long color;

    public TextStyleSpec(long color) {
        this.color = color;
    }

    public long color() {
        return this.color;
    }
}
