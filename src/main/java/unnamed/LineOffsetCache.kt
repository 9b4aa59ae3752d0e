/*
 * Computes horizontal text positions for character offsets when built around a TextLayout, and
 * accumulates scroll amounts when built around a ScrollReceiver. Each method casts source to its
 * own type, so only the method matching the constructor used can run. computeOffset derives a key
 * from the offset, the boundary test and the axis flag, and answers from accumulated when the key
 * matches cachedKey. addDelta is a suspend function written as an explicit state machine that
 * calls scrollBy, may return COROUTINE_SUSPENDED, and on resumption adds the returned amount.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Single-entry cache of the last computed offset. For a ScrollReceiver source, accumulated instead holds the
 * running sum from addDelta.
 */
class LineOffsetCache {
    @JvmField
    var accumulated: Float = 0f
    @JvmField
    var cachedKey: Int
    @JvmField
    val source: Any?

    constructor(source: TextLayout) {
        this.source = source
        // With -1 stored, no offset of zero or more can match, because each such key is at least
        // zero.
        this.cachedKey = -1
    }

    constructor(cachedKey: Int, source: ScrollReceiver) {
        this.cachedKey = cachedKey
        this.source = source
    }

    fun computeOffset(x: Int, check: Boolean, cache: Boolean, isY: Boolean): Float {
        val source = source as TextLayout
        var variant = 1
        val isBoundary: Boolean
        if (check) {
            val line = LayoutCompat.getLineForOffset(source.layout, x, check)
            val lineStart = source.layout.getLineStart(line)
            val lineEnd = source.getLineEnd(line)
            isBoundary = x == lineStart || x == lineEnd
        } else {
            isBoundary = false
        }
        val base = x * 4
        if (isY) {
            if (isBoundary)
                variant = 0
        } else {
            // For x = 5, with isY false and no boundary, variant 3 gives key 23; with isY true at
            // a boundary, variant 0 gives key 20.
            variant = if (isBoundary) 2 else 3
        }
        // Each offset has four cache slots, one per boundary/primary combination.
        val key = base + variant
        if (cachedKey == key)
            return accumulated
        val value: Float = if (isY) source.getPrimaryHorizontal(x, check) else source.getSecondaryHorizontal(x, check)
        // With cache false the value is returned, but the previously stored key and value stay in
        // place.
        if (cache) {
            cachedKey = key
            accumulated = value
        }
        return value
    }

    fun addDelta(delta: Float, continuation: Continuation<Any?>?): Any? {
        val frame: AddDeltaFrame
        // Reuse the caller's frame only when it is flagged for this call.
        if (continuation is AddDeltaFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            // A set high bit of label marks a resumption of this frame, and the bit is cleared
            // before the label is read.
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = AddDeltaFrame(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            val effect = source as ScrollReceiver
            // Label 1 is set before scrollBy so that a resumption takes the result straight to the
            // sum.
            frame.label = 1
            result = effect.scrollBy(delta, frame)
            val suspended = COROUTINE_SUSPENDED
            if (result === suspended)
                return suspended
        }
        // effect.scrollBy's result is added to the running total.
        accumulated += (result as Number).toFloat()
        return Unit
    }
}
