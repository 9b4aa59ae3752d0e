/*
 * Holds a plain long; Compose's MutableLongState instead tracks reads and recomposes its readers
 * when written.
 */
package unnamed;

/** Stands in for Compose runtime's MutableLongState. */
public final class LongState {
    private long value;

    public LongState(long value) {
        this.value = value;
    }

    public long getLongValue() {
        return this.value;
    }

    public void setLongValue(long value) {
        this.value = value;
    }
}
