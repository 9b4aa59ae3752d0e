package unnamed

/** A data source a screen keeps fresh. */
fun interface ChatChannel {
    suspend fun refresh()
}
