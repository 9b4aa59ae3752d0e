package unnamed

/** Stands in for kotlin.coroutines.Continuation (it is one). */
typealias ContinuationHandle = kotlin.coroutines.Continuation<Any?>
