package unnamed;

/** Stands in for Compose's Modifier.drawBehind: adds the element the host reads. */
public final class Drawing {
    public static UiModifier behind(UiModifier modifier, Callback block) {
        return modifier.then(new UiElement(UiElement.DRAW_BEHIND, block));
    }
}
