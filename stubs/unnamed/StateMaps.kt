// Stand-in for Compose runtime's mutableStateMapOf (SnapshotStateMap): a map whose reads register the
// composition and whose writes re-run it, as a MutableState's do.
package unnamed

class SnapshotStateMap<K, V> : LinkedHashMap<K, V>() {
    private val version = StateFactory.mutableStateOf(0)

    override fun get(key: K): V? = super.get(key).also { version.getValue() }

    override fun put(key: K, value: V): V? = super.put(key, value).also { version.setValue(version.getValue() as Int + 1) }
}
