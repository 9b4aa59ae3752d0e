package unnamed;

/** Stands in for a Compose foundation layout modifier node that keeps its position and coordinates. */
public class LayoutElement extends Node {
    public long position;
    public final MutableState coordinates = StateFactory.mutableStateOf(null);

    public void requestRelayout() {
        LayoutInvalidation.invalidateMeasurement(this);
    }
}
