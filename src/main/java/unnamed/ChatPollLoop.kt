package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Keeps the active room fresh while its job lives: an incremental poll every [intervalMillis],
 * waiting one interval longer for each poll in a row that failed (at most ten intervals).
 */
class ChatPollLoop(
    val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(intervalMillis * (1 + viewModel.errorCount).coerceAtMost(10))
            viewModel.pollRoom(false)
        }
    }

    companion object {
        @JvmField
        var intervalMillis = 3000L
    }
}

/** The view model's suspend members as compiled code calls them, with its continuation. */
fun ChatViewModel.pollRoom(full: Boolean, continuation: ContinuationHandle): Any? = callSuspending(continuation) { pollRoom(full) }

fun ChatViewModel.postJson(path: String?, body: JsonMap, continuation: ContinuationHandle): Any? =
    callSuspending(continuation) { postJson(path!!, body) }

fun ChatViewModel.fetchFriends(continuation: ContinuationHandle): Any? = callSuspending(continuation) { loadFriends() }
