/*
 * Holds a search box's query parameter name and label as an immutable value with field-wise
 * equality.
 */
package unnamed;

import java.util.Objects;

/** A screen's search box and the query parameter it sets. */
public final class SearchSpec {
    public final String param;
    public final String label;

    public SearchSpec(String param, String label) {
        this.param = param;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSpec)) {
            return false;
        }
        SearchSpec other = (SearchSpec) obj;
        // ScreenContent pairs param with the typed text in the query. Equality needs both param
        // and label to match, with null matching null.
        return Objects.equals(param, other.param)
                && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(param, label);
    }
}
