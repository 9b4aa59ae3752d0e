package unnamed;

/** A bar of the hero card. */
public final class BarSpec {
    public final String label;
    public final String value;
    public final String cap;
    public final String rate;
    public final String color;

    public BarSpec(String label, String value, String cap, String rate, String color) {
        this.label = label;
        this.value = value;
        this.cap = cap;
        this.rate = rate;
        this.color = color;
    }
}
