package unnamed

import java.util.concurrent.CancellationException

/**
 * The constructor fixes the mode. Fields that a mode does not use stay null, so the later !! and
 * casts hold only for the matching mode.
 */
class SuspendRetryRunner {
    private val mode: Byte
    private val scope: cf0?
    private val collectTarget: Any?
    private val block: (suspend (jm3) -> Unit)?
    private val pass: on2?

    constructor(scope: cf0, block: suspend (jm3) -> Unit) {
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

    constructor(pass: on2, result: gw2) {
        mode = 2
        scope = null
        block = null
        collectTarget = result
        this.pass = pass
    }

    suspend operator fun invoke(pointerScope: jm3) = when (mode.toInt()) {
        0 -> runWithRetry(pointerScope)
        1 -> runCollect(pointerScope)
        else -> runSwitch(pointerScope)
    }

    private suspend fun runWithRetry(pointerScope: jm3) {
        val context = scope!!
        // The block is rerun after every pass and every cancellation until qh1.D(context) turns
        // false.
        while (qh1.D(context)) {
            try {
                block!!(pointerScope)
                MultiResultHandler.runSuspendActions(pointerScope, on2.Final)
            } catch (e: CancellationException) {
                // Cancelled from outside: give up; otherwise wait on the final pass and start over.
                if (!qh1.D(context)) throw e
                // Waits for the Final pass before retrying, so the next attempt starts on a fresh
                // event.
                MultiResultHandler.runSuspendActions(pointerScope, on2.Final)
            }
        }
    }

    private suspend fun runCollect(pointerScope: jm3) {
        val fq = collectTarget as FlowCollectorHolder
        val down = qo3.b(pointerScope, 2)
        val downTime = down.c
        // Acquired before the wait and released only after the first pointer's id no longer shows
        // d.
        fq.acquire()
        // Keep waiting while the first pointer is still pressed.
        do {
            val event = pointerScope.a(on2.Main)
        } while (event.a.any { it.a == down.a && it.d })
        fq.release()
    }

    private suspend fun runSwitch(pointerScope: jm3) {
        val result = collectTarget as gw2
        while (true) {
            val event = pointerScope.a(pass!!)
            val changes = event.a
            // The first change is taken only when every change passes nh1.h.
            if (changes.all { nh1.h(it) }) {
                result.f = oz1(changes[0])
                return
            }
            if (event.c == 2) {
                result.f = pz1
                return
            }
            // Any change that is c() or fails nh1.w against the scope's bounds ends the wait with
            // nz1.
            if (changes.any { it.c() || nh1.w(it, pointerScope.j.C, pointerScope.c()) }) {
                result.f = nz1
                return
            }
            // The Final pass is checked as well. A change consumed there also gives nz1; otherwise
            // the next Main event is awaited.
            val finalEvent = pointerScope.a(on2.Final)
            if (finalEvent.a.any { it.c() }) {
                result.f = nz1
                return
            }
        }
    }
}
