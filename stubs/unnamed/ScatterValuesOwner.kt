package unnamed

/** Stands in for androidx.collection's ScatterMap wrapper view of values (an `iterator { }` over the slots). */
class ScatterValuesOwner(@JvmField val map: Any) {
    fun values(): Iterator<Any?> = SequenceBuilders.iteratorOf(SuspendingMapFlow(this, null, 3))
}
