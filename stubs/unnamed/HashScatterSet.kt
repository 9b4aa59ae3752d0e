package unnamed

/** Stands in for androidx.collection's ScatterSet: the keys of a HashScatterMap, laid out the same way. */
class HashScatterSet {
    private val map = HashScatterMap()

    val elements: Array<Any?>
        get() = map.keys
    val metadata: LongArray
        get() = map.metadata

    fun add(element: Any?) {
        map[element] = Unit
    }
}
