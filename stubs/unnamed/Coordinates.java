package unnamed;

/** Stands in for Compose ui's LayoutCoordinates as far as localToRoot on packed offsets. */
public interface Coordinates {
    long toRoot(long offset);
}
