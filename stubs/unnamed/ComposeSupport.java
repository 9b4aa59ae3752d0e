package unnamed;

/** Stands in for the step of Compose ui's Layout update block between the locals and the modifier. */
public final class ComposeSupport {
    private ComposeSupport() {}

    /** The plain node tree needs no step between the locals and the modifier. */
    public static void initialize(UiComposer composer) {
    }
}
