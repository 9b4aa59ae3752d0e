/*
 * Holds a label and the two keys for the done and total values. equals and hashCode cover all
 * three, and a null key compares equal to a null key.
 */
package unnamed;

import java.util.Objects;

/** A done/total summary of a screen. */
public final class SummarySpec {
    public final String label;
    public final String doneKey;
    public final String totalKey;

    public SummarySpec(String label, String doneKey, String totalKey) {
        this.label = label;
        this.doneKey = doneKey;
        this.totalKey = totalKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SummarySpec)) {
            return false;
        }
        SummarySpec other = (SummarySpec) obj;
        return Objects.equals(label, other.label)
                && Objects.equals(doneKey, other.doneKey)
                && Objects.equals(totalKey, other.totalKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, doneKey, totalKey);
    }
}
