package unnamed;

/** Stands in for the type of Compose runtime's Composer.Empty. */
public final class EmptySlot {
    @Override
    public String toString() {
        return "Empty";
    }
}
