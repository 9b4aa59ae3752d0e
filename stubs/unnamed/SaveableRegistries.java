package unnamed;

/** Stands in for Compose runtime-saveable's LocalSaveableStateRegistry (none at the root). */
public final class SaveableRegistries {
    public static final ProvidableLocal local = new ProvidableLocal(null);

    private SaveableRegistries() {}
}
