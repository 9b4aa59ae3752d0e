package unnamed;

/** Stands in for Compose foundation's collectIsFocusedAsState; there is no focus system, so it stays false. */
public final class FocusStates {
    private FocusStates() {}

    public static StateHolder collectIsFocused(Interactions interactions, UiComposer composer, int changed) {
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = StateFactory.mutableStateOf(false);
            composer.updateRememberedValue(remembered);
        }
        return (StateHolder) remembered;
    }
}
