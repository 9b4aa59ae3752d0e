// Stand-in for Material3's OutlinedTextField over foundation's BasicTextField: a node holding the
// field's text input (its value, where changes go, its focus and whether it is masked), decorated
// by TypefaceSupport.DecorationBox with the label slot; ComposeHostView edits the focused one.
package unnamed

/** What the host edits: the field's value, its change callback, its focus, and the text it shows. */
class TextInput(
    @JvmField val value: String,
    @JvmField val onValueChange: Callback,
    @JvmField val interactions: Interactions,
    @JvmField val password: Boolean,
) {
    /** The value as shown: a password as one dot a character. */
    val shown: String get() = if (password) "•".repeat(value.length) else value
}

object TextFields {
    private val colors = FieldColors(
        Color.fromArgb(0xFF9E9E9E.toInt()), Color.fromArgb(0xFF1565C0.toInt()), Color.fromArgb(0xFF424242.toInt()),
        Color.fromArgb(0xFF9E9E9E.toInt()), Color.fromArgb(0xFF1565C0.toInt()), Color.fromArgb(0xFF616161.toInt()),
        Color.fromArgb(0xFF9E9E9E.toInt()), Color.fromArgb(0xFF1565C0.toInt()), Color.fromArgb(0xFF424242.toInt()),
        Color.fromArgb(0xFF9E9E9E.toInt()), Color.fromArgb(0xFF1565C0.toInt()), Color.fromArgb(0xFF616161.toInt()),
    )

    /** OutlinedTextField(value, onValueChange, label = { Text(label) }, visualTransformation = masked when [password]). */
    @JvmStatic
    fun outlined(value: String, onValueChange: Callback, label: String, password: Boolean, composer: UiComposer) {
        var remembered = composer.rememberedValue()
        if (remembered === Slots.EMPTY) remembered = Interactions().also { composer.updateRememberedValue(it) }
        val input = TextInput(value, onValueChange, remembered as Interactions, password)
        TopBarLayout.node(composer, null, UiElement(UiElement.TEXT_INPUT, input)) {
            val innerTextField = Function2 { c, _ ->
                TopBarLayout.node(c as UiComposer, null, UiElement(UiElement.TEXT_INPUT, null)) { c.current.text = input.shown }
                Unit
            }
            val labelSlot = Function3 { _, c, _ ->
                val color = ((c as UiComposer).consume(ContentColors.local) as Color).value
                Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0)
            }
            val container = ComposableLambdas.remember(528115858, Function2 { _, _ -> Unit }, composer)
            TypefaceSupport.DecorationBox(value, innerTextField, LabelPosition(), labelSlot, null, null, null, true, true, input.interactions,
                null, colors, container, composer, 0, 0)
        }
    }
}
