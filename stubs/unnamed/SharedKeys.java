package unnamed;

/** Stands in for library constants: derivedStateOf's default policy and a text field label's start alignment. */
public final class SharedKeys {
    public static final DerivedPolicy derivedPolicy = SnapshotPolicies.structural;
    public static final AlignmentRef defaultAlignment = new AlignmentRef() {};

    private SharedKeys() {}
}
