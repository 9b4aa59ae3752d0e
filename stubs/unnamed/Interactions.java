package unnamed;

/** Stands in for Compose foundation's MutableInteractionSource as far as focus goes: whether its text field has focus. */
public class Interactions {
    public final MutableState focused = StateFactory.mutableStateOf(false);
}
