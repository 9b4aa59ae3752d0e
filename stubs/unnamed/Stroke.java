/*
 * Sets an Android Paint to stroke with these values; unlike Compose's Stroke, it takes no path
 * effect.
 */
package unnamed;

/** Stands in for Compose ui-graphics' drawscope.Stroke; mask bits 2, 4, 8 take the default miter, cap and join. */
public final class Stroke extends DrawStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    public Stroke(float width, float miter, int cap, int join, int mask) {
        this.width = width;
        this.miter = (mask & 2) != 0 ? 4.0f : miter;
        this.cap = (mask & 4) != 0 ? 0 : cap;
        this.join = (mask & 8) != 0 ? 0 : join;
    }

    @Override
    void applyTo(android.graphics.Paint paint) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(this.width);
        paint.setStrokeMiter(this.miter);
        paint.setStrokeCap(android.graphics.Paint.Cap.values()[this.cap]);
        paint.setStrokeJoin(android.graphics.Paint.Join.values()[this.join]);
    }
}
