// Stand-in for Compose ui's pointer input: PointerEventPass (EventPass), PointerInputChange
// (PointerChange) with its HistoricalChange (PointerSample), PointerEvent (PointerEventData),
// AwaitPointerEventScope (EventScope) and the gesture helpers (awaitFirstDown, changedToUp,
// isOutOfBounds, awaitAllPointersUp, waitForLongPress's LongPressResult), kotlinx's coroutineScope
// (MultiResultHandler.produceStateOnce), with Hilt's EntryPoints.get and Coil's list copy in
// MultiResultHandler, the pressed state of a press gesture (FlowCollectorHolder) and a Boolean sink
// (FlagSink). Events come from a channel fed by the host; each event goes through the passes Initial,
// Main, Final in turn.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

enum class EventPass { Initial, Main, Final }

/** An earlier sample of a change in the same event: its position and time. */
class PointerSample(@JvmField val position: Long, @JvmField val uptime: Long)

/** One pointer's change in an event. Positions are packed offsets (x high, y low 32 bits). */
class PointerChange(
    @JvmField val id: Long,
    @JvmField val position: Long,
    @JvmField val uptime: Long,
    @JvmField val pressed: Boolean,
    @JvmField val previousPosition: Long = position,
    @JvmField val previousPressed: Boolean = pressed,
    private val samples: List<PointerSample> = emptyList(),
) {
    @JvmField
    var consumed = false

    fun history(): List<PointerSample> = samples

    fun isConsumed() = consumed
}

/** An event: its changes and its type code (12 ends a pan). */
class PointerEventData(@JvmField val changes: List<PointerChange>, @JvmField val type: Int = 0)

/** Hands the events of [events] to a gesture, pass by pass; [size] is the packed size of its node. */
class EventScope(
    val size: Long,
    private val events: ReceiveChannel<PointerEventData>,
    private val touchPadding: Long = 0L,
) {
    private var current: PointerEventData? = null
    private var currentPass = EventPass.Final

    /** The current event once it reaches a later [pass], else the next event at [pass]. */
    suspend fun awaitEvent(pass: EventPass = EventPass.Main): PointerEventData {
        val event = current
        if (event != null && pass > currentPass) {
            currentPass = pass
            return event
        }
        return events.receive().also {
            current = it
            currentPass = pass
        }
    }

    fun isConsumed(event: PointerEventData) = event.changes.any { it.consumed }

    fun extendedTouchPadding() = touchPadding

    internal fun lastEvent() = current
}

sealed class LongPressResult {
    class Released(val change: PointerChange) : LongPressResult()
    object Success : LongPressResult()
    object Canceled : LongPressResult()
}

object Gestures {
    /** Waits for an event in which every pointer went down, and gives its first change. */
    suspend fun awaitFirstDown(scope: EventScope, requireUnconsumed: Boolean): PointerChange {
        while (true) {
            val event = scope.awaitEvent(EventPass.Main)
            if (event.changes.isNotEmpty() && event.changes.all {
                    !it.previousPressed && it.pressed && !(requireUnconsumed && it.consumed)
                }) {
                return event.changes[0]
            }
        }
    }

    fun changedToUp(change: PointerChange) = !change.consumed && change.previousPressed && !change.pressed

    /** Whether the change lies outside the packed int [size], widened by the packed float [padding]. */
    fun isOutOfBounds(change: PointerChange, size: Long, padding: Long): Boolean {
        val x = Float.fromBits((change.position shr 32).toInt())
        val y = Float.fromBits(change.position.toInt())
        val padX = Float.fromBits((padding shr 32).toInt())
        val padY = Float.fromBits(padding.toInt())
        return x < -padX || x > (size shr 32).toInt() + padX || y < -padY || y > size.toInt() + padY
    }
}

object MultiResultHandler {
    /** Waits at [pass] until no pointer is pressed. */
    suspend fun runSuspendActions(scope: EventScope, pass: EventPass) {
        var event = scope.lastEvent()
        while (event == null || event.changes.any { it.pressed }) {
            event = scope.awaitEvent(pass)
        }
    }

    suspend fun produceStateOnce(block: suspend CoroutineScope.() -> Any?): Any? = coroutineScope(block)

    /** Hilt's EntryPoints.get: the component of a component source, as the entry point. */
    @JvmStatic
    fun castComponent(entryPoint: Class<*>, source: Any): Any = entryPoint.cast((source as ComponentSource).component())

    /** Coil's list copy: Collections.unmodifiableList. */
    @JvmStatic
    fun unmodifiableListOf(list: List<*>): List<*> = java.util.Collections.unmodifiableList(list)
}

/** Whether a press is going on: set on press, cleared on release. */
class FlowCollectorHolder {
    val pressed = MutableStateFlow(false)

    fun acquire() {
        pressed.value = true
    }

    fun release() {
        pressed.value = false
    }
}

fun interface FlagSink {
    fun update(value: Boolean)
}
