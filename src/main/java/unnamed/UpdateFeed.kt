package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** What is asked for: the path of the data. */
class RequestSpec(val path: String)

/** Where the answer goes: the key it is kept under. */
class RequestTarget(val key: String)

/** A source of data: observing a request gives its values. */
fun interface UpdateRepository {
    fun observe(request: RequestSpec, target: RequestTarget, payload: String, params: Map<String, String>): Flow<Any?>
}

/**
 * Feeds data from [repository] round after round; [requestRefresh] starts the next round before the
 * minute between rounds is up.
 */
class UpdateManager(val repository: UpdateRepository) {
    val refreshes = Channel<Unit>(Channel.CONFLATED)

    fun requestRefresh() {
        refreshes.trySend(Unit)
    }
}

/** Hands each value of a round on to the feed's collector. */
class ForwardingCollector(manager: UpdateManager, private val collector: ValueCollector, kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}

/** Kind 1: waits for the manager's next refresh request. */
class ManagerTask(kind: Byte, private val manager: UpdateManager, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = manager.refreshes.receive()
}
