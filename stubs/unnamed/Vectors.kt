// Stand-in for Compose ui-graphics' vector image pieces: ImageVector and its Builder
// (ImageVectorBuilder), PathBuilder with its path nodes, the default fill type, and SolidColor.
package unnamed

class SolidColor(val value: Long) : Brush() {
    override fun applyTo(paint: android.graphics.Paint, size: Long) {
        paint.shader = null
        paint.color = Color.toArgb(value)
    }
}

object VectorDefaults {
    /** NonZero. */
    @JvmField
    val defaultFillType = 0
}

/** One path command: the SVG letter (lower case: relative) and its arguments. */
class PathCommand(val command: Char, vararg val args: Float) : PathSegment(0) {
    override fun equals(other: Any?) = other is PathCommand && other.command == command && other.args.contentEquals(args)

    override fun hashCode() = command.hashCode() * 31 + args.contentHashCode()

    override fun toString() = "$command${args.joinToString(",")}"
}

@Suppress("UNUSED_PARAMETER")
class PathBuilder(kind: Byte) {
    @JvmField
    val nodes = ArrayList<PathSegment>()

    fun moveTo(x: Float, y: Float) = apply { nodes += PathCommand('M', x, y) }

    fun lineTo(x: Float, y: Float) = apply { nodes += PathCommand('L', x, y) }

    fun lineToRelative(dx: Float, dy: Float) = apply { nodes += PathCommand('l', dx, dy) }

    fun horizontalLineTo(x: Float) = apply { nodes += PathCommand('H', x) }

    fun verticalLineToRelative(dy: Float) = apply { nodes += PathCommand('v', dy) }

    fun close() = apply { nodes += PathCommand('Z') }
}

class VectorPath(val nodes: List<PathSegment>, val fill: Brush?)

class ImageVector(val name: String, val width: Float, val height: Float, val viewportWidth: Float, val viewportHeight: Float, val autoMirror: Boolean, val paths: List<VectorPath>)

class ImageVectorBuilder(
    val name: String,
    val width: Float,
    val height: Float,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val tintColor: Long,
    val tintBlendMode: Int,
    val autoMirror: Boolean,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) {
    private val paths = ArrayList<VectorPath>()

    fun build() = ImageVector(name, width, height, viewportWidth, viewportHeight, autoMirror, paths.toList())

    companion object {
        /** addPath with the default fill type, stroke and alphas. */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathSegment>, fill: Brush?) = builder.also { it.paths += VectorPath(nodes, fill) }
    }
}
