package unnamed;

/** Stands in for Compose runtime's Composer.Empty, the "not yet remembered" value. */
public final class Slots {
    public static final EmptySlot EMPTY = new EmptySlot();
}
