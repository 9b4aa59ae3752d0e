// Stands in for the billing client's session that ConnectionRetryLoop drives: a startup gate (ready once
// connected), the purchase store's updates, the session's state, connect and sync. Sync answers unpaid,
// as the stand-in billing has no purchases; the waiting hands on to kotlinx.coroutines.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the session knows: a store step under way, a failed connect, or a sync's answer. */
sealed class SessionState

object InProgress : SessionState()

/** A connect that failed; [code] is the billing response code (-1: the service is disconnected). */
data class ConnectionFailure(val error: Throwable, val code: Int) : SessionState()

data class SyncResult(val paid: Boolean) : SessionState()

/** Completes once startup is done; [await] is called with the caller's continuation. */
class Readiness {
    private val done = CompletableDeferred<Unit>()

    fun ready() = done.complete(Unit)

    fun await(continuation: Continuation<Any?>): Any? = callSuspending(continuation) { done.await() }
}

class StartupGate {
    val readiness = Readiness()
}

/** The purchase store: the states it reports, in order. */
class UpdateStore {
    val updates = MutableSharedFlow<SessionState>()
}

fun <T> StateFlow<T>.current(): T = value

/** The session; [connector] opens the billing connection (here there is none to open, so it may do nothing). */
class SessionController(private val connector: suspend () -> Unit = {}) {
    val startupGate = StartupGate()
    val state = MutableStateFlow<SessionState?>(null)
    private val store = UpdateStore()

    fun store() = store

    fun connect(continuation: Continuation<Any?>): Any? = callSuspending(continuation) {
        connector()
        startupGate.readiness.ready()
    }

    /** There are no purchases to find, so [refresh] changes nothing here. */
    fun sync(refresh: Boolean, continuation: Continuation<Any?>): Any? = SyncResult(false)
}

/** Puts each store update into the session's state; [kind] picks the merged collector body, only 1 is called. */
class SessionUpdateCollector(val owner: SessionController, val kind: Int) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        owner.state.value = value
    }
}
