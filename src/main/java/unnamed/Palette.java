package unnamed;

/** The colours a card is drawn in (Compose colours as longs). */
public final class Palette {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long error;
    public final long surface;
    public final long surfaceVariant;
    public final long onSurface;
    public final long onSurfaceVariant;

    public Palette(long primary, long secondary, long tertiary, long error, long surface, long surfaceVariant, long onSurface, long onSurfaceVariant) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.error = error;
        this.surface = surface;
        this.surfaceVariant = surfaceVariant;
        this.onSurface = onSurface;
        this.onSurfaceVariant = onSurfaceVariant;
    }

    /** The index theme's colours; its outline colour stands for the muted text colour. */
    public static Palette of(ThemeSpec theme) {
        return new Palette(theme.primary, theme.secondary, theme.tertiary, theme.error, theme.surface, theme.surfaceVariant, theme.onSurface, theme.outline);
    }
}
