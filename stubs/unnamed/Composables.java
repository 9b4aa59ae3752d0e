package unnamed;

/** Stands in for Compose runtime's rememberComposableLambda (as ComposableLambdas.remember). */
public final class Composables {
    public static ComposableBlock lambda(int key, Object block, UiComposer composer) {
        return ComposableLambdas.remember(key, block, composer);
    }
}
