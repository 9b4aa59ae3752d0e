package unnamed;

/** Stands in for Compose runtime's ProvidableCompositionLocal: a local that a value can be provided for. */
public class ProvidableLocal extends CompositionLocal {
    public ProvidableLocal(Object defaultValue) {
        super(defaultValue);
    }

    public ProvidedValue provides(Object value) {
        return new ProvidedValue(this, value);
    }
}
