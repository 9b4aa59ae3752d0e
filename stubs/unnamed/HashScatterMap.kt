package unnamed

/**
 * Stands in for androidx.collection's ScatterMap: open addressing over slots described by metadata
 * bytes, eight per word. 0x80 marks an empty slot, a byte below 0x80 a full one (7 bits of the key
 * hash). With k + 2 words there are 8k + 7 slots: the last group holds 7 and the last word none.
 */
class HashScatterMap {
    @JvmField
    var metadata: LongArray = LongArray(2) { EMPTY_WORD }
    @JvmField
    var keys: Array<Any?> = arrayOfNulls(7)
    @JvmField
    var values: Array<Any?> = arrayOfNulls(7)
    var size: Int = 0
        private set

    private fun meta(slot: Int): Int = ((metadata[slot shr 3] ushr ((slot and 7) shl 3)) and 0xFF).toInt()

    private fun setMeta(slot: Int, byte: Int) {
        val shift = (slot and 7) shl 3
        metadata[slot shr 3] = (metadata[slot shr 3] and (0xFFL shl shift).inv()) or (byte.toLong() shl shift)
    }

    /** The slot of key, or the empty slot where it goes. */
    private fun find(key: Any?): Int {
        val hash = key.hashCode() * -0x3361d2af
        var slot = Math.floorMod(hash ushr 7, keys.size)
        while (true) {
            val byte = meta(slot)
            if (byte == 0x80 || (byte == (hash and 0x7F) && keys[slot] == key)) return slot
            slot = (slot + 1) % keys.size
        }
    }

    operator fun get(key: Any?): Any? {
        val slot = find(key)
        return if (meta(slot) == 0x80) null else values[slot]
    }

    operator fun set(key: Any?, value: Any?) {
        if ((size + 1) * 8 > keys.size * 7) grow()
        val slot = find(key)
        if (meta(slot) == 0x80) {
            setMeta(slot, key.hashCode() * -0x3361d2af and 0x7F)
            keys[slot] = key
            size++
        }
        values[slot] = value
    }

    private fun grow() {
        val full = keys.indices.filter { meta(it) != 0x80 }.map { keys[it] to values[it] }
        val groups = (keys.size - 7) / 8 * 2 + 1
        metadata = LongArray(groups + 2) { EMPTY_WORD }
        keys = arrayOfNulls(8 * groups + 7)
        values = arrayOfNulls(8 * groups + 7)
        size = 0
        for ((key, value) in full) set(key, value)
    }

    private companion object {
        const val EMPTY_WORD = -0x7f7f7f7f7f7f7f80L
    }
}
