package unnamed;

/** Stands in for Compose runtime's rememberComposableLambda, making a RememberedLambda (Composables.lambda hands on to it). */
public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static RememberedLambda remember(int key, Object block, UiComposer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = new RememberedLambda(key, block);
            composer.updateRememberedValue(remembered);
        }
        RememberedLambda lambda = (RememberedLambda) remembered;
        lambda.block = block;
        return lambda;
    }
}
