package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive

/**
 * The constructor fixes the mode. Fields that a mode does not use stay null, so the later !! and
 * casts hold only for the matching mode.
 */
class SuspendRetryRunner {
    private val mode: Byte
    private val scope: CoroutineContext?
    private val collectTarget: Any?
    private val block: (suspend (EventScope) -> Unit)?
    private val pass: EventPass?

    constructor(scope: CoroutineContext, block: suspend (EventScope) -> Unit) {
        mode = 0
        this.scope = scope
        this.block = block
        collectTarget = null
        pass = null
    }

    constructor(flow: FlowCollectorHolder) {
        mode = 1
        scope = null
        block = null
        collectTarget = flow
        pass = null
    }

    constructor(pass: EventPass, result: Ref.ObjectRef<Any?>) {
        mode = 2
        scope = null
        block = null
        collectTarget = result
        this.pass = pass
    }

    suspend operator fun invoke(pointerScope: EventScope) = when (mode.toInt()) {
        0 -> runWithRetry(pointerScope)
        1 -> runCollect(pointerScope)
        else -> runSwitch(pointerScope)
    }

    private suspend fun runWithRetry(pointerScope: EventScope) {
        val context = scope!!
        // The block is rerun after every pass and every cancellation until the context is no longer
        // active.
        while (context.isActive) {
            try {
                block!!(pointerScope)
                MultiResultHandler.runSuspendActions(pointerScope, EventPass.Final)
            } catch (e: CancellationException) {
                // Cancelled from outside: give up; otherwise wait on the final pass and start over.
                if (!context.isActive) throw e
                // Waits for the Final pass before retrying, so the next attempt starts on a fresh
                // event.
                MultiResultHandler.runSuspendActions(pointerScope, EventPass.Final)
            }
        }
    }

    private suspend fun runCollect(pointerScope: EventScope) {
        val fq = collectTarget as FlowCollectorHolder
        val down = Gestures.awaitFirstDown(pointerScope, false)
        val downTime = down.uptime
        // Acquired before the wait and released once the first pointer is no longer pressed or the wait is cancelled.
        fq.acquire()
        try {
            // Keep waiting while the first pointer is still pressed.
            do {
                val event = pointerScope.awaitEvent(EventPass.Main)
            } while (event.changes.any { it.id == down.id && it.pressed })
        } finally {
            fq.release()
        }
    }

    private suspend fun runSwitch(pointerScope: EventScope) {
        @Suppress("UNCHECKED_CAST")
        val result = collectTarget as Ref.ObjectRef<Any?>
        while (true) {
            val event = pointerScope.awaitEvent(pass!!)
            val changes = event.changes
            // The first change is taken only when every change has gone up.
            if (changes.all { Gestures.changedToUp(it) }) {
                result.element = LongPressResult.Released(changes[0])
                return
            }
            if (event.type == 2) {
                result.element = LongPressResult.Success
                return
            }
            // Any change that is consumed or out of the scope's bounds ends the wait with Canceled.
            if (changes.any { it.isConsumed() || Gestures.isOutOfBounds(it, pointerScope.size, pointerScope.extendedTouchPadding()) }) {
                result.element = LongPressResult.Canceled
                return
            }
            // The Final pass is checked as well. A change consumed there also gives Canceled; otherwise
            // the next Main event is awaited.
            val finalEvent = pointerScope.awaitEvent(EventPass.Final)
            if (finalEvent.changes.any { it.isConsumed() }) {
                result.element = LongPressResult.Canceled
                return
            }
        }
    }
}
