package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** What is asked for: the path of the data, and whether the call carries the session. */
class RequestSpec(val path: String, val auth: Boolean)

/** Where the answer goes: the key it is kept under in the cache. */
class RequestTarget(val key: String)

/** One value of a feed: the answer's body (null with an error), whether it is the cache's for want of the server, its etag, or the error text. */
class FeedValue(val body: String?, val fromCache: Boolean, val etag: String?, val error: String?)

/** A source of data: observing a request gives its values. */
fun interface UpdateRepository {
    fun observe(request: RequestSpec, target: RequestTarget, payload: String, params: Map<String, String>): Flow<Any?>
}

/**
 * The app's source of data: a request's answer through the app's client, sent with the cached etag (the payload is
 * its query). A new answer is stored through [CacheDao.upsert]; a 304, or no answer at all, gives the cached body.
 */
class CachedRepository(private val api: ApiService, private val cache: CacheDao) : UpdateRepository {
    override fun observe(request: RequestSpec, target: RequestTarget, payload: String, params: Map<String, String>): Flow<Any?> = flow {
        val cached = cache.find(target.key)
        val url = if (payload.isEmpty()) request.path else request.path + (if ('?' in request.path) "&" else "?") + payload
        val reply = api.get(url, params, cached?.etag, request.auth)
        emit(
            when {
                reply.status == 200 -> {
                    val body = reply.body.orEmpty()
                    cache.upsert(CachedResource(target.key, body, reply.etag, System.currentTimeMillis()))
                    FeedValue(body, false, reply.etag, null)
                }
                reply.status == 304 && cached != null -> FeedValue(cached.body, false, cached.etag, null)
                reply.status == 0 && cached != null -> FeedValue(cached.body, true, cached.etag, null)
                else -> FeedValue(null, false, null, describeFailure(reply).second)
            },
        )
    }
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
