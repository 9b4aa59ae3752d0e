package unnamed;

/** Stands in for Compose ui-graphics' Paint; hands on to android.graphics.Paint. */
public final class PaintConfig {
    public final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
}
