package unnamed;

/** Stands in for Compose runtime's derivedStateOf: a DerivedStateImpl with no policy (each computed value is taken). */
public final class Derived {
    public static ObservableValue of(Lambda0 calculation) {
        return new DerivedStateImpl(calculation, (first, second) -> false);
    }
}
