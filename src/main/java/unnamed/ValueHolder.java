/*
 * Immutable wrapper holding one HeldState reference set at construction.
 */
package unnamed;

public final class ValueHolder {
    public final HeldState state;

    public ValueHolder(HeldState state) {
        this.state = state;
    }
}
