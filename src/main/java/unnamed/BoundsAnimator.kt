/*
 * Turns pointer input into scroll deltas and applies them. needsRedraw queues sign-flipped deltas
 * from a pointer change's history samples and current position on viewport. animateToBounds takes
 * one delta and merges in everything else waiting on viewport. It then feeds the positions to the
 * horizontal and vertical velocity trackers, runs one scroll step and dispatches the resulting
 * velocity to flingTarget.
 */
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
     * A capacity of Int.MAX_VALUE makes the channel unlimited, so trySend fails only once the
     * channel is closed.
     */
    val viewport: Channel<ScrollDelta> = Channel(Int.MAX_VALUE)

    /**
     * Queues the deltas of the event's history and of its current position.
     * Returns true if any of them was queued or handling is already in progress.
     */
    fun needsRedraw(event: PointerEventData): Boolean {
        val change = ListUtils.elementOrNull(event.changes) as PointerChange?
        var consumed = false
        // With no change, nothing is queued and the result depends only on inProgress.
        if (change != null) {
            val list = change.history()
            val size = list.size
            var i1 = 0
            while (i1 < size) {
                val sample = list[i1]
                // flips the sign of both packed coordinates
                val offset = sample.position xor -0x7fffffff80000000L
                if (target.magnitude(target.restrict(offset)) != 0f) {
                    // trySend sits left of the || so every sample is still offered after an
                    // earlier one was accepted; consumed stays true once any send succeeds.
                    consumed = !viewport.trySend(ScrollDelta(offset, sample.uptime, false)).isFailure || consumed
                }
                i1++
            }
            val offset = change.position xor -0x7fffffff80000000L
            // An event of type 12 is queued even when its delta has zero magnitude, and that delta
            // is flagged as ending.
            val ends = event.type == 12
            if (target.magnitude(target.restrict(offset)) != 0f || ends) {
                consumed = !viewport.trySend(ScrollDelta(offset, change.uptime, ends)).isFailure || consumed
            }
        }
        return consumed || this.inProgress
    }

    suspend fun animateToBounds(scrollTarget: ScrollTarget, delta: ScrollDelta) {
        val e = this.trackers
        // The delta is held in a Ref so the ScrollStep built below shares the same mutable holder
        // as this method.
        val gw = Ref.ObjectRef<ScrollDelta>()
        gw.element = delta
        val time = delta.timeMillis
        val offset = delta.offset
        (e.horizontal as AxisVelocityTracker).addPoint(Float.fromBits((offset shr 32).toInt()), time)
        (e.vertical as AxisVelocityTracker).addPoint(Float.fromBits((offset and 0xFFFF_FFFFL).toInt()), time)
        // Deltas queued after this one are folded into one; its position is tracked at its own
        // time before it is merged into gw.
        val pending = mergePending(viewport)
        if (pending != null) {
            val pendingTime = pending.timeMillis
            val pendingOffset = pending.offset
            (e.horizontal as AxisVelocityTracker).addPoint(Float.fromBits((pendingOffset shr 32).toInt()), pendingTime)
            (e.vertical as AxisVelocityTracker).addPoint(Float.fromBits((pendingOffset and 0xFFFF_FFFFL).toInt()), pendingTime)
            gw.element = gw.element.merge(pending)
        }
        scroll(ScrollStep(this, scrollTarget, gw, null, 7))
        // Both axis velocities are read only after scroll returns and are packed into one value
        // for flingTarget.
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
            while (iterator.hasNext()) {
                // Folds left to right: for waiting deltas a, b, c the result is
                // a.merge(b).merge(c), a single delta comes back unchanged and an empty channel
                // yields null.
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
