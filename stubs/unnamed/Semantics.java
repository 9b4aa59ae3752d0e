package unnamed;

/** Stands in for Compose ui's Modifier.semantics: keeps the properties block. */
public final class Semantics {
    public static UiModifier apply(UiModifier modifier, boolean mergeDescendants, Callback properties) {
        return modifier.then(new UiElement(UiElement.SEMANTICS, properties));
    }
}
