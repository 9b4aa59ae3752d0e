package unnamed;

/** Stands in for a Kotlin hash-step outline and the end of Compose ui-graphics' withTransform. */
public final class PathUtils {
    /** (accumulated + hash of value) * factor */
    public static int hashWithFloat(float value, int accumulated, int factor) {
        return (accumulated + Float.hashCode(value)) * factor;
    }

    /** Restores the canvas and puts back the draw size kept before the transform. */
    public static void restoreState(DrawContext context, long size) {
        context.getCanvas().restore();
        context.size = size;
    }
}
