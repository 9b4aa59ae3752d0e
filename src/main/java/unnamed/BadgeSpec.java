package unnamed;

/** A tab badge shown while its condition holds on a screen's data. */
public final class BadgeSpec {
    public final String screen;
    public final String when;

    public BadgeSpec(String screen, String when) {
        this.screen = screen;
        this.when = when;
    }
}
