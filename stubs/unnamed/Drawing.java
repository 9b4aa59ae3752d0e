package unnamed;

/** Stands in for Compose's Modifier.drawBehind and drawWithContent: adds the element the host reads. */
public final class Drawing {
    public static UiModifier behind(UiModifier modifier, Callback block) {
        return modifier.then(new UiElement(UiElement.DRAW_BEHIND, block));
    }

    public static UiModifier withContent(UiModifier modifier, Callback block) {
        return modifier.then(new UiElement(UiElement.DRAW_WITH_CONTENT, block));
    }
}
