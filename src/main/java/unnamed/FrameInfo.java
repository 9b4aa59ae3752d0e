package unnamed;

/** The app's frame input to TaggedFunction's waiting predicate: a state label and an orientation. */
public final class FrameInfo {
    private final Object label;
    private final Orientation orientation;

    public FrameInfo(Object label, Orientation orientation) {
        this.label = label;
        this.orientation = orientation;
    }

    public Object label() {
        return this.label;
    }

    public Orientation orientation() {
        return this.orientation;
    }
}
