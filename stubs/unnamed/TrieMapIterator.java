/*
 * Children are visited in rising bit order, because this stub's TrieNode stores them that way; the
 * library stores them in reverse, so its key order can differ.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands in for kotlinx.collections.immutable's PersistentHashMapBaseIterator: walks the trie depth
 * first with one cursor per level, giving each node's pairs before its children's.
 */
public final class TrieMapIterator implements Iterator {
    private final TrieCursor[] path;
    private int level;
    private boolean hasNext;

    public TrieMapIterator(TrieNode root, TrieCursor[] path) {
        this.path = path;
        path[0].reset(root);
        advance();
    }

    private void advance() {
        while (true) {
            TrieCursor cursor = this.path[this.level];
            if (cursor.hasNextData()) {
                this.hasNext = true;
                return;
            }
            cursor.index = Math.max(cursor.index, cursor.dataEnd);
            TrieNode child = cursor.nextNode();
            if (child != null) {
                this.path[++this.level].reset(child);
            } else if (this.level == 0) {
                this.hasNext = false;
                return;
            } else {
                this.level--;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public Object next() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        Object element = this.path[this.level].next();
        advance();
        return element;
    }
}
