// Stand-in for Compose animation-core's seekable transitions: SeekableTransitionState
// (TransitionController, also called SeekState and SelectionState), Transition (TransitionHandle, also
// SeekListener and ChangeRecorder), SeekingAnimationState (SeekAnimation), AnimationVector1D
// (FloatVector), and the runtime's snapshotFlow manager (FlowState, ReadRecorder, ObserverHandle).
// There is no animation clock: a running animation ends at once, at its target.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield

typealias SeekState = TransitionController
typealias SelectionState = TransitionController
typealias SeekListener = TransitionHandle
typealias ChangeRecorder = TransitionHandle

class FloatVector(var value: Float) {
    operator fun set(index: Int, newValue: Float) {
        if (index == 0) value = newValue
    }
}

/** A spec that can tell the velocity of an animation at a play time. */
fun interface SeekSpec {
    fun velocityAt(playTimeNanos: Long, value: FloatVector, target: FloatVector, initialVelocity: FloatVector): Any
}

/** The animation of the fraction from [start] to 1. */
class SeekAnimation {
    var spec: SeekSpec? = null
    var playTimeNanos = 0L
    val vector = FloatVector(0f)
    var initialVelocity: FloatVector? = null
    var durationNanos = 0L
    var finished = false
    var start = 0f
    var remainingNanos = 0L
}

class FloatState(var value: Float) {
    fun floatValue() = value
}

class AnimationSet : ArrayList<Any?>() {
    fun hasActive() = isNotEmpty()
}

/** The transition a seekable state drives: its target, play time and fraction. */
class TransitionHandle {
    var targetValue: Any? = null
    var playTimeNanos = 0L
    var fraction = 0f
    var finishedCount = 0

    fun setTarget(value: Any?) {
        targetValue = value
    }

    fun setTime(nanos: Long) {
        playTimeNanos = nanos
    }

    fun setProgress(value: Float) {
        fraction = value
    }

    fun onFinished() {
        finishedCount++
    }

    fun setTargetState(value: Any?) = setTarget(value)

    fun seekTo(nanos: Long) = setTime(nanos)

    fun recordValue(value: Any?) = setTarget(value)

    fun recordTime(nanos: Long) = setTime(nanos)

    fun recordResult(value: Float) = setProgress(value)

    fun commit() = onFinished()
}

/**
 * A transition's current and target state and the fraction between them. [handle] is the
 * transition it drives, when one is attached.
 */
class TransitionController(initial: Any?) {
    val currentState: MutableState = StateFactory.mutableStateOf(initial)
    val targetState: MutableState = StateFactory.mutableStateOf(initial)
    val fractionState = FloatState(0f)
    var handle: TransitionHandle? = null
    var pendingAnimation: Any? = null
    var activeAnimation: SeekAnimation? = null
    val animations = AnimationSet()
    var lastFrameTime = Long.MIN_VALUE
    var totalDurationNanos = 0L
    val stateLock = SuspendLockImpl()
    /** The target the last composition was made for. */
    var lockedTarget: Any? = initial
    val frameCallback: (Long) -> Unit = { lastFrameTime = it }

    fun reset() {
        activeAnimation = null
    }

    fun setProgress(value: Float) {
        fractionState.value = value
    }

    fun updateCurrent(value: Any?) {
        currentState.value = value
    }

    /** Waits until the composition has caught up with the target state. */
    suspend fun awaitCompletion() {
        stateLock.lock()
        try {
            lockedTarget = targetState.value
        } finally {
            stateLock.unlock(null)
        }
    }

    suspend fun awaitNextFrame() {
        yield()
        frameCallback(System.nanoTime())
    }

    /** Runs the active animation to its end. */
    suspend fun runAnimation() {
        val animation = activeAnimation ?: return
        animation.playTimeNanos += animation.remainingNanos
        animation.remainingNanos = 0L
        animation.vector[0] = 1f
        animation.finished = true
        setProgress(1f)
        activeAnimation = null
        finish()
    }

    /** Seeks the attached transition to the fraction. */
    fun finish() {
        handle?.setTime((fractionState.value * totalDurationNanos).toLong())
    }

    // The same members under the names other callers use.
    val targetHolder get() = targetState
    val currentHolder get() = currentState
    val current get() = targetState
    val target get() = currentState
    var frameTimeNanos by ::lastFrameTime
    var startTime by ::lastFrameTime

    fun resetAnimations() = reset()

    fun prepare() {
        reset()
        pendingAnimation = null
    }

    fun setFraction(value: Float) = setProgress(value)

    fun setOffset(value: Float) = setProgress(value)

    fun select(value: Any?) = updateCurrent(value)

    suspend fun settle() = awaitCompletion()

    companion object {
        val defaultVelocity = FloatVector(0f)
        val targetVector = FloatVector(1f)
    }
}

/** Runs the controller's animations (launched when there are any). */
class ControllerTask(
    val controller: TransitionController,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.runAnimation()
}

/** Unregisters a snapshot-flow reader and is disposed with it. */
interface ObserverHandle {
    fun unregister(channel: SendChannel<Any?>)

    fun dispose()
}

/** The reads observer of one snapshot flow; the stand-in records which channels listen. */
class ReadRecorder : ObserverHandle {
    val channels = HashSet<SendChannel<Any?>>()
    var disposed = false

    override fun unregister(channel: SendChannel<Any?>) {
        channels.remove(channel)
    }

    override fun dispose() {
        disposed = true
    }
}

/** Reads a snapshot-flow block for a listening channel. */
class FlowState(@Suppress("UNUSED_PARAMETER") tag: Byte, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    var observerHandle: Any? = null

    fun readValue(channel: SendChannel<Any?>, reader: ValueReader): Any? {
        (observerHandle as? ReadRecorder)?.channels?.add(channel)
        return reader()
    }
}
