package unnamed;

/** A badge on an item card. */
public final class Option {
    public final String label;
    public final String value;

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
