package unnamed

/**
 * Runs two clean-up statements on the store, the second with a cutoff
 * 30 days in the past. A failure of either is ignored.
 */
class ExpiredEntryRemover(store: EntryStore) {
    val scope: EntryStore = store

    suspend fun removeExpired() {
        val a = scope
        try {
            DbRunner.perform(a.database, false, true, StoreStatement(3))
        } catch (e: Throwable) {
            // ignored
        }
        // This has its own try block, so it still runs after the first statement throws.
        try {
            // 2,592,000,000 ms = 30 × 86,400,000 ms per day.
            val cutoff = System.currentTimeMillis() - 2592000000L // 30 days
            DbRunner.perform(a.database, false, true, TimedStoreStatement(cutoff, 2))
        } catch (e: Throwable) {
            // ignored
        }
    }
}
