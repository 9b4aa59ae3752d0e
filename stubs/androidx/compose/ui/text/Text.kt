// Stand-in for Compose ui-text's TextRange and AnnotatedString (plain text, no spans).
package androidx.compose.ui.text

/** A range of text offsets; start may lie after end (a backwards selection). */
data class TextRange(val start: Int, val end: Int) {
    val min: Int get() = minOf(start, end)
    val max: Int get() = maxOf(start, end)
    val collapsed: Boolean get() = start == end
}

class AnnotatedString(val text: String) : CharSequence by text {
    override fun subSequence(startIndex: Int, endIndex: Int) = AnnotatedString(text.substring(startIndex, endIndex))

    override fun equals(other: Any?) = other is AnnotatedString && other.text == text

    override fun hashCode() = text.hashCode()

    override fun toString() = text
}
