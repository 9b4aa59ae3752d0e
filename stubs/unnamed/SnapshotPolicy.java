package unnamed;

import java.util.Objects;

/** Stands in for Compose runtime's StructuralEqualityPolicy: values are the same when equal. */
public final class SnapshotPolicy implements DerivedPolicy {
    @Override
    public boolean equivalent(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
