// Stand-in for library values InternalUiUtils keeps: animation-core's AnimationVector1D..4D
// (CornerRadiusValue, SizeValue, VectorValue, RectValue), Material3's ColorSchemeKeyTokens (ColorRole)
// and ShapeKeyTokens (ShapeType), the coroutines' Symbol (ContextKey), spring specs and modifier
// elements that hold one lambda, and the runtime's composition diagnostics (DiagnosticInfo,
// DiagnosticEntry, ConstraintException).
package unnamed

class CornerRadiusValue(val v1: Float)

class SizeValue(val v1: Float, val v2: Float)

class VectorValue(val v1: Float, val v2: Float, val v3: Float)

class RectValue(val v1: Float, val v2: Float, val v3: Float, val v4: Float)

enum class ColorRole { Primary, OnSurface, SecondaryContainer }

enum class ShapeType { CornerFull }

class ContextKey(val symbol: String, @Suppress("UNUSED_PARAMETER") kind: Byte) {
    override fun toString() = "<$symbol>"
}

class SpringSpec(val kind: Byte)

class NullModifier(val kind: Byte)

class ModifierWrapperElement(val block: NullModifier) : Modifier

class FirstCallbackElement(val callback: Callback) : Modifier

class SecondCallbackElement(val callback: Callback) : Modifier

class ThirdCallbackElement(val callback: Callback) : Modifier

class DiagnosticEntry(val frame: String)

class DiagnosticInfo(@JvmField val alreadyReported: Boolean, @JvmField val entries: List<DiagnosticEntry>)

/** The composition's diagnostic, attached to a failure as suppressed. */
class ConstraintException(val info: DiagnosticInfo) : RuntimeException(info.entries.joinToString("\n") { it.frame })
