package unnamed;

/** Stands in for the current-state holder of Compose animation's Transition. */
public final class MutableStateHolder {
    Object value;

    MutableStateHolder(Object value) {
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
