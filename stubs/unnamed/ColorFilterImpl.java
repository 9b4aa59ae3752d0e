package unnamed;

/** Stands in for Compose ui-graphics' BlendModeColorFilter (tint with src-in). */
public final class ColorFilterImpl extends ColorFilter {
    public final long color;

    public ColorFilterImpl(long color) {
        this.color = color;
    }

    @Override
    public android.graphics.ColorFilter platform() {
        // Compose's BlendModeColorFilter takes any blend mode; this one is fixed at src-in.
        return new android.graphics.PorterDuffColorFilter(Color.toArgb(this.color), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorFilterImpl && ((ColorFilterImpl) other).color == this.color;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.color);
    }
}
