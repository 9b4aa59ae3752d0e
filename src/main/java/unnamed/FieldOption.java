package unnamed;

/** One choice of an enum field. */
public final class FieldOption {
    public final String value;
    public final String label;

    public FieldOption(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
