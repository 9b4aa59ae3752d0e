package unnamed;

/** Stands in for Compose runtime's MutableState. */
public interface MutableState extends ObservableValue {
    void setValue(Object value);
}
