package unnamed;

/** Stands in for the target-state MutableState of Compose animation's Transition (the one snapshot state of StateFactory). */
public final class StateValue extends StateFactory.SnapshotState {
    StateValue(Object value) {
        super(value);
    }
}
