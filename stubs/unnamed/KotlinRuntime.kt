// Stand-in for Kotlin stdlib helpers the Java code calls under other names (StringsKt as StringUtils, Intrinsics as ListUtils,
// string concatenation outlines, ExceptionsKt.addSuppressed, the reflective getSuppressed and SDK
// version of the platform implementations), kotlinx.serialization's JsonPrimitive(String) and JsonPrimitive(Number) for a whole number, Tink's
// GeneralSecurityException check and Compose's toStringAsFixed(1). Each hands on to the stdlib.
package unnamed

import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.util.Locale

object StringHelpers : StringUtils() {
    @JvmStatic
    fun removePrefix(text: String, prefix: String) = text.removePrefix(prefix)

    @JvmStatic
    fun containsChar(text: String, char: Char) = text.contains(char)

    @JvmStatic
    fun split(text: String, delimiters: Array<String>) = text.split(*delimiters)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun indexOf(text: String, other: String, start: Int, ignoreCase: Boolean, mask: Int) = text.indexOf(other, start, ignoreCase)

    @JvmStatic
    fun trimChars(text: String, first: Char, second: Char) = text.trim(first, second)
}

/** Intrinsics (areEqual as ListUtils has it) and its compare. */
object ObjectUtils : ListUtils() {
    @JvmStatic
    fun compare(first: Int, second: Int) = first.compareTo(second)
}

object StringConcat {
    @JvmStatic
    fun builderOf(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun appendAll(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun concat(a: String?, b: String?, c: String?) = a + b + c
}

object TextConcat {
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?, d: String?, e: String?) = a + b + c + d + e
}

object FloatFormat {
    /** One decimal: 1.25 gives "1.3" (half up), NaN and the infinities as Kotlin writes them. */
    @JvmStatic
    fun format(value: Float): String =
        if (value.isNaN() || value.isInfinite()) value.toString() else String.format(Locale.ROOT, "%.1f", value)
}

object PlatformVersion {
    @JvmField
    val version: Int? = android.os.Build.VERSION.SDK_INT
}

object SuppressedSupport {
    @JvmField
    val getSuppressedMethod: Method? = Throwable::class.java.getMethod("getSuppressed")
}

/** Float to and from a one-element animation vector. */
object FloatVectorConverter {
    fun toVector(value: Float) = FloatVector(value)

    fun fromVector(vector: FloatVector) = vector.value
}

object RuntimeHelpers {
    @JvmStatic
    fun addSuppressed(cause: Throwable, suppressed: Throwable) = cause.addSuppressed(suppressed)

    @JvmField
    val floatConverter: Any = FloatVectorConverter
}

object SecurityChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw GeneralSecurityException(message)
}

object ErrorMessages {
    @JvmStatic
    fun failWith(a: String, b: Any?, c: String, d: Any?, e: String): Nothing = throw IllegalArgumentException(a + b + c + d + e)
}

object JsonPrimitives {
    @JvmStatic
    fun of(text: String): JsonNode = ValueNode(kotlinx.serialization.json.JsonPrimitive(text))

    @JvmStatic
    fun of(number: Long): ValueNode = ValueNode(kotlinx.serialization.json.JsonPrimitive(number))
}
