package unnamed;

/** A value shown in the app header. */
public final class HeaderItem {
    public final String label;
    public final String value;
    public final String rate;
    public final String cap;
    public final String of;

    public HeaderItem(String label, String value, String rate, String cap, String of) {
        this.label = label;
        this.value = value;
        this.rate = rate;
        this.cap = cap;
        this.of = of;
    }
}
