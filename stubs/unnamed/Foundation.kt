// Stand-in for the Compose foundation and Material3 pieces the cards and buttons call: Text (Texts,
// and LabelText under the name ActionDispatcher uses), the size, padding, background and clip
// modifiers (Sizes, Paddings, Modifiers, ShapeModifiers), the shapes (Shapes, CornerShapes), the
// row/column/item scopes (ButtonRowScope, ItemGroupScope, CellScope), TextButton (TextButtons). The modifiers add the
// elements the host reads; a Text is a node holding its text and colour.
package unnamed

interface ButtonRowScope : ContentScope

interface ItemGroupScope

/** Material3 TextButton(onClick) { content }: a clickable node running its content row (this scope) in it. */
object TextButtons : ButtonRowScope {
    @JvmStatic
    fun textButton(onClick: Function0<*>, content: TriFunction, composer: UiComposer) =
        TopBarLayout.node(composer, null, UiElement(UiElement.CLICK, onClick)) { content.invoke(this, composer, 0) }
}

/** A placeholder cell of a list: its colour. */
class CellScope(@JvmField val value: Long)

/** A shape: rectangle, or corners rounded by a percent of the smaller side. */
class Shape(@JvmField val cornerPercent: Int) {
    /** The outline at a size packed as width and height floats: its bounds. */
    fun createOutline(size: Long, direction: Any?, density: Any?) =
        ShapeOutline(Bounds(0f, 0f, java.lang.Float.intBitsToFloat((size shr 32).toInt()), java.lang.Float.intBitsToFloat(size.toInt())))
}

object Shapes {
    @JvmField val RECTANGLE = Shape(0)
}

object CornerShapes {
    @JvmField val pill = Shape(50)
}

object Sizes {
    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.then(UiElement(UiElement.SIZE, floatArrayOf(fraction, 0f)))

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.then(UiElement(UiElement.SIZE, floatArrayOf(0f, height)))
}

object Paddings {
    /** Padding on all sides. */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.then(UiElement(UiElement.PADDING, floatArrayOf(all, all)))

    /** padding(horizontal, vertical); mask bit 1 takes the default 0 for horizontal, bit 2 for vertical. */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.then(UiElement(UiElement.PADDING, floatArrayOf(if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)))
}

object Modifiers {
    @JvmStatic
    fun fillMaxSize(): Modifier = EmptyModifier.INSTANCE.then(UiElement(UiElement.SIZE, floatArrayOf(1f, Float.POSITIVE_INFINITY)))

    @JvmStatic
    fun background(modifier: Modifier, brush: Brush): Modifier = modifier.then(UiElement(UiElement.BACKGROUND, brush))

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape?): Modifier =
        ShapeModifiers.clip(modifier, shape).then(UiElement(UiElement.BACKGROUND, Color(color)))
}

object ShapeModifiers {
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape?): Modifier = modifier.then(UiElement(UiElement.CLIP, shape))
}

object Texts {
    /** Material3 Text: a node showing [text] in [color]; bit 2 of [defaults] takes the default colour. */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: UiComposer, changed: Int, changed1: Int, defaults: Int,
    ) {
        TopBarLayout.node(composer, null, modifier ?: EmptyModifier.INSTANCE) {
            composer.current.text = text
            composer.current.textColor = if (defaults and 4 != 0) Color.Unspecified else color
        }
    }
}

object LabelText {
    @JvmStatic
    fun show(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: UiComposer, changed: Int, changed1: Int, defaults: Int,
    ) = Texts.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, decoration, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults)
}
