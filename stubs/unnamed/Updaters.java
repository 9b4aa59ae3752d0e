package unnamed;

/** Stands in for Compose runtime's Updater.set: applies a setter to the node being emitted. */
public final class Updaters {
    public static void set(Function2 setter, UiComposer composer, Object value) {
        setter.invoke(composer.current, value);
    }
}
