/*
 * Abstract list whose size() and remove(int) delegate to computeSize and removeAt for subclasses
 * to implement; the int constructor ignores its argument.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, CollectionMarker {
    public IndexedList() {}

    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final int size() {
        return this.computeSize();
    }

    public abstract int computeSize();

    public abstract Object removeAt(int index);

    public IndexedList(int ignored) {}
}
