/*
 * An immutable value and label pair with value equality: equals compares both strings through
 * Objects.equals, so a null field matches only null, and hashCode uses the same two fields so
 * equal options hash alike.
 */
package unnamed;

import java.util.Objects;

/** One choice of an enum field. */
public final class FieldOption {
    public final String value;
    public final String label;

    public FieldOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldOption)) {
            return false;
        }
        FieldOption other = (FieldOption) obj;
        return Objects.equals(value, other.value)
                && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, label);
    }
}
