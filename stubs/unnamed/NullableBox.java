package unnamed;

/** Stands in for a library holder of one value that may be null. */
public final class NullableBox {
    public final Object value;

    public NullableBox(Object value) {
        this.value = value;
    }
}
