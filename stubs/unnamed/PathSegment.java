package unnamed;

/** Stands in for Compose ui-graphics' vector PathNode; flags as the subclass passes them (2 for a curve). */
public abstract class PathSegment {
    public final int flags;

    public PathSegment(int flags) {
        this.flags = flags;
    }
}
