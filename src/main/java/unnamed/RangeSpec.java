/*
 * Holds two key names as an immutable pair compared by value.
 */
package unnamed;

import java.util.Objects;

/** Keys of an item's check state: done and claimed. */
public final class RangeSpec {
    public final String startKey;
    public final String endKey;

    public RangeSpec(String startKey, String endKey) {
        this.startKey = startKey;
        this.endKey = endKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeSpec)) {
            return false;
        }
        RangeSpec other = (RangeSpec) obj;
        // Both keys must match, and Objects.equals makes null equal to null. The hashCode below
        // hashes the same two fields, so the two stay consistent.
        return Objects.equals(startKey, other.startKey)
                && Objects.equals(endKey, other.endKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startKey, endKey);
    }
}
