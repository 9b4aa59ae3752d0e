package unnamed;

/** Stands in for Compose ui-graphics' DrawStyle; a plain instance is Fill. */
public class DrawStyle {
    void applyTo(android.graphics.Paint paint) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
    }
}
