package unnamed;

/** Stands in for material3's MotionSchemeKeyTokens.value() and the layout node's update-block start. */
public final class ComposeSupport {
    private ComposeSupport() {}

    /** The animation spec of a motion token; without an animation clock the token is the spec. */
    public static FiniteSpec motionSpec(MotionToken token, UiComposer composer) {
        return token;
    }

    /** The plain node tree needs no step between the locals and the modifier. */
    public static void initialize(UiComposer composer) {
    }
}
