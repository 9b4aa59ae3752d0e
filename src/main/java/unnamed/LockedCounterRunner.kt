package unnamed

import java.util.concurrent.atomic.AtomicInteger

class LockedCounterRunner(s: String) {
    val mutex = SuspendLockImpl()
    val counter = SharedCounter(7.toByte())
    val scope = BlockHolder(ScopeBlock(2, null, 1.toByte()), 17.toByte())

    val count get() = (counter.value as AtomicInteger).get()

    suspend fun <T> runLocked(block: suspend () -> T): T {
        // Acquired outside the try, so release runs only after the lock is held, even when block
        // throws.
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock(null)
        }
    }

    // The block learns whether the lock could be taken without waiting; it is released only in that case.
    suspend fun <T> runLockedWithResult(block: suspend (Boolean) -> T): T {
        // tryLock() does not wait; false means the block runs without the lock.
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) mutex.unlock(null)
        }
    }
}
