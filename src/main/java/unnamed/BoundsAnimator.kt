package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

/**
 * Queues pointer deltas in [viewport] and applies them while tracking
 * their velocity on both axes.
 */
class BoundsAnimator(target: ScrollTarget, config: ScrollConfig, callbacks: ScrollCallbacks) :
    ScrollHandler(target, config, callbacks) {
    var snapshot: ChatRoomSnapshot? = null

    /**
     * Int.MAX_VALUE is the unlimited capacity, so trySend fails only once the channel is closed,
     * never because it is full.
     */
    val viewport: Channel<ScrollDelta> = Channel(Int.MAX_VALUE)

    /**
     * Queues the deltas of the event's history and of its current position.
     * Returns true if any of them was queued or handling is already in progress.
     */
    fun needsRedraw(nn: PointerEventData): Boolean {
        val un = ListUtils.elementOrNull(nn.changes) as PointerChange?
        var consumed = false
        if (un != null) {
            val list = un.history()
            val size = list.size
            val f = this.viewport
            val a = this.target
            var i1 = 0
            while (i1 < size) {
                val mc = list[i1] as PointerSample
                // flips the sign of both packed coordinates
                val l = mc.position xor -0x7fffffff80000000L
                // History samples that restrict to zero movement are not queued.
                if (a.magnitude(a.restrict(l)) != 0f) {
                    consumed = !f.trySend(ScrollDelta(l, mc.uptime, false)).isFailure || consumed
                }
                i1++
            }
            // The same sign flip is applied to the current position.
            val l = un.position xor -0x7fffffff80000000L
            // A type 12 event is queued even with zero movement, and its flag is carried in the
            // delta.
            val z = nn.type == 12
            if (a.magnitude(a.restrict(l)) != 0f || z) {
                consumed = !f.trySend(ScrollDelta(l, un.uptime, z)).isFailure || consumed
            }
        }
        // Reports true while a scroll is in progress, even if nothing new was queued.
        return consumed || this.inProgress
    }

    suspend fun animateToBounds(scrollTarget: ScrollTarget, delta: ScrollDelta) {
        val e = this.trackers
        val gw = Ref.ObjectRef<ScrollDelta>()
        gw.element = delta
        val time = delta.timeMillis
        // The high 32 bits hold the x float and the low 32 bits hold the y float.
        val offset = delta.offset
        (e.horizontal as AxisVelocityTracker).addPoint(Float.fromBits((offset shr 32).toInt()), time)
        (e.vertical as AxisVelocityTracker).addPoint(Float.fromBits((offset and 0xFFFF_FFFFL).toInt()), time)
        // Deltas queued since this one are drained and merged so a single scroll step applies all
        // of them. Their samples also feed the trackers first.
        val pending = mergePending(viewport)
        if (pending != null) {
            val pendingTime = pending.timeMillis
            val pendingOffset = pending.offset
            (e.horizontal as AxisVelocityTracker).addPoint(Float.fromBits((pendingOffset shr 32).toInt()), pendingTime)
            (e.vertical as AxisVelocityTracker).addPoint(Float.fromBits((pendingOffset and 0xFFFF_FFFFL).toInt()), pendingTime)
            gw.element = gw.element.merge(pending)
        }
        scroll(ScrollStep(this, scrollTarget, gw, null, 7))
        // Float.MAX_VALUE leaves the velocity uncapped. The result is sent as the fling velocity
        // only after the scroll returns.
        val i = PackedVector2(
            Packing.packFloats(
                (e.horizontal as AxisVelocityTracker).velocity(Float.MAX_VALUE),
                (e.vertical as AxisVelocityTracker).velocity(Float.MAX_VALUE)
            )
        )
        this.flingTarget.dispatch(i)
    }

    companion object {
        /** Merges all deltas currently waiting in [channel]; null if there are none. */
        @JvmStatic
        fun mergePending(channel: Channel<ScrollDelta>): ScrollDelta? {
            val poll = ChannelPoll(channel, 1)
            var merged: ScrollDelta? = null
            val iterator = SequenceBuilders.iteratorOf(PollSequence(poll, null))
            // Deltas merge in queue order, each one into the running total.
            while (iterator.hasNext()) {
                var next = iterator.next() as ScrollDelta
                if (merged != null) {
                    next = merged.merge(next)
                }
                merged = next
            }
            return merged
        }
    }
}
