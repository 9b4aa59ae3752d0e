/*
 * Yields the occupied slots of a scatter-style hash map or set held by source, one per suspension.
 * Variant 0 yields key/value entries, 1 keys, 2 set elements, any other map values. Metadata is a
 * LongArray of control words, eight one-byte slots per word, and a byte under 128 marks a slot to
 * yield. The scan position lives in fields, so after yieldValue suspends, the resume advances past
 * the yielded slot and carries on.
 */
package unnamed

class SuspendingMapFlow(
    @JvmField val source: Any?,
    completion: ContinuationHandle?,
    @JvmField val variant: Byte,
) : RestrictedSuspendBlock(2, completion), BinaryFunction {
    @JvmField
    var controlWords: LongArray? = null

    /**
     * Set to words.size - 2; with fewer than two words it is negative and the flow ends without
     * yielding.
     */
    @JvmField
    var lastGroup: Int = 0

    @JvmField
    var group: Int = 0

    /**
     * Slots to examine in the current word: 8, or 7 when it is the last group.
     */
    @JvmField
    var bitLimit: Int = 0

    /**
     * Slot within the current word; the yielded index is group * 8 + bitCursor.
     */
    @JvmField
    var bitCursor: Int = 0

    /**
     * Shifted right as the cursor moves, so its low byte is always the slot at bitCursor.
     */
    @JvmField
    var currentWord: Long = 0L

    @JvmField
    var state: Boolean = false

    /**
     * The YieldScope passed to create, kept so a resume can yield again.
     */
    @JvmField
    var collector: Any? = null

    // The map owner for variant 0, otherwise the array whose slots are yielded
    @JvmField
    var slots: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as ContinuationHandle, scope) as SuspendingMapFlow).invokeSuspend(Unit)
    }

    override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle {
        val flow = SuspendingMapFlow(source, completion, variant)
        flow.collector = value
        return flow
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val scope: YieldScope
        val words: LongArray
        var found = false

        if (state) {
            if (!state) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            words = controlWords!!
            scope = collector as YieldScope
            ResultSupport.throwOnFailure(result)
            // Step past the slot that was yielded before suspending.
            while (true) {
                currentWord = currentWord shr 8
                if (++bitCursor >= bitLimit) {
                    // When the word is exhausted, move to the next group only after a full 8-slot
                    // word that was not the last; otherwise the flow is finished.
                    if (bitLimit == 8 && group != lastGroup) {
                        group++
                        break
                    }
                    return unit
                }
                if ((currentWord and 0xFFL) < 128L) {
                    found = true
                    break
                }
            }
        } else {
            ResultSupport.throwOnFailure(result)
            scope = collector as YieldScope
            when (variant.toInt()) {
                0 -> {
                    val owner = source as ScatterMapOwner
                    slots = owner
                    words = owner.map.metadata
                }
                1 -> {
                    val map = (source as ScatterMapOwner).map
                    slots = map.keys
                    words = map.metadata
                }
                2 -> {
                    val set = (source as ScatterSetOwner).set
                    slots = set.elements
                    words = set.metadata
                }
                else -> {
                    val map = (source as ScatterValuesOwner).map as HashScatterMap
                    slots = map.values
                    words = map.metadata
                }
            }
            controlWords = words
            lastGroup = words.size - 2
            if (lastGroup < 0) {
                return unit
            }
            group = 0
        }

        if (!found) {
            scan@ while (true) {
                currentWord = words[group]
                // Skip groups in which every slot is empty or deleted.
                if (((currentWord.inv() shl 7) and currentWord and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    bitCursor = 0
                    // Example with lastGroup 2: group 0 gives (−2).inv() = 1, ushr 31 = 0, limit
                    // 8; group 2 gives (0).inv() = −1, ushr 31 = 1, limit 7.
                    bitLimit = 8 - ((group - lastGroup).inv() ushr 31)
                    while (bitCursor < bitLimit) {
                        if ((currentWord and 0xFFL) < 128L) {
                            break@scan
                        }
                        currentWord = currentWord shr 8
                        bitCursor++
                    }
                    // Only the last group has a limit below 8, so finding nothing there ends the
                    // flow.
                    if (bitLimit != 8) {
                        return unit
                    }
                }
                if (group == lastGroup) {
                    return unit
                }
                group++
            }
        }

        // Example: group 2, bitCursor 3 gives index 19 into the keys, values or elements array.
        val index = (group shl 3) + bitCursor
        val value: Any? = if (variant.toInt() == 0) {
            val map = (slots as ScatterMapOwner).map
            KeyValueEntry(map.keys[index], map.values[index], 1)
        } else {
            (slots as Array<*>)[index]
        }
        collector = scope
        state = true
        // Suspends after handing the value over; the next resume enters the resume branch with
        // state true.
        scope.yieldValue(this, value)
        return CoroutineSignal.COROUTINE_SUSPENDED
    }
}
