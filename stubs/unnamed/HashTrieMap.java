package unnamed;

/**
 * Stands in for kotlinx.collections.immutable's PersistentHashMap (as Compose runtime copies it):
 * a persistent hash trie; put gives a new map and leaves this one as it is.
 */
public final class HashTrieMap {
    public static final HashTrieMap EMPTY = new HashTrieMap(TrieNode.EMPTY, 0);

    public final TrieNode root;
    public final int size;

    private HashTrieMap(TrieNode root, int size) {
        this.root = root;
        this.size = size;
    }

    private static int hash(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    public Object get(Object key) {
        return this.root.get(hash(key), key, 0);
    }

    public boolean containsKey(Object key) {
        return this.root.containsKey(hash(key), key, 0);
    }

    public HashTrieMap put(Object key, Object value) {
        boolean[] added = new boolean[1];
        TrieNode root = this.root.put(hash(key), key, value, 0, added);
        return new HashTrieMap(root, added[0] ? this.size + 1 : this.size);
    }
}
