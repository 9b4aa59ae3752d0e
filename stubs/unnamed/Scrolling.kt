// Stand-in for Compose foundation's non-touch (trackpad) scrolling: NonTouchScrollingLogic
// (ScrollHandler), ScrollingLogic (ScrollTarget), the trackpad scroll delta (ScrollDelta), the 1-D
// velocity tracker (AxisVelocityTracker), the dispatch block (ScrollStep), the channel drain used by
// sumOrNull (ChannelPoll, PollSequence, a block for the iterator builder) and ui-util's packFloats.
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

typealias ChatRoomSnapshot = Job

object Packing {
    @JvmStatic
    fun packFloats(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFF_FFFFL)
}

/** Polls [channel] without waiting: the next delta, or null when none is queued. */
class ChannelPoll(val channel: Channel<ScrollDelta>, @Suppress("UNUSED_PARAMETER") tag: Int) : () -> ScrollDelta? {
    override fun invoke(): ScrollDelta? = channel.tryReceive().getOrNull()
}

/** Yields what [poll] gives until it gives null. */
class PollSequence(val poll: ChannelPoll, completion: ContinuationHandle?) : RestrictedSuspendBlock(2, completion) {
    private var scope: YieldScope? = null

    override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle =
        PollSequence(poll, completion).also { it.scope = value as YieldScope }

    override fun invokeSuspend(result: Any?): Any? {
        ResultSupport.throwOnFailure(result)
        val next = poll() ?: return Unit
        scope!!.yieldValue(this, next)
        return CoroutineSignal.COROUTINE_SUSPENDED
    }
}

/** A scroll delta (packed offset) at a time; [end] marks the last one of a gesture. */
class ScrollDelta(val offset: Long, val timeMillis: Long, val end: Boolean) {
    /** The deltas added, the later time, and the end if either ends. */
    fun merge(other: ScrollDelta) = ScrollDelta(
        Packing.packFloats(
            Float.fromBits((offset shr 32).toInt()) + Float.fromBits((other.offset shr 32).toInt()),
            Float.fromBits(offset.toInt()) + Float.fromBits(other.offset.toInt()),
        ),
        maxOf(timeMillis, other.timeMillis),
        end || other.end,
    )
}

/** Tracks the velocity of differential samples (deltas) over the last 100 ms. */
class AxisVelocityTracker {
    private val samples = ArrayDeque<Pair<Long, Float>>()

    fun addPoint(delta: Float, timeMillis: Long) {
        samples.addLast(timeMillis to delta)
        while (samples.first().first < timeMillis - 100) samples.removeFirst()
    }

    /** Units per second, at most [max] either way; 0 with fewer than two samples or no time between. */
    fun velocity(max: Float): Float {
        if (samples.size < 2) return 0f
        val span = samples.last().first - samples.first().first
        if (span <= 0) return 0f
        val distance = samples.drop(1).sumOf { it.second.toDouble() }
        return (distance * 1000 / span).toFloat().coerceIn(-max, max)
    }
}

class VelocityTrackers {
    val horizontal = AxisVelocityTracker()
    val vertical = AxisVelocityTracker()
}

/** Which way a scrollable goes and what takes its scroll (giving back the part it used). */
class ScrollTarget(val horizontal: Boolean, val reverse: Boolean, val consumer: (Float) -> Float) {
    /** The delta, negated when the scrollable is reversed. */
    fun restrict(delta: Long): Long = if (reverse) delta xor -0x7fffffff80000000L else delta

    /** The delta along the scrollable's axis. */
    fun magnitude(delta: Long): Float = Float.fromBits((if (horizontal) delta shr 32 else delta).toInt())

    fun scrollBy(delta: Float) = consumer(delta)
}

/** Where the velocity of a finished scroll goes (a fling). */
fun interface ScrollConfig {
    suspend fun dispatch(velocity: PackedVector2)
}

/** The density a scroll is measured in. */
class ScrollCallbacks(val density: Float)

/** Non-touch scrolling: runs scroll blocks one at a time and hands their end velocity on. */
abstract class ScrollHandler(val target: ScrollTarget, val flingTarget: ScrollConfig, val callbacks: ScrollCallbacks) {
    var inProgress = false
    val trackers = VelocityTrackers()

    suspend fun scroll(step: ScrollStep) {
        inProgress = true
        try {
            step()
        } finally {
            inProgress = false
        }
    }
}

/** Scrolls by the delta in [pending], then by each queued one, until a delta ends the gesture. */
class ScrollStep(
    val animator: BoundsAnimator,
    val target: ScrollTarget,
    val pending: Ref.ObjectRef<ScrollDelta>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        var delta = pending.element
        target.scrollBy(target.magnitude(target.restrict(delta.offset)))
        while (!delta.end) {
            var next = animator.viewport.receive()
            BoundsAnimator.mergePending(animator.viewport)?.let { next = next.merge(it) }
            animator.trackers.horizontal.addPoint(Float.fromBits((next.offset shr 32).toInt()), next.timeMillis)
            animator.trackers.vertical.addPoint(Float.fromBits(next.offset.toInt()), next.timeMillis)
            target.scrollBy(target.magnitude(target.restrict(next.offset)))
            delta = next
            pending.element = delta
        }
    }
}
