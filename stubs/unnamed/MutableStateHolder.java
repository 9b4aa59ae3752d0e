package unnamed;

/** Stands in for the current-state MutableState of Compose animation's Transition; get is getValue. */
public final class MutableStateHolder extends StateFactory.SnapshotState {
    MutableStateHolder(Object value) {
        super(value);
    }

    public Object get() {
        return getValue();
    }
}
