/*
 * Holds the theme: a dark flag, ten colour values, a corner radius and a font name. The
 * no-argument constructor fills every field with fixed values. equals compares the twelve
 * primitive fields with == and the font with Objects.equals. hashCode hashes the same thirteen
 * fields, so equal themes hash alike.
 */
package unnamed;

import java.util.Objects;

/** Colours (ARGB), corner radius and font of the app. */
public final class ThemeSpec {
    public final boolean dark;
    /**
     * Colours are stored as long. An ARGB value with the top bit set is above Integer.MAX_VALUE,
     * and an int would turn it negative.
     */
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long background;
    public final long surface;
    public final long surfaceVariant;
    public final long onSurface;
    public final long onPrimary;
    public final long error;
    public final long outline;
    public final int cornerRadius;
    public final String font;

    /** The theme used when the index has none: the same fallbacks parseAppIndex gives each key. */
    public ThemeSpec() {
        // The arguments follow the full constructor's order: the dark flag, the ten colours from
        // primary to outline, a radius of 14, then the font.
        this(true, 4280472558L, 4281652121L, 4289170426L, 4278322711L, 4279179050L, 4280166715L, 4293060848L, 4278592299L, 4294668677L, 4281549141L, 14, "hud");
    }

    public ThemeSpec(boolean dark, long primary, long secondary, long tertiary, long background, long surface, long surfaceVariant, long onSurface, long onPrimary, long error, long outline, int cornerRadius, String font) {
        this.dark = dark;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.background = background;
        this.surface = surface;
        this.surfaceVariant = surfaceVariant;
        this.onSurface = onSurface;
        this.onPrimary = onPrimary;
        this.error = error;
        this.outline = outline;
        this.cornerRadius = cornerRadius;
        this.font = font;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeSpec)) {
            return false;
        }
        ThemeSpec other = (ThemeSpec) obj;
        // Each comparison is exact, so themes that differ in a single colour value are not equal.
        return dark == other.dark
                && primary == other.primary
                && secondary == other.secondary
                && tertiary == other.tertiary
                && background == other.background
                && surface == other.surface
                && surfaceVariant == other.surfaceVariant
                && onSurface == other.onSurface
                && onPrimary == other.onPrimary
                && error == other.error
                && outline == other.outline
                && cornerRadius == other.cornerRadius
                && Objects.equals(font, other.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dark, primary, secondary, tertiary, background, surface, surfaceVariant, onSurface, onPrimary, error, outline, cornerRadius, font);
    }
}
