package unnamed;

/** Stands in for Compose ui-geometry's Rect. */
public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static final Bounds ZERO = new Bounds(0f, 0f, 0f, 0f);

    /** The rect moved by an offset packed as x and y floats (x in the high half). */
    public Bounds translate(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new Bounds(this.left + x, this.top + y, this.right + x, this.bottom + y);
    }
}
