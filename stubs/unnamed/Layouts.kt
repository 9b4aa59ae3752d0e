// Stand-in for Compose ui's layout pieces the app's layout modifiers call: MeasureScope (LayoutScope),
// Measurable (MeasurableNode), boxed Constraints (PackedConstraints), Placeable (MeasuredItem),
// ConstraintsKt.offset (ConstraintsUtil), the placement blocks (InsetPlacer, ItemPlacer) and a rulers
// block that provides no ruler (SwitchLambda). There is no layout engine: layout() gives a
// LayoutResult whose place() runs the placement block.
package unnamed

/** Constraints packed as min width, max width, min height, max height, 16 bits each (0xFFFF: none). */
class PackedConstraints(@JvmField val value: Long) {
    companion object {
        const val INFINITY = 0xFFFF

        @JvmStatic
        fun of(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
            (minWidth.toLong() shl 48) or (maxWidth.toLong() shl 32) or (minHeight.toLong() shl 16) or maxHeight.toLong()

        @JvmStatic
        fun part(constraints: Long, index: Int): Int = ((constraints ushr (48 - 16 * index)) and 0xFFFF).toInt()
    }
}

object ConstraintsUtil {
    /** The constraints grown by [horizontal] and [vertical] (never below 0; no maximum stays none). */
    @JvmStatic
    fun offset(horizontal: Int, vertical: Int, constraints: Long): Long {
        fun grow(value: Int, by: Int) = if (value == PackedConstraints.INFINITY) value else (value + by).coerceIn(0, PackedConstraints.INFINITY - 1)
        val p = { i: Int -> PackedConstraints.part(constraints, i) }
        return PackedConstraints.of(grow(p(0), horizontal), grow(p(1), horizontal), grow(p(2), vertical), grow(p(3), vertical))
    }
}

class MeasuredItem(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

fun interface MeasurableNode {
    fun measure(constraints: Long): MeasuredItem
}

/** Places measured items at a position relative to the parent. */
class PlacementScope {
    fun place(item: MeasuredItem, x: Int, y: Int) {
        item.x = x
        item.y = y
    }
}

class LayoutResult(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val alignmentLines: Map<*, *>,
    @JvmField val rulers: ((Any?) -> Any?)?,
    @JvmField val placement: (Any?) -> Any?,
) {
    fun place() {
        placement(PlacementScope())
    }
}

/** The measure scope at a density (pixels per dp). */
open class LayoutScope(@JvmField val density: Float) {
    fun roundToPx(dp: Float): Int = Math.round(dp * density)

    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (Any?) -> Any?) =
        LayoutResult(width, height, alignmentLines, null, placement)

    fun layoutWithRules(width: Int, height: Int, alignmentLines: Map<*, *>, rulers: (Any?) -> Any?, placement: (Any?) -> Any?) =
        LayoutResult(width, height, alignmentLines, rulers, placement)
}

/** Places the item at minus the inset on one axis (kind 1: x, kind 0: y). */
class InsetPlacer(@JvmField val item: MeasuredItem, @JvmField val inset: Int, @JvmField val kind: Byte) : Callback {
    override fun invoke(scope: Any?): Any? {
        (scope as PlacementScope).place(item, if (kind.toInt() == 1) -inset else 0, if (kind.toInt() == 0) -inset else 0)
        return Unit
    }
}

/** Places the item at the origin. */
class ItemPlacer(@JvmField val item: MeasuredItem, @JvmField val kind: Byte) : Callback {
    override fun invoke(scope: Any?): Any? {
        (scope as PlacementScope).place(item, 0, 0)
        return Unit
    }
}

/** The rulers block of a layout (kind 26 provides no ruler). */
class SwitchLambda(@JvmField val kind: Byte) : Callback {
    override fun invoke(scope: Any?): Any? = Unit
}
