package unnamed;

/** Stands in for Compose ui-graphics' Path() factory and its direction mapping to android.graphics.Path. */
public final class PathFactory {
    public static PathHolder obtain() {
        return new PathHolder();
    }

    public static android.graphics.Path.Direction toDirection(PathDirection direction) {
        return direction == PathDirection.Clockwise ? android.graphics.Path.Direction.CW : android.graphics.Path.Direction.CCW;
    }
}
