package unnamed;

import android.graphics.Paint;

/**
 * Stands in for Compose ui-graphics' CanvasDrawScope: DrawScope over an android.graphics.Canvas. As a ContentDrawScope,
 * drawContent draws nothing: the host draws a node's own content itself.
 */
public final class CanvasDrawScope implements ContentDrawScope {
    private final DrawContext context;

    public CanvasDrawScope(android.graphics.Canvas canvas, float width, float height) {
        this.context = new DrawContext(new PlatformCanvas(canvas), ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL));
    }

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    private static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    /**
     * Each draw builds a new anti-aliased Paint and applies no alpha, colour filter or blend mode,
     * all of which Compose's drawRect and drawCircle accept.
     */
    private static Paint paint(long color, Object style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.toArgb(color));
        (style instanceof DrawStyle ? (DrawStyle) style : BlendModes.DefaultFilter).applyTo(paint);
        return paint;
    }

    @Override
    public long getDrawSize() {
        return this.context.size;
    }

    @Override
    public DrawContext getDrawContext() {
        return this.context;
    }

    @Override
    public void drawBrushStroke(Brush brush, float radius, long center) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.applyTo(paint, this.context.size);
        this.context.canvas.canvas.drawCircle(x(center), y(center), radius, paint);
    }

    @Override
    public void drawRect(long color, long topLeft, long size, Object style) {
        this.context.canvas.canvas.drawRect(x(topLeft), y(topLeft), x(topLeft) + x(size), y(topLeft) + y(size), paint(color, style));
    }

    @Override
    public void drawCircle(long color, float radius, long center, Object style) {
        this.context.canvas.canvas.drawCircle(x(center), y(center), radius, paint(color, style));
    }

    @Override
    public void drawContent() {
    }
}
