package unnamed;

/** Stands in for the target-state MutableState of Compose animation's Transition. */
public final class StateValue implements StateHolder {
    Object value;

    StateValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
