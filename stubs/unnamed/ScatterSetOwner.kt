package unnamed

/** Stands in for androidx.collection's ScatterSet wrapper view (an `iterator { }` over the slots). */
class ScatterSetOwner(@JvmField val set: HashScatterSet) {
    fun elements(): Iterator<Any?> = SequenceBuilders.iteratorOf(SuspendingMapFlow(this, null, 2))
}
