package unnamed;

/** Stands in for the Material3 holder of a content block run with a provided content colour. */
public final class ColoredContent {
    public final Object content;

    public ColoredContent(Object content) {
        this.content = content;
    }
}
