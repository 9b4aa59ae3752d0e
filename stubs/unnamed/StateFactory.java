package unnamed;

/**
 * Stands in for Compose runtime's mutableStateOf and its snapshot state: a value whose write
 * re-runs every composition that read it (on the main looper).
 */
public final class StateFactory {
    public static MutableState mutableStateOf(Object value) {
        return new SnapshotState(value);
    }

    static class SnapshotState implements HeldState {
        private Object value;
        private final UiComposer.Readers readers = new UiComposer.Readers();

        SnapshotState(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            this.readers.read();
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            Object old = this.value;
            this.value = value;
            this.readers.changed(old, value);
        }

        @Override
        public String toString() {
            return "MutableState(value=" + this.value + ")";
        }
    }
}
