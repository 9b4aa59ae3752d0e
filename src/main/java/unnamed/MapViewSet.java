/*
 * Exposes a hash trie map as a mutable set view: kind 0 views the map's entries and any other kind
 * views its keys. The size comes straight from the map, and membership is checked against the map.
 * Iteration walks the trie from its root using eight node cursors whose kind matches the view.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends BaseMutableSet implements MutableMarker {
    public final byte kind;
    public final HashTrieMap map;

    public MapViewSet(HashTrieMap map, byte kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final int count() {
        switch (this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                // An entry counts as contained only if its key maps to an equal value; a null
                // value needs containsKey to tell a stored null from an absent key.
                Object value = this.map.get(entry.getKey());
                if (value != null) {
                    return value.equals(entry.getValue());
                }
                return entry.getValue() == null && this.map.containsKey(entry.getKey());
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                TrieNode root = this.map.root;
                TrieCursor[] cursors = new TrieCursor[8];
                for (int i = 0; i < 8; i++) {
                    cursors[i] = new NodeCursor((byte) 0);
                }
                return new TrieMapIterator(root, cursors);
            }
            default: {
                TrieNode root = this.map.root;
                TrieCursor[] cursors = new TrieCursor[8];
                for (int i = 0; i < 8; i++) {
                    cursors[i] = new NodeCursor((byte) 1);
                }
                return new TrieMapIterator(root, cursors);
            }
        }
    }
}
