package unnamed;

/**
 * Stands in for the plain modifier elements of Compose ui and foundation that the host reads:
 * drawBehind, semantics, pointerInput, clipToBounds, padding, background, clickable (with its pressed state),
 * drawWithContent, and a text field's input.
 * The value is the element's block or parameter.
 */
public final class UiElement implements UiModifier {
    public static final byte DRAW_BEHIND = 0;
    public static final byte SEMANTICS = 1;
    public static final byte POINTER_INPUT = 2;
    public static final byte CLIP = 3;
    public static final byte PADDING = 4;
    /** value: a Color, or a Brush */
    public static final byte BACKGROUND = 5;
    /** value: a Lambda0 run on a click */
    public static final byte CLICK = 6;
    /** value: float[] {width fraction, height in dp} (0 where not set; an infinite height fills) */
    public static final byte SIZE = 7;
    /** value: the TextInput a text field's node edits; null on the node that shows its text */
    public static final byte TEXT_INPUT = 8;
    /** value: a MutableState the host sets true while a touch is down on the node */
    public static final byte PRESS = 9;
    /** value: a drawWithContent block (a Callback of a ContentDrawScope) */
    public static final byte DRAW_WITH_CONTENT = 10;

    public final byte kind;
    public final Object value;

    public UiElement(byte kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
