/*
 * Declares a drawing surface: rectangle, oval, arc, circle, line, path and image drawing,
 * clipping, and translate, scale, matrix and save or restore state calls. The static helper turns
 * a Bounds into a rectangle clip.
 */
package unnamed;

public interface CanvasOps {
    /**
     * Passes the four edges of b to clipRect in left, top, right, bottom order with op 1; b must
     * be non-null or reading its fields throws.
     */
    public static void clipToRect(CanvasOps canvas, Bounds b) {
        canvas.clipRect(b.left, b.top, b.right, b.bottom, 1);
    }

    public void drawRect(float left, float top, float right, float bottom, PaintConfig paint);

    public void drawPath(ImageData path, PaintConfig paint);

    public void scale(float sx, float sy);

    public void drawImageOffset(ImageData image, long offset, long size, long dstOffset, PaintConfig paint);

    public void setStrokeWidth(float width);

    public void drawLine(long start, long end, PaintConfig paint);

    public void drawBrushPath(ShapePath path, PaintConfig paint);

    /**
     * The op code is an int chosen by the caller; clipToRect passes 1.
     */
    public void clipRect(float left, float top, float right, float bottom, int op);

    public void translate(float dx, float dy);

    public void drawOval(float left, float top, float right, float bottom, PaintConfig paint);

    public void restore();

    public void drawRectOf(Bounds rect, PaintConfig paint);

    public void save();

    public void saveLayerEnd();

    public void drawCircle(float radius, long center, PaintConfig paint);

    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintConfig paint);

    public void transform(float[] matrix);

    public void reset();

    public void clipPath(ShapePath path);

    public void drawArcSweep(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintConfig paint);
}
