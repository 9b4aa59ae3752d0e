package unnamed;

/** Stands in for Compose ui's LocalContext: ComposeHostView provides its context under it. */
public final class PlatformLocals {
    public static final CompositionLocal localContext = new CompositionLocal(null);
}
