/*
 * Child nodes sit right after the pairs, in rising bit order, and are found by counting the lower
 * nodeMap bits. kotlinx.collections.immutable instead keeps them at the buffer's end in reverse
 * bit order. Lookups and puts are otherwise laid out as in the library, with the same 5-bit levels
 * and collision past shift 30.
 */
package unnamed;

import java.util.Objects;

/**
 * Stands in for kotlinx.collections.immutable's TrieNode. Each level takes 5 bits of the key hash.
 * The buffer holds the node's key/value pairs in bit order, then its child nodes in bit order. Past
 * the last level a collision node keeps pairs of equal hash in a plain list.
 */
public final class TrieNode {
    static final TrieNode EMPTY = new TrieNode(0, 0, new Object[0], false);
    private static final int LAST_SHIFT = 30;

    final int dataMap;
    final int nodeMap;
    final Object[] buffer;
    final boolean collision;

    /**
     * A node here has no owner, so each put copies the nodes along its path. The library can also
     * change nodes in place for a builder that owns them.
     */
    TrieNode(int dataMap, int nodeMap, Object[] buffer, boolean collision) {
        this.dataMap = dataMap;
        this.nodeMap = nodeMap;
        this.buffer = buffer;
        this.collision = collision;
    }

    /** Where the child nodes start in the buffer. */
    int dataEnd() {
        return this.collision ? this.buffer.length : 2 * Integer.bitCount(this.dataMap);
    }

    private static int bit(int hash, int shift) {
        return 1 << ((hash >>> shift) & 31);
    }

    private int dataIndex(int bit) {
        return 2 * Integer.bitCount(this.dataMap & (bit - 1));
    }

    private int nodeIndex(int bit) {
        return dataEnd() + Integer.bitCount(this.nodeMap & (bit - 1));
    }

    private int collisionIndex(Object key) {
        for (int i = 0; i < this.buffer.length; i += 2) {
            if (Objects.equals(this.buffer[i], key)) {
                return i;
            }
        }
        return -1;
    }

    Object get(int hash, Object key, int shift) {
        if (this.collision) {
            int i = collisionIndex(key);
            return i < 0 ? null : this.buffer[i + 1];
        }
        int bit = bit(hash, shift);
        if ((this.dataMap & bit) != 0) {
            int i = dataIndex(bit);
            return Objects.equals(this.buffer[i], key) ? this.buffer[i + 1] : null;
        }
        if ((this.nodeMap & bit) != 0) {
            return ((TrieNode) this.buffer[nodeIndex(bit)]).get(hash, key, shift + 5);
        }
        return null;
    }

    boolean containsKey(int hash, Object key, int shift) {
        if (this.collision) {
            return collisionIndex(key) >= 0;
        }
        int bit = bit(hash, shift);
        if ((this.dataMap & bit) != 0) {
            return Objects.equals(this.buffer[dataIndex(bit)], key);
        }
        return (this.nodeMap & bit) != 0 && ((TrieNode) this.buffer[nodeIndex(bit)]).containsKey(hash, key, shift + 5);
    }

    /** A copy of the buffer with 'extra' free slots at index, or with -extra slots at index left out. */
    private Object[] copy(int index, int extra) {
        Object[] out = new Object[this.buffer.length + extra];
        System.arraycopy(this.buffer, 0, out, 0, index);
        int from = extra >= 0 ? index : index - extra;
        System.arraycopy(this.buffer, from, out, index + Math.max(extra, 0), this.buffer.length - from);
        return out;
    }

    TrieNode put(int hash, Object key, Object value, int shift, boolean[] added) {
        if (this.collision) {
            int i = collisionIndex(key);
            Object[] out = i >= 0 ? this.buffer.clone() : copy(this.buffer.length, 2);
            if (i < 0) {
                i = this.buffer.length;
                out[i] = key;
                added[0] = true;
            }
            out[i + 1] = value;
            return new TrieNode(0, 0, out, true);
        }
        int bit = bit(hash, shift);
        if ((this.dataMap & bit) != 0) {
            int i = dataIndex(bit);
            // Unlike the library, which hands back no new node when the stored value is the same
            // object, this stub copies the node whenever the key is found. The collision branch
            // does the same.
            if (Objects.equals(this.buffer[i], key)) {
                Object[] out = this.buffer.clone();
                out[i + 1] = value;
                return new TrieNode(this.dataMap, this.nodeMap, out, false);
            }
            // Two keys share this slot: they move down into a child node.
            Object otherKey = this.buffer[i];
            TrieNode child = pair(otherKey == null ? 0 : otherKey.hashCode(), otherKey, this.buffer[i + 1], hash, key, value, shift + 5);
            added[0] = true;
            Object[] out = copy(i, -2);
            int dataMap = this.dataMap ^ bit;
            int at = 2 * Integer.bitCount(dataMap) + Integer.bitCount(this.nodeMap & (bit - 1));
            Object[] withNode = new Object[out.length + 1];
            System.arraycopy(out, 0, withNode, 0, at);
            withNode[at] = child;
            System.arraycopy(out, at, withNode, at + 1, out.length - at);
            return new TrieNode(dataMap, this.nodeMap | bit, withNode, false);
        }
        if ((this.nodeMap & bit) != 0) {
            int i = nodeIndex(bit);
            Object[] out = this.buffer.clone();
            out[i] = ((TrieNode) this.buffer[i]).put(hash, key, value, shift + 5, added);
            return new TrieNode(this.dataMap, this.nodeMap, out, false);
        }
        int i = dataIndex(bit);
        Object[] out = copy(i, 2);
        out[i] = key;
        out[i + 1] = value;
        added[0] = true;
        return new TrieNode(this.dataMap | bit, this.nodeMap, out, false);
    }

    /** A node holding two keys, split by their hash bits from shift on. */
    private static TrieNode pair(int hash1, Object key1, Object value1, int hash2, Object key2, Object value2, int shift) {
        if (shift > LAST_SHIFT) {
            return new TrieNode(0, 0, new Object[] {key1, value1, key2, value2}, true);
        }
        int bit1 = bit(hash1, shift);
        int bit2 = bit(hash2, shift);
        if (bit1 == bit2) {
            return new TrieNode(0, bit1, new Object[] {pair(hash1, key1, value1, hash2, key2, value2, shift + 5)}, false);
        }
        Object[] buffer = Integer.compareUnsigned(bit1, bit2) < 0 ? new Object[] {key1, value1, key2, value2} : new Object[] {key2, value2, key1, value1};
        return new TrieNode(bit1 | bit2, 0, buffer, false);
    }
}
