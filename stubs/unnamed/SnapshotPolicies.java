package unnamed;

/** Stands in for Compose runtime's structuralEqualityPolicy(). */
public final class SnapshotPolicies {
    public static final SnapshotPolicy structural = new SnapshotPolicy();

    private SnapshotPolicies() {}
}
