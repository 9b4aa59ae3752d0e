package unnamed;

/**
 * Stands in for Compose ui-graphics' DrawContext: the canvas, the draw size and the transform.
 * save() gives the size (the value withTransform keeps to put back; see PathUtils.restoreState).
 */
public final class DrawContext {
    public final PlatformCanvas canvas;
    public long size;
    public final ScopedTransform delegate = new ScopedTransform(this);

    public DrawContext(PlatformCanvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
    }

    public long save() {
        return this.size;
    }

    public PlatformCanvas getCanvas() {
        return this.canvas;
    }

    public long getSize() {
        return this.size;
    }
}
