package unnamed

/** Stands in for Kotlin's ResultKt.throwOnFailure: a resumed-with value that is a failed Result throws its exception. */
object ResultSupport {
    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Result<*>) {
            value.getOrThrow()
        }
    }
}
