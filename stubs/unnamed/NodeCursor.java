package unnamed;

import java.util.AbstractMap;

/** Stands in for kotlinx.collections.immutable's TrieNodeEntriesIterator (kind 0) and TrieNodeKeysIterator (kind 1). */
public final class NodeCursor extends TrieCursor {
    public final byte kind;

    public NodeCursor(byte kind) {
        this.kind = kind;
    }

    @Override
    Object next() {
        Object key = this.buffer[this.index];
        Object value = this.buffer[this.index + 1];
        // Pairs sit side by side in buffer, so each step moves two slots.
        this.index += 2;
        return this.kind == 0 ? new AbstractMap.SimpleImmutableEntry<>(key, value) : key;
    }
}
