package unnamed;

/** An empty JSON array: only its title is shown. */
public final class TextSection extends Section {
    public final String title;

    public TextSection(String title) {
        this.title = title;
    }
}
