/*
 * Plain JVM tests check InternalUiUtils helpers that need no Android runtime. They cover condition
 * evaluation and template resolution over a JSON context, binary searches, XOR and concatenation
 * of byte arrays, and channel creation from capacity and overflow settings. They also cover
 * slot-table and invalidation edits, node collection, packed-float printing and ordering, the
 * polymorphic serialization error and root clamping. The first two tests share one parsed context,
 * which holds strings, booleans, arrays and a string zero.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class InternalUiUtilsTest {
    /**
     * The context holds "level" and "zero" as strings, one non-empty and one empty array, and
     * false for "flag", which exercises string, array and boolean truthiness.
     */
    private val context = NodeValues.parse(
        """{"user":{"name":"Ann","vip":true,"level":"3","tags":["a"],"none":[],"zero":"0"},"flag":false}"""
    )

    @Test
    fun evaluatesConditionsOnPathsAndLiterals() {
        // String "3" equals both 3 and '3'. Empty arrays and the string "0" are false, non-empty
        // arrays and objects are true, and a blank condition is true. "$.flag && true || $.user"
        // gives true only if && binds tighter: (false && true) || object is true, while false &&
        // (true || object) would be false.
        val cases = mapOf(
            "\$.user.vip && \$.user.level == 3" to true,
            "\$.flag || \$.user.level != '3'" to false,
            "\$.flag || \$.user.tags" to true,
            "\$.user.none || !\$.user.vip" to false,
            "\$.user.name == \"Ann\" && !\$.missing" to true,
            "\$.user.zero" to false,
            "false || true" to true,
            "\$.flag && true || \$.user" to true,
            " " to true,
        )
        for ((condition, expected) in cases) {
            // Each condition is the assertion message, so a failure names the case.
            assertEquals(condition, expected, InternalUiUtils.evaluateCondition(context, condition))
        }
    }

    @Test
    fun resolvesTemplatesAndPathsAndDropsNulls() {
        // A linked map keeps insertion order, so the order of the resolved keys can be checked.
        val values = linkedMapOf<String, JsonNode>(
            "greet" to JsonPrimitives.of("Hi {user.name}, level {user.level}{user.gone}!"),
            "level" to JsonPrimitives.of("\$.user.level"),
            "gone" to JsonPrimitives.of("\$.missing"),
            "none" to NullNode.INSTANCE,
            "Name" to JsonPrimitives.of("{Name}"),
        )
        val resolved = InternalUiUtils.resolveValues(values, context as ObjectNode)
        // "gone" resolves to a missing path and "none" is null, so both are dropped. Inside the
        // greeting, "{user.gone}" becomes empty while "{Name}" stays as written.
        assertEquals(listOf("greet", "level", "Name"), resolved.keys.toList())
        assertEquals(listOf("Hi Ann, level 3!", "3", "{Name}"), resolved.values.map { NodeValues.text(it as JsonNode) })
    }

    @Test
    fun searchesXorsConcatenatesAndMakesChannels() {
        val ints = intArrayOf(1, 3, 5, 9)
        // The first argument is the count of elements searched. Key 3 in [1,3,5,9] is found at 1.
        // Searching only [1,3,5], key 4 has insertion point 2, giving -(2)-1 = -3, and key 9 has
        // insertion point 3, giving -4.
        assertEquals(1, InternalUiUtils.binarySearchInts(4, 3, ints))
        assertEquals(-3, InternalUiUtils.binarySearchInts(3, 4, ints))
        assertEquals(-4, InternalUiUtils.binarySearchInts(3, 9, ints))
        // Key 6 is found at index 2. Key 1 would be inserted at 0, giving -1.
        assertEquals(2, InternalUiUtils.binarySearchLongs(longArrayOf(2, 4, 6), 3, 6L))
        assertEquals(-1, InternalUiUtils.binarySearchLongs(longArrayOf(2, 4, 6), 3, 1L))

        // Bytes are XORed pairwise: 1^2=3, 2^2=0, 10^5=15.
        assertArrayEquals(byteArrayOf(3, 0, 15), InternalUiUtils.xorArrays(byteArrayOf(1, 2, 10), byteArrayOf(2, 2, 5)))
        // Takes one byte at offset 1 of the first array and offset 0 of the second: 7^1=6.
        assertArrayEquals(byteArrayOf(6), InternalUiUtils.xorByteArrays(1, 0, 1, byteArrayOf(9, 7), byteArrayOf(1)))
        // Unequal lengths, and a two-byte run from offset 1 of a two-byte array, are both refused
        // with IllegalArgumentException.
        for (bad in listOf({ InternalUiUtils.xorArrays(byteArrayOf(1), byteArrayOf(1, 2)) }, { InternalUiUtils.xorByteArrays(1, 0, 2, byteArrayOf(1, 2), byteArrayOf(1, 2)) })) {
            try {
                bad()
                fail()
            } catch (expected: IllegalArgumentException) {
            }
        }
        // An empty middle array adds nothing to the joined result.
        assertArrayEquals(byteArrayOf(1, 2, 3), InternalUiUtils.concatBytes(byteArrayOf(1), byteArrayOf(), byteArrayOf(2, 3)))

        // Capacity -2 yields a 64-slot buffer that suspends when full.
        val buffered = InternalUiUtils.createChannel(-2, 0, BufferOverflow.SUSPEND)
        assertEquals(listOf(64, BufferOverflow.SUSPEND), listOf(buffered.capacity, buffered.onBufferOverflow))
        // Capacity -1 gives a conflated channel whose overflow becomes DROP_OLDEST, so after two
        // sends only the latest value, 2, is received.
        val conflated = InternalUiUtils.createChannel(-1, 2, BufferOverflow.DROP_LATEST)
        assertTrue(conflated is ConflatedBufferedChannel && conflated.onBufferOverflow == BufferOverflow.DROP_OLDEST)
        conflated.trySend(1)
        conflated.trySend(2)
        assertEquals(2, conflated.tryReceive().getOrNull())
        // Capacity 0 with DROP_LATEST becomes a one-slot buffer. With a second argument of 1, even
        // a requested 7 yields capacity 0.
        val dropping = InternalUiUtils.createChannel(0, 0, BufferOverflow.DROP_LATEST)
        assertEquals(listOf(1, BufferOverflow.DROP_LATEST), listOf(dropping.capacity, dropping.onBufferOverflow))
        assertEquals(0, InternalUiUtils.createChannel(7, 1, BufferOverflow.SUSPEND).capacity)
        assertFalse(InternalUiUtils.createChannel(Int.MAX_VALUE, 0, BufferOverflow.DROP_OLDEST) is ConflatedBufferedChannel)
        try {
            // The same -1 request that works with a second argument of 2 is refused when it is 0.
            InternalUiUtils.createChannel(-1, 0, BufferOverflow.DROP_LATEST)
            fail()
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun keepsTheSlotTableAndPackedValuesInOrder() {
        val writer = SlotWriter(arrayOf("a", "b", null, null, "c"), 2, 2)
        // Removing with the expected value "c" empties slot 4.
        InternalUiUtils.removeSlotData(writer, 2, "c")
        assertEquals(Slots.EMPTY, writer.slots[4])
        try {
            // A value that does not match throws IllegalStateException, but slot 0 has already
            // been emptied by then.
            InternalUiUtils.removeSlotData(writer, 0, "x")
            fail()
        } catch (expected: IllegalStateException) {
            assertEquals(Slots.EMPTY, writer.slots[0])
        }
        val invalidations = mutableListOf(Invalidation(1), Invalidation(4), Invalidation(6), Invalidation(9))
        // Location 5 falls between 4 and 6, so its insertion index 2 gives -3.
        assertEquals(-3, InternalUiUtils.findLocation(5, invalidations))
        // Invalidations at 4 and 6 lie in [3, 9) and are removed. 1 and 9 stay.
        InternalUiUtils.removeInvalidationRange(invalidations, 3, 9)
        assertEquals(listOf(1, 9), invalidations.map { it.location })
        // Group 0 holds a node group (1) and a plain group (2) whose child (3) is a node.
        val groups = intArrayOf(0, 0, 0, 4, 0, 0, SlotReader.NODE_FLAG, 0, 1, 0, 0, 0, 0, 2, 0, 0, SlotReader.NODE_FLAG, 2, 1, 1)
        val nodes = ArrayList<Any?>()
        // Nodes are gathered in table order, including one nested under a plain group.
        InternalUiUtils.collectNodes(SlotReader(groups, arrayOf("first", "second")), nodes, 0)
        assertEquals(listOf("first", "second"), nodes)

        // Equal x and y print as circular. Different ones print as elliptical with both values.
        assertEquals("CornerRadius.circular(2.0)", InternalUiUtils.cornerRadiusToString(Packing.packFloats(2f, 2f)))
        assertEquals("CornerRadius.elliptical(1.0, 2.5)", InternalUiUtils.cornerRadiusToString(Packing.packFloats(1f, 2.5f)))
        val flagged = Packing.packFloats(5f, 0f) or 1L
        // Low bits ORed into the packed values change the ordering: 5 with bit 1 sorts before
        // plain 1, while plain 5 sorts after 1 with bit 2.
        assertEquals(listOf(-1, 1, -1), listOf(
            InternalUiUtils.comparePacked(flagged, Packing.packFloats(1f, 0f)),
            InternalUiUtils.comparePacked(Packing.packFloats(5f, 0f), Packing.packFloats(1f, 0f) or 2L),
            InternalUiUtils.comparePacked(Packing.packFloats(-1f, 0f), Packing.packFloats(1f, 0f) or 2L),
        ))
        for (name in listOf(null, "dog")) {
            try {
                // The message always names the base class's polymorphic scope. It quotes the
                // subclass name only when one is given.
                InternalUiUtils.throwSubclassNotFound(kotlin.jvm.internal.ClassReference(String::class.java), name)
                fail()
            } catch (e: kotlinx.serialization.SerializationException) {
                assertTrue(e.message!!.contains("polymorphic scope of 'String'") && (name == null || e.message!!.contains("'dog'")))
            }
        }
        val roots = FloatArray(2)
        // A value a hair above 1 is clamped to 1, stored, and counts as one root. 1.1 is out of
        // range: it returns 0 and writes NaN into its slot.
        assertEquals(1, InternalUiUtils.clampAndStore(1.0000005f, roots, 0))
        assertEquals(0, InternalUiUtils.clampAndStore(1.1f, roots, 1))
        assertEquals(listOf(1f, Float.NaN), roots.toList())
    }
}
