/*
 * Checks that the owners' iterators over a scatter map and set yield each entry, key, value or
 * element once, by comparing against plain Kotlin collections as sets or sorted lists, so
 * iteration order does not matter.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class SuspendingMapFlowTest {
    @Test
    fun yieldsAScatterMapsEntriesKeysAndValuesAndASetsElements() {
        val map = HashScatterMap()
        val expected = (0 until 40).associate { "k$it" to it }
        expected.forEach { (k, v) -> map[k] = v }
        // Overwriting k3 must leave one entry with the new value, as in want.
        map["k3"] = 33
        val want = expected + ("k3" to 33)

        assertEquals(want.entries.map { it.toPair() }.toSet(),
            ScatterMapOwner(map).entries().asSequence().map { (it as Map.Entry<*, *>).toPair() }.toSet())
        assertEquals(want.keys, ScatterMapOwner(map).keys().asSequence().toSet())
        assertEquals(want.values.sortedBy { it }, ScatterValuesOwner(map).values().asSequence().map { it as Int }.sorted().toList())

        val set = HashScatterSet()
        listOf("a", "b", "c", "a").forEach(set::add)
        assertEquals(listOf("a", "b", "c"), ScatterSetOwner(set).elements().asSequence().map { it as String }.sorted().toList())
        // An empty map yields nothing.
        assertEquals(false, ScatterMapOwner(HashScatterMap()).entries().hasNext())
    }
}
