/*
 * Runs message requests one at a time. The lock admits a single caller, which publishes its
 * request in holder and suspends until the waiter is resumed. It then clears holder and releases
 * the lock, even on cancellation or failure.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ExclusiveRunner {
    val mutex = SuspendLockImpl()
    val holder = mutableValueOf<ActiveMessage?>(null)

    suspend fun runShort(text: String): Any? = runExclusive(MessageRequest(text, MessageDuration.Short))

    suspend fun runExclusive(request: MessageRequest): Any? {
        mutex.lock()
        try {
            try {
                // Publish the request and wait until it is answered through the waiter.
                return suspendCoroutineUninterceptedOrReturn { continuation ->
                    val waiter = CancellableWaiter(1, continuation.intercepted())
                    waiter.setUp()
                    holder.value = ActiveMessage(request, waiter)
                    waiter.getResult()
                }
            } finally {
                // Cleared before unlocking, so the next caller never sees this request.
                holder.value = null
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
