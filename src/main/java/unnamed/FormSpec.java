/*
 * An immutable title, submit label and field list compared by value: equals matches all three, the
 * list element by element in order, and hashCode hashes the same three, so the same fields in
 * another order make an unequal spec.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** The register form. */
public final class FormSpec {
    public final String title;
    public final String submitLabel;
    public final List fields;

    public FormSpec(String title, String submitLabel, List fields) {
        this.title = title;
        this.submitLabel = submitLabel;
        this.fields = fields;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormSpec)) {
            return false;
        }
        FormSpec other = (FormSpec) obj;
        return Objects.equals(title, other.title)
                && Objects.equals(submitLabel, other.submitLabel)
                && Objects.equals(fields, other.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, submitLabel, fields);
    }
}
