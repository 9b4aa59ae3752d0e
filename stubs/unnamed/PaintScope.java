package unnamed;

/**
 * Stands in for Compose ui-graphics' DrawScope under the name DispatchLambda uses: getSize and the
 * compiled drawPath/drawRect/drawCircle with defaults (fillRect is drawRect with a brush) hand on to
 * DrawScope and its canvas.
 */
public interface PaintScope extends DrawScope {
    default long getSize() {
        return getDrawSize();
    }

    static void drawPath(PaintScope scope, ShapePath path, Brush brush, float alpha, Object style, int mask) {
        PaintConfig paint = new PaintConfig();
        brush.applyTo(paint.paint, scope.getDrawSize());
        scope.getDrawContext().getCanvas().drawBrushPath(path, paint);
    }

    static void drawRect(PaintScope scope, long color, long topLeft, long size, int mask) {
        scope.drawRect(color, topLeft, size, null);
    }

    static void drawCircle(PaintScope scope, long color, float radius, long center, Object style, int mask) {
        scope.drawCircle(color, radius, center, style);
    }

    /** drawRect(brush) over the whole scope (mask bits 2 and 4 take the default origin and size). */
    static void fillRect(PaintScope scope, Brush brush, long topLeft, long size, float alpha, Object style, int mask) {
        PaintConfig paint = new PaintConfig();
        long drawSize = scope.getDrawSize();
        brush.applyTo(paint.paint, drawSize);
        scope.getDrawContext().getCanvas().drawRect(0f, 0f, Float.intBitsToFloat((int) (drawSize >> 32)), Float.intBitsToFloat((int) drawSize), paint);
    }
}
