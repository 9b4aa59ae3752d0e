package unnamed

/** Stands in for Kotlin's CoroutineSingletons; hands on to kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
object CoroutineSignal {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
