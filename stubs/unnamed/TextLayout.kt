// Stand-in for Compose ui-text's TextLayout over android.text.Layout, LayoutCompat's
// getLineForOffset, the scroll scope's scrollBy in its compiled (continuation) form, the compiled
// continuation frame of LineOffsetCache.addDelta (AddDeltaFrame) and kotlin.ResultKt.throwOnFailure.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.text.Layout
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TextLayout(val layout: Layout) {
    fun getLineEnd(line: Int) = layout.getLineEnd(line)

    /** The x of [offset]; upstream at a line start means the end of the line before. */
    fun getPrimaryHorizontal(offset: Int, upstream: Boolean): Float {
        val line = LayoutCompat.getLineForOffset(layout, offset, upstream)
        return if (line != layout.getLineForOffset(offset)) layout.getLineRight(line) else layout.getPrimaryHorizontal(offset)
    }

    fun getSecondaryHorizontal(offset: Int, upstream: Boolean): Float {
        val line = LayoutCompat.getLineForOffset(layout, offset, upstream)
        return if (line != layout.getLineForOffset(offset)) layout.getLineRight(line) else layout.getSecondaryHorizontal(offset)
    }
}

object LayoutCompat {
    /** The line of [offset]; upstream, an offset at a line start belongs to the line before. */
    fun getLineForOffset(layout: Layout, offset: Int, upstream: Boolean): Int {
        val line = layout.getLineForOffset(offset)
        return if (upstream && line > 0 && offset == layout.getLineStart(line)) line - 1 else line
    }
}

/** Scrolls by a delta and gives the part consumed, or COROUTINE_SUSPENDED and later resumes [continuation]. */
fun interface ScrollReceiver {
    fun scrollBy(delta: Float, continuation: Continuation<Any?>): Any?
}

/** The frame of one LineOffsetCache.addDelta call: its [label] and the [result] it resumes with. */
class AddDeltaFrame(val owner: LineOffsetCache, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A value is kept as it is; a failure stays in its Result for ResultSupport.throwOnFailure.
        this.result = if (result.isFailure) result else result.getOrNull()
        label = label or Int.MIN_VALUE
        return owner.addDelta(0f, this)
    }
}
