package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stands in for Compose ui-graphics' AndroidCanvas: CanvasOps over an android.graphics.Canvas.
 * begin is save under the name TaggedFunction uses.
 */
public final class PlatformCanvas implements CanvasOps {
    public final Canvas canvas;
    private float strokeWidth;

    public PlatformCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    private static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public void begin() {
        save();
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, PaintConfig paint) {
        this.canvas.drawRect(left, top, right, bottom, paint.paint);
    }

    @Override
    public void drawPath(ImageData path, PaintConfig paint) {
        // Draws the bitmap at a fixed origin, unlike Compose's drawImage, which takes a top-left
        // offset.
        this.canvas.drawBitmap(path.bitmap, 0f, 0f, paint.paint);
    }

    @Override
    public void scale(float sx, float sy) {
        this.canvas.scale(sx, sy);
    }

    @Override
    public void drawImageOffset(ImageData image, long offset, long size, long dstOffset, PaintConfig paint) {
        // The source rectangle truncates the float offset and size to ints, and the destination
        // reuses the source size, so nothing is scaled, unlike Compose's drawImageRect, which
        // takes its own destination size.
        android.graphics.Rect src = new android.graphics.Rect((int) x(offset), (int) y(offset), (int) (x(offset) + x(size)), (int) (y(offset) + y(size)));
        android.graphics.RectF dst = new android.graphics.RectF(x(dstOffset), y(dstOffset), x(dstOffset) + x(size), y(dstOffset) + y(size));
        this.canvas.drawBitmap(image.bitmap, src, dst, paint.paint);
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    @Override
    public void drawLine(long start, long end, PaintConfig paint) {
        Paint line = new Paint(paint.paint);
        // A width of zero or less leaves the paint's own width in place.
        if (this.strokeWidth > 0f) {
            line.setStrokeWidth(this.strokeWidth);
        }
        this.canvas.drawLine(x(start), y(start), x(end), y(end), line);
    }

    @Override
    public void drawBrushPath(ShapePath path, PaintConfig paint) {
        this.canvas.drawPath(path.path, paint.paint);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom, int op) {
        if (op == 0) {
            this.canvas.clipOutRect(left, top, right, bottom);
        } else {
            this.canvas.clipRect(left, top, right, bottom);
        }
    }

    @Override
    public void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, PaintConfig paint) {
        this.canvas.drawOval(left, top, right, bottom, paint.paint);
    }

    @Override
    public void restore() {
        this.canvas.restore();
    }

    @Override
    public void drawRectOf(Bounds rect, PaintConfig paint) {
        drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    @Override
    public void save() {
        this.canvas.save();
    }

    @Override
    public void saveLayerEnd() {
        this.canvas.restore();
    }

    @Override
    public void drawCircle(float radius, long center, PaintConfig paint) {
        this.canvas.drawCircle(x(center), y(center), radius, paint.paint);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintConfig paint) {
        this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, paint.paint);
    }

    @Override
    public void transform(float[] matrix) {
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Reads the array as the values of an android.graphics.Matrix, whereas Compose's concat
        // takes its own 4x4 Matrix.
        m.setValues(matrix);
        this.canvas.concat(m);
    }

    @Override
    public void reset() {
        this.canvas.restoreToCount(1);
    }

    @Override
    public void clipPath(ShapePath path) {
        this.canvas.clipPath(path.path);
    }

    @Override
    public void drawArcSweep(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintConfig paint) {
        this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, true, paint.paint);
    }
}
