package unnamed;

/** Stands in for the Compose gesture setting that picks the packed Offset component: 1 = x, 2 = y. */
public final class PointerMode {
    public final int value;

    public PointerMode(int value) {
        this.value = value;
    }
}
