package unnamed

/** Stands in for androidx.collection's MapEntry (the tag picks the merged variant; 1 is the plain entry). */
class KeyValueEntry(override val key: Any?, override val value: Any?, @JvmField val tag: Int) : Map.Entry<Any?, Any?> {
    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
