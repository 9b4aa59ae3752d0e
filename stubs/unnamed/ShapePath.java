package unnamed;

/** Stands in for Compose ui-graphics' Path; hands on to android.graphics.Path. */
public abstract class ShapePath {
    public final android.graphics.Path path = new android.graphics.Path();
    public android.graphics.RectF bounds;
}
