package unnamed;

/** Stands in for Compose runtime's SnapshotMutationPolicy: whether two values count as the same. */
public interface DerivedPolicy {
    boolean equivalent(Object first, Object second);
}
