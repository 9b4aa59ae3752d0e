package unnamed;

/** Stands in for Compose animation's animateColorAsState; without an animation clock it is at its target at once. */
public final class ColorAnimation {
    public static ObservableValue animate(long target, Object spec, UiComposer composer) {
        Color value = new Color(target);
        return () -> value;
    }
}
