package unnamed

/** Stands in for Kotlin's `iterator { }` builder (SequencesKt.iterator). */
object SequenceBuilders {
    @JvmStatic
    fun iteratorOf(block: RestrictedSuspendBlock): Iterator<Any?> {
        val scope = YieldScope()
        scope.nextStep = block.create(scope, scope)
        return scope
    }
}
