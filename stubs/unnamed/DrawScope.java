package unnamed;

/**
 * Stands in for Compose ui-graphics' DrawScope. Offsets and sizes are two packed floats (x high).
 * drawBrushStroke is drawCircle(brush, radius, center) under the name TaggedFunction uses.
 */
public interface DrawScope {
    long getDrawSize();

    DrawContext getDrawContext();

    void drawBrushStroke(Brush brush, float radius, long center);

    void drawRect(long color, long topLeft, long size, Object style);

    void drawCircle(long color, float radius, long center, Object style);

    /** drawCircle with the default alpha, colour filter and blend mode. */
    static void drawCircleWithDefaults(DrawScope scope, long color, float radius, long center, Stroke style, int mask) {
        scope.drawCircle(color, radius, center, style);
    }
}
