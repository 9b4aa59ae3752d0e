package unnamed;

/** Stands in for Compose's Modifier.clipToBounds: adds the element the host reads. */
public final class Clipping {
    public static UiModifier toBounds(UiModifier modifier) {
        return modifier.then(new UiElement(UiElement.CLIP, null));
    }
}
