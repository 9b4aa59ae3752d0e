package unnamed

/** Stands in for androidx.collection's ScatterMap wrapper views of entries and keys (each an `iterator { }` over the slots). */
class ScatterMapOwner(@JvmField val map: HashScatterMap) {
    fun entries(): Iterator<Any?> = SequenceBuilders.iteratorOf(SuspendingMapFlow(this, null, 0))

    fun keys(): Iterator<Any?> = SequenceBuilders.iteratorOf(SuspendingMapFlow(this, null, 1))
}
