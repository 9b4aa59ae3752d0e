package unnamed;

/** Stands in for Compose runtime's Updater.set and Material3's MotionSchemeKeyTokens.value(). */
public final class ComposeOps {
    public static void set(Function2 setter, UiComposer composer, Object value) {
        Updaters.set(setter, composer, value);
    }

    /** Without an animation clock the motion spec is the token itself. */
    public static Object motionSpec(MotionToken token, UiComposer composer) {
        return token;
    }
}
