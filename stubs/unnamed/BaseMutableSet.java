package unnamed;

/** Stands in for Kotlin's AbstractMutableSet; the size is count(). Hands on to java.util.AbstractSet. */
public abstract class BaseMutableSet extends java.util.AbstractSet {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
