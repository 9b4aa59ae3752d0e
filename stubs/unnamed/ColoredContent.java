package unnamed;

/** Keeps a content block to run with a provided content colour. */
public final class ColoredContent {
    public final Object content;

    public ColoredContent(Object content) {
        this.content = content;
    }
}
