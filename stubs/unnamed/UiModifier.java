package unnamed;

/** Stands in for Compose ui's Modifier under another name; then hands on to Modifier.then. */
public interface UiModifier extends Modifier {
    default UiModifier then(UiModifier other) {
        return (UiModifier) then((Modifier) other);
    }
}
