// Stand-in for the Compose foundation, Material3 and Coil pieces the hero card calls: arrangements
// and alignments (Arrangements, SpacedArrangement with its alignment block LayoutLambda,
// HorizontalAlignment, VerticalAlignment), the Column and Row measure policies (Columns, Rows),
// Modifier.weight (WeightModifier), ComposeUiNode.Companion (UiNodes),
// fonts (FontFamily, FontFamilies, FontWeights), shapes (ShapeSet, ShapeLocals),
// BorderStroke (Borders), Surface (Cards), LinearProgressIndicator (ProgressBars) and Coil's
// ImageRequest.Builder and AsyncImage (a plain solid placeholder). Policies are kept on the node
// (no layout engine); the progress bar draws its filled part on its track.
package unnamed

import android.content.Context

open class SymmetricArrangement(@JvmField val spacing: Float)

/** Arrangement.spacedBy(spacing, alignment). */
class SpacedArrangement(spacing: Float, @JvmField val alignment: LayoutLambda) : SymmetricArrangement(spacing)

/** The alignment block of a spaced arrangement (kind 9: at the start). */
class LayoutLambda(@JvmField val kind: Byte) : Callback {
    override fun invoke(size: Any?): Any? = 0
}

object Arrangements {
    @JvmField val center = SymmetricArrangement(0f)
    @JvmField val start = SymmetricArrangement(0f)
    @JvmField val top = SymmetricArrangement(0f)
}

class HorizontalAlignment(@JvmField val bias: Float)

class VerticalAlignment(@JvmField val bias: Float)

class ColumnPolicy(@JvmField val arrangement: SymmetricArrangement, @JvmField val alignment: HorizontalAlignment) : LayoutPolicy

class RowPolicy(@JvmField val arrangement: SymmetricArrangement, @JvmField val alignment: VerticalAlignment) : LayoutPolicy

object Columns {
    @JvmStatic
    fun measurePolicy(arrangement: SymmetricArrangement, alignment: HorizontalAlignment, composer: UiComposer, changed: Int) = ColumnPolicy(arrangement, alignment)
}

object Rows {
    @JvmStatic
    fun measurePolicy(arrangement: SymmetricArrangement, alignment: VerticalAlignment, composer: UiComposer, changed: Int) = RowPolicy(arrangement, alignment)
}

/** Modifier.weight(weight, fill) in a row or column. */
class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : UiModifier

object UiNodes {
    @JvmField val companion = Any()
}

class FontFamily(@JvmField val name: String)

object FontFamilies {
    @JvmField val monospace = FontFamily("monospace")
}

class FontWeight(@JvmField val weight: Int)

object FontWeights {
    @JvmField val heavy = FontWeight(800)
}

class ShapeSet(@JvmField val cardShape: Shape)

object ShapeLocals {
    @JvmField val localShapes = CompositionLocal(ShapeSet(Shape(12)))
}

class BorderStroke(@JvmField val width: Float, @JvmField val color: Long)

object Borders {
    @JvmStatic
    fun border(width: Float, color: Long) = BorderStroke(width, color)
}

object Cards {
    /** Surface(modifier, shape, color, contentColor, tonalElevation, border, content): a node with its background and the content in it. */
    @JvmStatic
    fun card(modifier: Modifier?, shape: Shape, color: Long, contentColor: Long, elevation: Float, border: BorderStroke?, content: Any,
             composer: UiComposer, changed: Int, defaults: Int) {
        TopBarLayout.node(composer, Boxes.policy(Alignments.START, false), Modifiers.background(modifier ?: EmptyModifier.INSTANCE, color, shape)) {
            (content as Function2).invoke(composer, 0)
        }
    }
}

object ProgressBars {
    /** LinearProgressIndicator: the track, with the part given by [progress] (0..1) filled in [color]. */
    @JvmStatic
    fun linearProgress(progress: () -> Any?, modifier: Modifier, color: Long, track: Long, strokeCap: Int, gap: Float, stopIndicator: Any?,
                       composer: UiComposer, changed: Int) {
        val fill = Callback { scope ->
            val draw = scope as DrawScope
            val size = draw.getDrawSize()
            val width = java.lang.Float.intBitsToFloat((size shr 32).toInt()) * (progress() as Float)
            draw.drawRect(color, 0L, (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (size and 0xFFFFFFFFL), null)
            Unit
        }
        TopBarLayout.node(composer, null, Modifiers.background(modifier, track, null).then(UiElement(UiElement.DRAW_BEHIND, fill))) { }
    }
}

/** Coil's ImageRequest.Builder: the data to load. */
class ImageRequestBuilder(@JvmField val context: Context?) {
    @JvmField var data: Any? = null

    fun applyDefaults() = this

    fun build() = ImageRequest(data)
}

class ImageRequest(@JvmField val data: Any?)

object AsyncImages {
    /** AsyncImage: the image node, drawn as a plain solid placeholder. */
    @JvmStatic
    fun asyncImage(request: Any?, modifier: Modifier, composer: UiComposer, changed: Int) {
        val loader = (composer.consume(PlatformLocals.localContext) as Context?)?.let { ImageLoaders.get(it) }
        val color = loader?.placeholder(request as ImageRequest) ?: Color.fromArgb(0xFF808080.toInt())
        TopBarLayout.node(composer, request, Modifiers.background(modifier, color, null)) { }
    }
}
