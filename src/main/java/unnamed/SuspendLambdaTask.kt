/*
 * Runs one of three suspending jobs chosen by the constructor: repeatedly collecting updates from
 * a manager, driving a seek state to a new target, or re-emitting a reader's value whenever it
 * changes. Kind 1 belongs to the seek constructor and kind 2 to the reader one. invoke casts its
 * argument to ValueCollector for both collecting jobs, which return Nothing and end only by an
 * exception or cancellation.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SuspendLambdaTask : suspend (Any?) -> Any? {
    private val kind: Byte
    private var manager: UpdateManager? = null
    private var request: RequestSpec? = null
    private var target: RequestTarget? = null
    private var payload: String? = null
    private var reader: ValueReader? = null
    private var seekState: SeekState? = null
    private var targetState: Any? = null
    private var listener: SeekListener? = null

    constructor(manager: UpdateManager, request: RequestSpec, target: RequestTarget, payload: String) {
        kind = 0
        this.manager = manager
        this.request = request
        this.target = target
        this.payload = payload
    }

    constructor(reader: ValueReader) {
        kind = 2
        this.reader = reader
    }

    constructor(seekState: SeekState, targetState: Any, listener: SeekListener) {
        kind = 1
        this.seekState = seekState
        this.targetState = targetState
        this.listener = listener
    }

    override suspend fun invoke(argument: Any?): Any? = when (kind) {
        0.toByte() -> pollUpdates(argument as ValueCollector)
        1.toByte() -> seek()
        else -> observeValues(argument as ValueCollector)
    }

    // Collects updates from the manager over and over, waiting up to a minute between rounds
    private suspend fun pollUpdates(collector: ValueCollector): Nothing {
        val manager = manager!!
        while (true) {
            // Each round starts a fresh observation once the previous collect has returned.
            manager.repository.observe(request!!, target!!, payload!!, emptyMap())
                .collect(ForwardingCollector(manager, collector, 0.toByte()))
            SuspendUtils.runWithTimeout(60000L, ManagerTask(1.toByte(), manager, null))
        }
    }

    private suspend fun seek(): Any? {
        val listener = listener!!
        val target = targetState!!
        val state = seekState!!
        // When the target changed, the seek restarts from fraction 0, with the old target recorded
        // as current before the new one is stored.
        val previous = state.targetHolder.value
        if (target != previous) {
            state.resetAnimations()
            state.setFraction(0f)
            listener.setTargetState(target)
            listener.seekTo(0L)
            state.updateCurrent(previous)
            state.targetHolder.value = target
        }
        val lock = state.stateLock
        lock.lock()
        // Only the read of lockedTarget runs under the lock, and unlock runs even if that read
        // throws.
        val locked = try {
            state.lockedTarget
        } finally {
            lock.unlock(null)
        }
        if (target != locked) {
            // Wait for a frame before settling on the new target
            if (state.frameTimeNanos == Long.MIN_VALUE) {
                CommonUtils.frameClock(coroutineContext).withFrame(state.frameCallback)
            } else {
                state.awaitNextFrame()
            }
            state.settle()
        }
        val current = state.currentHolder
        val fraction = state.fractionState
        if (current.value == target) {
            return Unit
        }
        if (fraction.floatValue() < 1f) {
            val existing = state.activeAnimation
            // An animation built by this block has a null spec and is left running unchanged. Only
            // a missing animation, or one driven by a spec, is rebuilt.
            if (existing == null || existing.spec != null) {
                val spec = existing?.spec
                var velocity = SeekState.defaultVelocity
                if (spec != null) {
                    velocity = spec.velocityAt(
                        existing!!.playTimeNanos,
                        existing.vector,
                        SeekState.targetVector,
                        existing.initialVelocity ?: velocity
                    ) as FloatVector
                } else if (existing != null && existing.playTimeNanos != 0L) {
                    val duration = existing.durationNanos
                    // Without a spec, the velocity is one full fraction per duration: 500,000,000
                    // ns gives 0.5 s and a velocity of 2. A duration of MIN_VALUE falls back to
                    // the total duration, and a zero, negative or NaN time keeps the default
                    // velocity.
                    val seconds = (if (duration == Long.MIN_VALUE) state.totalDurationNanos else duration) / 1E9f
                    if (!(seconds <= 0f)) {
                        velocity = FloatVector(1f / seconds)
                    }
                }
                val animation = existing ?: SeekAnimation()
                val vector = animation.vector
                animation.spec = null
                animation.finished = false
                animation.start = fraction.floatValue()
                vector.set(0, fraction.floatValue())
                val duration = state.totalDurationNanos
                animation.durationNanos = duration
                animation.playTimeNanos = 0L
                animation.initialVelocity = velocity
                // The time left scales with the distance still to go: a fraction of 0.25 with a
                // 400 ms total leaves 300 ms.
                animation.remainingNanos = MathUtils.roundToLong((1.0 - fraction.floatValue()) * duration)
                state.activeAnimation = animation
            }
        }
        // After the animation finishes, the target becomes current and the fraction returns to 0
        // before the listener is told.
        state.runAnimation()
        state.updateCurrent(target)
        state.setFraction(0f)
        listener.onFinished()
        state.finish()
        return Unit
    }

    // Emits the read value and again each time it changes after a change notification
    private suspend fun observeValues(collector: ValueCollector): Nothing {
        val reader = reader!!
        val state = FlowState(20.toByte(), false)
        state.observerHandle = ReadRecorder()
        val changes = Channels.create(1)
        try {
            var value = state.readValue(changes, reader)
            collector.emit(value)
            while (true) {
                changes.receive()
                val next = state.readValue(changes, reader)
                // Equal reads are not emitted again, so a notification that leaves the value
                // unchanged produces nothing downstream.
                if (next != value) {
                    collector.emit(next)
                    value = next
                }
            }
        } finally {
            (state.observerHandle as ObserverHandle?)?.unregister(changes)
            // A null handle here makes error throw an IllegalStateException, and only then is
            // dispose skipped.
            val handle = state.observerHandle as ObserverHandle?
            if (handle == null) {
                error("Called dispose on a manager that has been disposed of")
            }
            handle!!.dispose()
            state.observerHandle = null
        }
    }
}
