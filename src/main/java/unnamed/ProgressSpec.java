/*
 * Holds the five progress key names as an immutable value compared field by field, so specs read
 * from identical settings are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/** Keys of an item's progress: a percent, a value and goal, or start and end times. */
public final class ProgressSpec {
    public final String percent;
    public final String current;
    public final String total;
    public final String start;
    public final String end;

    public ProgressSpec(String percent, String current, String total, String start, String end) {
        this.percent = percent;
        this.current = current;
        this.total = total;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressSpec)) {
            return false;
        }
        ProgressSpec other = (ProgressSpec) obj;
        // Every key takes part, including null ones: a spec with only percent set equals another
        // only if that other has the same percent and its other four keys are null.
        return Objects.equals(percent, other.percent)
                && Objects.equals(current, other.current)
                && Objects.equals(total, other.total)
                && Objects.equals(start, other.start)
                && Objects.equals(end, other.end);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(percent, current, total, start, end);
    }
}
