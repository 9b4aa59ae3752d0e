package unnamed;

/** Stands in for Compose foundation's collectIsFocusedAsState: the focus of the field the interactions belong to (false without one). */
public final class FocusStates {
    private FocusStates() {}

    public static StateHolder collectIsFocused(Interactions interactions, UiComposer composer, int changed) {
        if (interactions != null) {
            return interactions.focused;
        }
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = StateFactory.mutableStateOf(false);
            composer.updateRememberedValue(remembered);
        }
        return (StateHolder) remembered;
    }
}
