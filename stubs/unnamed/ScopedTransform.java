package unnamed;

/** Stands in for Compose ui-graphics' DrawTransform bound to a DrawContext (asDrawTransform). */
public final class ScopedTransform {
    public final DrawContext target;

    public ScopedTransform(DrawContext target) {
        this.target = target;
    }

    /** DrawTransform.scale(scale, scale, pivot): scales the target's canvas around a pivot packed as x and y floats. */
    public void scale(float scale, long pivot) {
        this.target.getCanvas().canvas.scale(scale, scale, Float.intBitsToFloat((int) (pivot >> 32)), Float.intBitsToFloat((int) pivot));
    }
}
