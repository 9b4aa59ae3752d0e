// Stand-in for Compose runtime's slot table reader and writer (five ints per group: key, flags,
// parent, size, data anchor; node groups flagged in the second) and its pending Invalidation.
package unnamed

class SlotWriter(@JvmField val slots: Array<Any?>, private val gapStart: Int = slots.size, private val gapLength: Int = 0) {
    /** Where data index [index] is stored: indexes from the gap on sit after it. */
    fun dataIndexToDataAddress(index: Int) = if (index < gapStart) index else index + gapLength
}

class SlotReader(@JvmField val groups: IntArray, private val slots: Array<Any?>) {
    fun isNode(group: Int) = groups[group * 5 + 1] and NODE_FLAG != 0

    /** A node group's node, kept at its data anchor. */
    fun node(group: Int): Any? = if (isNode(group)) slots[groups[group * 5 + 4]] else null

    companion object {
        const val NODE_FLAG = 0x40000000
    }
}

class Invalidation(@JvmField val location: Int)

