package unnamed;

/** Stands in for Compose runtime's derivedStateOf: a state whose value is computed on each read. */
public final class Derived {
    public static ObservableValue of(Lambda0 calculation) {
        return calculation::invoke;
    }
}
