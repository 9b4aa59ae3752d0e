package unnamed;

/** Stands in for Compose runtime's ValueHolder: gives a composition local's value from the locals map. */
public interface ValueProvider {
    Object provide(LocalMap scope);
}
