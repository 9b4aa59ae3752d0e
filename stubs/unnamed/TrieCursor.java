package unnamed;

/** Stands in for kotlinx.collections.immutable's TrieNodeBaseIterator: a position in one node's buffer. */
public abstract class TrieCursor {
    Object[] buffer = new Object[0];
    int dataEnd;
    int index;

    void reset(TrieNode node) {
        this.buffer = node.buffer;
        this.dataEnd = node.dataEnd();
        this.index = 0;
    }

    boolean hasNextData() {
        return this.index < this.dataEnd;
    }

    /** The next child node, or null when the node has no more. */
    TrieNode nextNode() {
        return this.index < this.buffer.length ? (TrieNode) this.buffer[this.index++] : null;
    }

    /** The element of the pair at the position, which then moves past it. */
    abstract Object next();
}
