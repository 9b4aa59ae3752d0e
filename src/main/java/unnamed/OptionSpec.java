package unnamed;

/** A badge: the field shown and its label. */
public final class OptionSpec {
    public final String key;
    public final String label;

    public OptionSpec(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
