package unnamed;

/** Stands in for Compose's Modifier.windowInsetsPadding: adds the element the host reads. */
public final class Extras {
    public static UiModifier insetsPadding(UiModifier modifier, Object insets) {
        return modifier.then(new UiElement(UiElement.PADDING, insets));
    }
}
