package unnamed;

/** Stands in for Compose runtime's State. */
public interface StateHolder {
    Object getValue();
}
